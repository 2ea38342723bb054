// Stand-in for SQLPerms's API (src.john01dav.sqlperms.SQLPerms): only the members the placeholders call; data from plugins/SQLPerms/data.yml.
package src.john01dav.sqlperms;

import java.io.File;
import java.util.*;

import org.bukkit.*;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import src.john01dav.sqlperms.database.DataStore;

public class SQLPerms extends JavaPlugin {
	private DataStore dataStore;
	private ConfigManager configManager;

	@Override
	public void onEnable() {
		YamlConfiguration data = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "data.yml"));
		Map<String, ConfigurationSection> players = new TreeMap<String, ConfigurationSection>(String.CASE_INSENSITIVE_ORDER);
		ConfigurationSection s = data.getConfigurationSection("players");
		if (s != null)
			for (String k : s.getKeys(false))
				players.put(k, s.getConfigurationSection(k));
		Map<String, String> prefixes = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
		s = data.getConfigurationSection("prefixes");
		if (s != null)
			for (String k : s.getKeys(false))
				prefixes.put(k, s.getString(k));
		dataStore = new DataStore(players, data.getString("defaultRank"));
		configManager = new ConfigManager(new PermissionsConfigurationManager(prefixes));
	}

	public DataStore getDataStore() {
		return dataStore;
	}

	public ConfigManager getConfigManager() {
		return configManager;
	}
}
