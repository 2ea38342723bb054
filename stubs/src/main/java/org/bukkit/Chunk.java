// Stand-in for the Bukkit API (org.bukkit.Chunk): only the members the plug-in calls.
package org.bukkit;

public interface Chunk {
	int getX();
	int getZ();
	World getWorld();
}
