// Stand-in for Essentials's API (com.earth2me.essentials.Essentials): only the members the placeholders call; data from plugins/Essentials/data.yml.
package com.earth2me.essentials;

import java.io.File;
import java.util.*;

import org.bukkit.*;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import com.earth2me.essentials.api.IJails;

public class Essentials extends JavaPlugin {
	final List<String> jails = new ArrayList<String>();
	final Map<String, ConfigurationSection> users = new HashMap<String, ConfigurationSection>();

	@Override
	public void onEnable() {
		// Jails and players are read once from data.yml and never saved, unlike Essentials, which
		// keeps a userdata file for each player and writes it back.
		YamlConfiguration data = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "data.yml"));
		jails.addAll(data.getStringList("jails"));
		ConfigurationSection s = data.getConfigurationSection("players");
		if (s != null)
			for (String k : s.getKeys(false))
				users.put(k.toLowerCase(), s.getConfigurationSection(k));
	}

	public IJails getJails() {
		return new IJails() {
			public int getCount() {
				return jails.size();
			}
		};
	}

	public User getUser(Player p) {
		ConfigurationSection s = users.get(p.getName().toLowerCase());
		return new User(s != null ? s : new YamlConfiguration());
	}
}
