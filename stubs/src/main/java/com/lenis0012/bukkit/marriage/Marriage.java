// Stand-in for Marriage's API (com.lenis0012.bukkit.marriage.Marriage): only the members the placeholders call; data from plugins/Marriage/data.yml.
package com.lenis0012.bukkit.marriage;

import java.io.File;
import java.util.*;

import org.bukkit.*;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Marriage extends JavaPlugin {
	final Map<String, String> partners = new HashMap<String, String>();
	final Map<String, String> homes = new HashMap<String, String>();

	@Override
	public void onEnable() {
		ConfigurationSection s = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "data.yml"))
				.getConfigurationSection("players");
		if (s == null)
			return;
		for (String k : s.getKeys(false)) {
			String partner = s.getString(k + ".partner");
			String home = s.getString(k + ".home");
			if (partner == null)
				continue;
			partners.put(k.toLowerCase(), partner);
			if (!partners.containsKey(partner.toLowerCase()))
				partners.put(partner.toLowerCase(), k);
			if (home != null) {
				homes.put(k.toLowerCase(), home);
				if (!homes.containsKey(partner.toLowerCase()))
					homes.put(partner.toLowerCase(), home);
			}
		}
	}

	public MPlayer getMPlayer(Player p) {
		String name = p.getName().toLowerCase();
		String home = homes.get(name);
		Location l = null;
		if (home != null) {
			String[] a = home.split(",");
			l = new Location(Bukkit.getWorld(a[0].trim()), Double.parseDouble(a[1].trim()),
					Double.parseDouble(a[2].trim()), Double.parseDouble(a[3].trim()));
		}
		return new MPlayer(partners.get(name), l);
	}
}
