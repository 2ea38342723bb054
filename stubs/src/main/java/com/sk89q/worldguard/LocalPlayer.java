// Stand-in for WorldGuard's API (com.sk89q.worldguard.LocalPlayer): only the members the placeholders call; data from plugins/WorldGuard/data.yml.
package com.sk89q.worldguard;

public class LocalPlayer {
	private final String name;

	public LocalPlayer(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
