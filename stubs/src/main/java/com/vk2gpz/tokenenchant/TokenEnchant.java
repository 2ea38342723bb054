// Stand-in for TokenEnchant's API (com.vk2gpz.tokenenchant.TokenEnchant): only the members the placeholders call; data from plugins/TokenEnchant/data.yml.
package com.vk2gpz.tokenenchant;

import java.io.File;
import java.util.*;

import org.bukkit.*;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class TokenEnchant extends JavaPlugin {
	public static TokenEnchant instance;
	final Map<String, Double> tokens = new TreeMap<String, Double>(String.CASE_INSENSITIVE_ORDER);

	@Override
	public void onEnable() {
		instance = this;
		YamlConfiguration data = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "data.yml"));
		ConfigurationSection s = data.getConfigurationSection("tokens");
		if (s != null)
			for (String k : s.getKeys(false))
				tokens.put(k, s.getDouble(k));
	}

	public double getTokens(OfflinePlayer p) {
		Double d = tokens.get(p.getName());
		return d == null ? 0.0 : d;
	}
}
