// Stand-in for mcMMO's API (com.gmail.nossr50.StandInPlugin): only the members the placeholders call; data from plugins/mcMMO/data.yml.
package com.gmail.nossr50;

import java.io.File;
import java.util.*;

import org.bukkit.*;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInPlugin extends JavaPlugin {
	public static StandInPlugin instance;
	public final Map<String, ConfigurationSection> players = new HashMap<String, ConfigurationSection>();
	public final Map<String, Integer> levelCaps = new HashMap<String, Integer>();
	public int powerLevelCap;

	@Override
	public void onEnable() {
		instance = this;
		// Levels and caps are read once from data.yml and never change, unlike mcMMO, which raises
		// player levels as experience is gained and saves them.
		YamlConfiguration data = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "data.yml"));
		powerLevelCap = data.getInt("powerLevelCap");
		ConfigurationSection s = data.getConfigurationSection("levelCaps");
		if (s != null)
			for (String k : s.getKeys(false))
				levelCaps.put(k.toUpperCase(), s.getInt(k));
		s = data.getConfigurationSection("players");
		if (s != null)
			for (String k : s.getKeys(false))
				players.put(k.toLowerCase(), s.getConfigurationSection(k));
	}

	public ConfigurationSection player(String name) {
		return players.get(name.toLowerCase());
	}
}
