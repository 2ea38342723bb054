// Stand-in for EZPrestige's API (me.clip.ezprestige.StandInPlugin): only the members the placeholders call; data from plugins/EZPrestige/data.yml.
package me.clip.ezprestige;

import java.io.File;
import java.util.*;

import org.bukkit.*;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInPlugin extends JavaPlugin {
	static StandInPlugin instance;
	final List<Map<?, ?>> prestiges = new ArrayList<Map<?, ?>>();
	final Map<String, Integer> players = new TreeMap<String, Integer>(String.CASE_INSENSITIVE_ORDER);

	@Override
	public void onEnable() {
		instance = this;
		YamlConfiguration data = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "data.yml"));
		List<?> list = data.getList("prestiges");
		if (list != null)
			for (Object o : list)
				if (o instanceof Map)
					prestiges.add((Map<?, ?>) o);
		ConfigurationSection s = data.getConfigurationSection("players");
		if (s != null)
			for (String k : s.getKeys(false))
				players.put(k, s.getInt(k));
	}
}
