// Stand-in for WickedSkyWars's API (com.mooglemods.wickedskywars.StandInPlugin): only the members the placeholders call; data from plugins/WickedSkyWars/data.yml.
package com.mooglemods.wickedskywars;

import static standin.StandInData.sections;

import java.io.File;
import java.util.*;

import org.bukkit.*;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInPlugin extends JavaPlugin {
	public static StandInPlugin instance;
	public final Map<String, ConfigurationSection> players = new TreeMap<String, ConfigurationSection>(String.CASE_INSENSITIVE_ORDER);

	@Override
	public void onEnable() {
		instance = this;
		YamlConfiguration data = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "data.yml"));
		sections(data.getConfigurationSection("players"), players);
	}
}
