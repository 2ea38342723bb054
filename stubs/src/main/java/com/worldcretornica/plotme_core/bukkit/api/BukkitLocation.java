// Stand-in for PlotMe's API (com.worldcretornica.plotme_core.bukkit.api.BukkitLocation): only the members the placeholders call; data from plugins/PlotMe/data.yml.
package com.worldcretornica.plotme_core.bukkit.api;

import org.bukkit.Location;

public class BukkitLocation {
	private final Location location;

	public BukkitLocation(Location l) {
		this.location = l;
	}

	public Location getLocation() {
		return location;
	}
}
