// Stand-in for Towny's API (com.palmergames.bukkit.towny.object.Town): only the members the placeholders call; data from plugins/Towny/data.yml.
package com.palmergames.bukkit.towny.object;

public class Town {
	private final String name;

	Town(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getFormattedName() {
		return name.replace('_', ' ');
	}
}
