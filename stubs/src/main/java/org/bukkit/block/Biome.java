// Stand-in for the Bukkit API (org.bukkit.block.Biome): only the members the plug-in calls.
package org.bukkit.block;

public enum Biome { PLAINS }
