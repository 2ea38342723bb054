// Stand-in for Factions's API (com.massivecraft.factions.entity.BoardColl): only the members the placeholders call; data from plugins/Factions/data.yml.
package com.massivecraft.factions.entity;

import com.massivecraft.factions.Factions;
import com.massivecraft.massivecore.ps.PS;

public class BoardColl {
	private static final BoardColl INSTANCE = new BoardColl();

	public static BoardColl get() {
		return INSTANCE;
	}

	public Faction getFactionAt(PS ps) {
		Faction f = Factions.instance.board.get(Factions.chunk(ps.asBukkitLocation()));
		return f != null ? f : Factions.instance.none;
	}
}
