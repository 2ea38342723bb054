// Stand-in for the Bukkit API (org.bukkit.Location): only the members the plug-in calls.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.util.Vector;

public class Location implements Cloneable {
	private World world;
	private double x, y, z;
	private float yaw, pitch;

	public Location(World w, double x, double y, double z) { this(w, x, y, z, 0, 0); }
	public Location(World w, double x, double y, double z, float yaw, float pitch) {
		this.world = w; this.x = x; this.y = y; this.z = z; this.yaw = yaw; this.pitch = pitch;
	}
	public int getBlockX() { return (int) Math.floor(x); }
	public int getBlockY() { return (int) Math.floor(y); }
	public int getBlockZ() { return (int) Math.floor(z); }
	public double getX() { return x; }
	public double getY() { return y; }
	public double getZ() { return z; }
	public float getYaw() { return yaw; }
	public float getPitch() { return pitch; }
	public World getWorld() { return world; }
	public void setWorld(World w) { world = w; }
	public Block getBlock() { return world.getBlockAt(getBlockX(), getBlockY(), getBlockZ()); }

	public double distance(Location o) { return Math.sqrt(distanceSquared(o)); }

	public double distanceSquared(Location o) {
		if (o == null || o.world == null || world == null) throw new IllegalArgumentException("Cannot measure distance to a null world");
		if (o.world != world) throw new IllegalArgumentException("Cannot measure distance between " + world.getName() + " and " + o.world.getName());
		return (x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z);
	}

	public Vector toVector() { return new Vector(x, y, z); }

	public Vector getDirection() {
		double ry = Math.toRadians(yaw), rp = Math.toRadians(pitch), xz = Math.cos(rp);
		return new Vector(-xz * Math.sin(ry), -Math.sin(rp), xz * Math.cos(ry));
	}

	public Location add(double dx, double dy, double dz) { x += dx; y += dy; z += dz; return this; }

	/**
	 * A null argument throws NullPointerException here, where Bukkit throws
	 * IllegalArgumentException.
	 */
	public Location subtract(Location o) {
		if (o.world != world) throw new IllegalArgumentException("Cannot subtract Locations of differing worlds");
		x -= o.x; y -= o.y; z -= o.z;
		return this;
	}

	@Override public Location clone() {
		try { return (Location) super.clone(); } catch (CloneNotSupportedException e) { throw new Error(e); }
	}

	/**
	 * Worlds compare by identity and numbers by ==, so NaN never matches and 0.0 equals -0.0;
	 * Bukkit uses world equals and bit-exact comparison.
	 */
	@Override public boolean equals(Object o) {
		if (!(o instanceof Location)) return false;
		Location l = (Location) o;
		return l.world == world && l.x == x && l.y == y && l.z == z && l.yaw == yaw && l.pitch == pitch;
	}

	@Override public int hashCode() { return java.util.Objects.hash(world, x, y, z, yaw, pitch); }
	@Override public String toString() { return "Location{world=" + (world == null ? null : world.getName()) + ",x=" + x + ",y=" + y + ",z=" + z + ",pitch=" + pitch + ",yaw=" + yaw + "}"; }
}
