// Stand-in for Thirst's API (com.hmmcrunchy.thirst.Thirst): only the members the placeholders call; data from plugins/Thirst/data.yml.
package com.hmmcrunchy.thirst;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Thirst extends JavaPlugin {
	final Map<String, Integer> thirst = new HashMap<String, Integer>();

	@Override
	public void onEnable() {
		ConfigurationSection s = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "data.yml"))
				.getConfigurationSection("thirst");
		if (s != null)
			for (String k : s.getKeys(false))
				thirst.put(k.toLowerCase(), s.getInt(k));
	}

	public int checkthirst(Player p) {
		Integer n = thirst.get(p.getName().toLowerCase());
		return n == null ? 0 : n;
	}
}
