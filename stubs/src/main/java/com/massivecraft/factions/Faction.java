// Stand-in for Factions's API (com.massivecraft.factions.Faction): only the members the placeholders call; data from plugins/Factions/data.yml.
package com.massivecraft.factions;

import java.util.ArrayList;

import org.bukkit.entity.Player;

public interface Faction {
	String getTag();

	int getLandRounded();

	FPlayer getFPlayerAdmin();

	ArrayList<Player> getOnlinePlayers();

	double getPower();

	double getPowerMax();

	int getPowerRounded();

	int getPowerMaxRounded();
}
