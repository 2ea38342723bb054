// Stand-in for the Bukkit API (org.bukkit.util.Vector): only the members the plug-in calls.
package org.bukkit.util;

/**
 * Without equals here, vectors compare by identity; Bukkit's Vector compares coordinates within a
 * small tolerance.
 */
public class Vector {
	protected double x, y, z;

	public Vector() {}
	public Vector(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
	public double getX() { return x; }
	public double getY() { return y; }
	public double getZ() { return z; }
	public double length() { return Math.sqrt(x * x + y * y + z * z); }
	public double dot(Vector o) { return x * o.x + y * o.y + z * o.z; }

	public double angle(Vector o) {
		double d = dot(o) / (length() * o.length());
		return Math.acos(Math.max(-1, Math.min(1, d)));
	}

	public Vector subtract(Vector o) { x -= o.x; y -= o.y; z -= o.z; return this; }

	public Vector normalize() {
		double l = length();
		x /= l; y /= l; z /= l;
		return this;
	}

	@Override public String toString() { return x + "," + y + "," + z; }
}
