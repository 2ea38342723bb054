// Stand-in for GriefPrevention's API (me.ryanhamshire.GriefPrevention.DataStore): only the members the placeholders call; data from plugins/GriefPrevention/data.yml.
package me.ryanhamshire.GriefPrevention;

import static standin.StandInData.byId;

import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

public class DataStore {
	private final Map<String, ConfigurationSection> players;

	DataStore(Map<String, ConfigurationSection> players) {
		this.players = players;
	}

	public PlayerData getPlayerData(UUID id) {
		ConfigurationSection s = byId(players, id);
		return new PlayerData(s != null ? s : new YamlConfiguration());
	}

}
