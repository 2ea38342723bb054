// Stand-in for PlayerPoints's API (org.black_ixx.playerpoints.PlayerPoints): only the members the placeholders call; data from plugins/PlayerPoints/data.yml.
package org.black_ixx.playerpoints;

import java.io.File;
import java.util.*;

import org.bukkit.*;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class PlayerPoints extends JavaPlugin {
	private PlayerPointsAPI api;

	@Override
	public void onEnable() {
		YamlConfiguration data = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "data.yml"));
		Map<String, Integer> points = new TreeMap<String, Integer>(String.CASE_INSENSITIVE_ORDER);
		ConfigurationSection s = data.getConfigurationSection("points");
		if (s != null)
			for (String k : s.getKeys(false))
				points.put(k, s.getInt(k));
		api = new PlayerPointsAPI(points);
	}

	public PlayerPointsAPI getAPI() {
		return api;
	}
}
