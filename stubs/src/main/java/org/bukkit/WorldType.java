// Stand-in for the Bukkit API (org.bukkit.WorldType): only the members the plug-in calls.
package org.bukkit;

public enum WorldType {
	NORMAL("DEFAULT"), FLAT("FLAT"), LARGE_BIOMES("LARGEBIOMES"), AMPLIFIED("AMPLIFIED");
	private final String name;
	WorldType(String name) { this.name = name; }
	public String getName() { return name; }
}
