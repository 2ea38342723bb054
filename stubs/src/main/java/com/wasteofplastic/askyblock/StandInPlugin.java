// Stand-in for ASkyBlock's API (com.wasteofplastic.askyblock.StandInPlugin): only the members the placeholders call; data from plugins/ASkyBlock/data.yml.
package com.wasteofplastic.askyblock;

import static standin.StandInData.byId;
import static standin.StandInData.sections;

import java.io.File;
import java.util.*;

import org.bukkit.*;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInPlugin extends JavaPlugin {
	static StandInPlugin instance;
	int islandDistance;
	final Map<String, ConfigurationSection> players = new TreeMap<String, ConfigurationSection>(String.CASE_INSENSITIVE_ORDER);

	@Override
	public void onEnable() {
		instance = this;
		YamlConfiguration data = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "data.yml"));
		islandDistance = data.getInt("islandDistance", 100);
		sections(data.getConfigurationSection("players"), players);
	}

	public static Location location(String s) {
		if (s == null)
			return null;
		String[] a = s.split(",");
		return new Location(Bukkit.getWorld(a[0].trim()), Double.parseDouble(a[1].trim()), Double.parseDouble(a[2].trim()),
				Double.parseDouble(a[3].trim()));
	}
}
