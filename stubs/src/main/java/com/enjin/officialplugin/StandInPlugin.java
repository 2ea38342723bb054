// Stand-in for EnjinMinecraftPlugin's API (com.enjin.officialplugin.StandInPlugin): only the members the placeholders call; data from plugins/EnjinMinecraftPlugin/data.yml.
package com.enjin.officialplugin;

import java.io.File;
import java.util.*;

import org.bukkit.*;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInPlugin extends JavaPlugin {
	public static StandInPlugin instance;
	final Map<String, Integer> points = new HashMap<String, Integer>();

	@Override
	public void onEnable() {
		instance = this;
		ConfigurationSection s = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "data.yml"))
				.getConfigurationSection("points");
		if (s != null)
			for (String k : s.getKeys(false))
				points.put(k.toLowerCase(), s.getInt(k));
	}

	public int points(String name) {
		Integer n = points.get(name.toLowerCase());
		return n == null ? 0 : n;
	}
}
