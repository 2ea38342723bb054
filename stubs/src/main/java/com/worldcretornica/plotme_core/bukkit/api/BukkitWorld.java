// Stand-in for PlotMe's API (com.worldcretornica.plotme_core.bukkit.api.BukkitWorld): only the members the placeholders call; data from plugins/PlotMe/data.yml.
package com.worldcretornica.plotme_core.bukkit.api;

import org.bukkit.World;

public class BukkitWorld {
	private final World world;

	public BukkitWorld(World w) {
		this.world = w;
	}

	public World getWorld() {
		return world;
	}
}
