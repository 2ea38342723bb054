// Stand-in for Towny's API (com.palmergames.bukkit.towny.object.TownBlock): only the members the placeholders call; data from plugins/Towny/data.yml.
package com.palmergames.bukkit.towny.object;

import com.palmergames.bukkit.towny.exceptions.NotRegisteredException;

public class TownBlock {
	private final Town town;

	TownBlock(Town town) {
		this.town = town;
	}

	public Town getTown() throws NotRegisteredException {
		if (town == null)
			throw new NotRegisteredException("This town block has no town.");
		return town;
	}
}
