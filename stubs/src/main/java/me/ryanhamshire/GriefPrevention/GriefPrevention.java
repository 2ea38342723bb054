// Stand-in for GriefPrevention's API (me.ryanhamshire.GriefPrevention.GriefPrevention): only the members the placeholders call; data from plugins/GriefPrevention/data.yml.
package me.ryanhamshire.GriefPrevention;

import static standin.StandInData.sections;

import java.io.File;
import java.util.*;

import org.bukkit.*;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class GriefPrevention extends JavaPlugin {
	public static GriefPrevention instance;
	public DataStore dataStore;

	@Override
	public void onEnable() {
		instance = this;
		YamlConfiguration data = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "data.yml"));
		Map<String, ConfigurationSection> players = new TreeMap<String, ConfigurationSection>(String.CASE_INSENSITIVE_ORDER);
		sections(data.getConfigurationSection("players"), players);
		dataStore = new DataStore(players);
	}
}
