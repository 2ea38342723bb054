// Stand-in for WickedSkyWars's API (com.mooglemods.wickedskywars.player.GamePlayer): only the members the placeholders call; data from plugins/WickedSkyWars/data.yml.
package com.mooglemods.wickedskywars.player;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

import com.mooglemods.wickedskywars.StandInPlugin;

public class GamePlayer {
	private final ConfigurationSection data;

	public GamePlayer(Player p) {
		this(p.getName());
	}

	public GamePlayer(String name) {
		ConfigurationSection s = StandInPlugin.instance.players.get(name);
		data = s != null ? s : new YamlConfiguration();
	}

	public int getDeaths() { return data.getInt("deaths"); }
	public int getGamesPlayed() { return data.getInt("gamesPlayed"); }
	public int getGamesWon() { return data.getInt("gamesWon"); }
	public int getKills() { return data.getInt("kills"); }
	public int getScore() { return data.getInt("score"); }
}
