// Stand-in for Factions's API (com.massivecraft.factions.FPlayer): only the members the placeholders call; data from plugins/Factions/data.yml.
package com.massivecraft.factions;

public interface FPlayer {
	Faction getFaction();

	String getName();
}
