// Stand-in for GriefPrevention's API (me.ryanhamshire.GriefPrevention.DataStore): only the members the placeholders call; data from plugins/GriefPrevention/data.yml.
package me.ryanhamshire.GriefPrevention;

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

	static <V> V byId(Map<String, V> map, UUID id) {
		OfflinePlayer p = Bukkit.getOfflinePlayer(id);
		if (p != null && p.getName() != null && map.containsKey(p.getName()))
			return map.get(p.getName());
		for (String k : map.keySet())
			if (k.equalsIgnoreCase(id.toString()) || id.equals(Bukkit.getOfflinePlayer(k).getUniqueId()))
				return map.get(k);
		return null;
	}
}
