// Stand-in for Teams's API (me.Coder_M.Teams.StandInPlugin): only the members the placeholders call; data from plugins/Teams/data.yml.
package me.Coder_M.Teams;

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
	final Map<String, ConfigurationSection> teams = new TreeMap<String, ConfigurationSection>(String.CASE_INSENSITIVE_ORDER);
	final Map<String, List<String>> invites = new TreeMap<String, List<String>>(String.CASE_INSENSITIVE_ORDER);

	@Override
	public void onEnable() {
		instance = this;
		YamlConfiguration data = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "data.yml"));
		sections(data.getConfigurationSection("teams"), teams);
		ConfigurationSection s = data.getConfigurationSection("invites");
		if (s != null)
			for (String k : s.getKeys(false))
				invites.put(k, s.getStringList(k));
	}

	public static Location location(String s) {
		if (s == null)
			return null;
		String[] a = s.split(",");
		return new Location(Bukkit.getWorld(a[0].trim()), Double.parseDouble(a[1].trim()), Double.parseDouble(a[2].trim()),
				Double.parseDouble(a[3].trim()));
	}
}
