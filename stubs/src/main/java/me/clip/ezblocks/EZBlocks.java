// Stand-in for EZBlocks's API (me.clip.ezblocks.EZBlocks): only the members the placeholders call; data from plugins/EZBlocks/data.yml.
package me.clip.ezblocks;

import java.io.File;
import java.util.*;

import org.bukkit.*;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class EZBlocks extends JavaPlugin {
	final Map<String, Integer> blocks = new TreeMap<String, Integer>(String.CASE_INSENSITIVE_ORDER);

	@Override
	public void onEnable() {
		YamlConfiguration data = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "data.yml"));
		ConfigurationSection s = data.getConfigurationSection("blocks");
		if (s != null)
			for (String k : s.getKeys(false))
				blocks.put(k, s.getInt(k));
	}

	public int getBlocksBroken(Player p) {
		Integer n = blocks.get(p.getName());
		return n == null ? 0 : n;
	}
}
