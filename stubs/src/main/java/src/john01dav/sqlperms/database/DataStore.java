// Stand-in for SQLPerms's API (src.john01dav.sqlperms.database.DataStore): only the members the placeholders call; data from plugins/SQLPerms/data.yml.
package src.john01dav.sqlperms.database;

import static standin.StandInData.byId;

import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.ConfigurationSection;

public class DataStore {
	private final Map<String, ConfigurationSection> players;
	private final String defaultRank;

	public DataStore(Map<String, ConfigurationSection> players, String defaultRank) {
		this.players = players;
		this.defaultRank = defaultRank;
	}

	public String getRank(UUID id, String channel) {
		ConfigurationSection s = byId(players, id);
		String rank = s == null ? null : s.getString(channel);
		return rank != null ? rank : defaultRank;
	}

}
