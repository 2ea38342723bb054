// Stand-in for the Bukkit API (org.bukkit.block.Block): only the members the plug-in calls.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;

public interface Block {
	Material getType();
	int getX();
	int getY();
	int getZ();
	World getWorld();
	Biome getBiome();
	byte getLightLevel();
}
