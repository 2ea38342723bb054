// Stand-in for Factions's API (com.massivecraft.massivecore.ps.PS): only the members the placeholders call; data from plugins/Factions/data.yml.
package com.massivecraft.massivecore.ps;

import org.bukkit.Location;

public final class PS {
	private final Location location;

	private PS(Location location) {
		this.location = location;
	}

	public static PS valueOf(Location l) {
		return new PS(l);
	}

	public PS getLocation() {
		return this;
	}

	public Location asBukkitLocation() {
		return location;
	}
}
