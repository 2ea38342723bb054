// Stand-in for the Bukkit API (org.bukkit.material.MaterialData): only the members the plug-in calls.
package org.bukkit.material;

import org.bukkit.Material;

public class MaterialData {
	private final Material type;
	private final byte data;

	public MaterialData(Material type, byte data) { this.type = type; this.data = data; }
	public Material getItemType() { return type; }
	public byte getData() { return data; }
	@Override public String toString() { return type + "(" + data + ")"; }
}
