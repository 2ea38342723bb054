// Stand-in for GAListener's API (com.swifteh.GAL.GAL): only the members the placeholders call; data from plugins/GAListener/data.yml.
package com.swifteh.GAL;

import java.io.File;
import java.util.*;

import org.bukkit.*;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class GAL extends JavaPlugin {
	public static GAL p;
	public Map<String, Integer> voteTotals = new LinkedHashMap<String, Integer>();
	final Map<String, Long> lastVotes = new TreeMap<String, Long>(String.CASE_INSENSITIVE_ORDER);

	@Override
	public void onEnable() {
		p = this;
		YamlConfiguration data = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "data.yml"));
		ConfigurationSection s = data.getConfigurationSection("players");
		if (s != null)
			for (String k : s.getKeys(false)) {
				voteTotals.put(k, s.getInt(k + ".votes"));
				lastVotes.put(k, s.getLong(k + ".lastVote"));
			}
	}
}
