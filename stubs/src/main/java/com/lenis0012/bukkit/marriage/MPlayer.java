// Stand-in for Marriage's API (com.lenis0012.bukkit.marriage.MPlayer): only the members the placeholders call; data from plugins/Marriage/data.yml.
package com.lenis0012.bukkit.marriage;

import org.bukkit.Location;

public class MPlayer {
	private final String partner;
	private final Location home;

	MPlayer(String partner, Location home) {
		this.partner = partner;
		this.home = home;
	}

	public String getPartner() {
		return partner;
	}

	public boolean isMarried() {
		return partner != null;
	}

	public Location getHome() {
		return home;
	}
}
