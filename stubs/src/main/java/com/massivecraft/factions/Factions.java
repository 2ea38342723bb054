// Stand-in for Factions's API (com.massivecraft.factions.Factions): only the members the placeholders call; data from plugins/Factions/data.yml.
package com.massivecraft.factions;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

import com.massivecraft.factions.entity.Faction;
import com.massivecraft.factions.entity.MPlayer;

public class Factions extends JavaPlugin {
	public static Factions instance;
	public double defaultPower, maxPower, minPower, powerPerDeath, powerPerHour;
	public String universe;
	public Faction none;
	public final Map<String, Faction> factions = new LinkedHashMap<String, Faction>();
	public final Map<String, MPlayer> players = new LinkedHashMap<String, MPlayer>();
	public final Map<String, Faction> board = new HashMap<String, Faction>();

	@Override
	public void onEnable() {
		instance = this;
		// Settings, factions, claims and players are read once from data.yml and never saved,
		// unlike Factions, which stores its data and writes changes back.
		YamlConfiguration data = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "data.yml"));
		defaultPower = data.getDouble("settings.defaultPower");
		maxPower = data.getDouble("settings.maxPower", 10.0);
		minPower = data.getDouble("settings.minPower", -10.0);
		powerPerDeath = data.getDouble("settings.powerPerDeath");
		powerPerHour = data.getDouble("settings.powerPerHour");
		universe = data.getString("settings.universe", "default");
		ConfigurationSection s = data.getConfigurationSection("factions");
		if (s != null)
			for (String name : s.getKeys(false)) {
				ConfigurationSection f = s.getConfigurationSection(name);
				Faction faction = new Faction(name, f);
				factions.put(name.toLowerCase(), faction);
				if (f.getBoolean("none"))
					none = faction;
				for (String claim : f.getStringList("claims"))
					board.put(claim.replace(" ", "").toLowerCase(), faction);
			}
		if (none == null) {
			// Land no faction holds is the wilderness's
			YamlConfiguration wilderness = new YamlConfiguration();
			wilderness.set("none", true);
			none = new Faction("Wilderness", wilderness);
		}
		s = data.getConfigurationSection("players");
		if (s != null)
			for (String name : s.getKeys(false))
				players.put(name.toLowerCase(), new MPlayer(name, s.getConfigurationSection(name)));
	}

	public static String chunk(Location l) {
		return (l.getWorld().getName() + "," + (l.getBlockX() >> 4) + "," + (l.getBlockZ() >> 4)).toLowerCase();
	}

	public static Location location(String s) {
		String[] a = s.split(",");
		return new Location(Bukkit.getWorld(a[0].trim()), Double.parseDouble(a[1].trim()), Double.parseDouble(a[2].trim()),
				Double.parseDouble(a[3].trim()));
	}
}
