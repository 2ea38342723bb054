// Stand-in for EZRanksLite's API (me.clip.ezrankslite.EZRanksLite): only the members the placeholders call; data from plugins/EZRanksLite/data.yml.
package me.clip.ezrankslite;

import static standin.StandInData.sections;

import java.io.File;
import java.util.*;

import org.bukkit.*;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class EZRanksLite extends JavaPlugin {
	static EZRanksLite instance;
	private static final EZAPI API = new EZAPI();
	private final PlaceholderHandler placeholders = new PlaceholderHandler();
	final Map<String, ConfigurationSection> players = new TreeMap<String, ConfigurationSection>(String.CASE_INSENSITIVE_ORDER);
	final Map<String, ConfigurationSection> ranks = new TreeMap<String, ConfigurationSection>(String.CASE_INSENSITIVE_ORDER);
	final Map<String, String> globalPlaceholders = new LinkedHashMap<String, String>();
	ConfigurationSection bar;

	@Override
	public void onEnable() {
		instance = this;
		YamlConfiguration data = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "data.yml"));
		sections(data.getConfigurationSection("players"), players);
		sections(data.getConfigurationSection("ranks"), ranks);
		ConfigurationSection s = data.getConfigurationSection("placeholders");
		if (s != null)
			for (String k : s.getKeys(false))
				globalPlaceholders.put(k, s.getString(k));
		bar = data.getConfigurationSection("progressBar");
		if (bar == null)
			bar = new YamlConfiguration();
	}

	public static EZAPI getAPI() {
		return API;
	}

	public PlaceholderHandler getPlaceholders() {
		return placeholders;
	}

	public static String fixMoney(double d) {
		String[] units = { "", "k", "M", "B", "T" };
		int i = 0;
		while (Math.abs(d) >= 1000 && i < units.length - 1) {
			d /= 1000;
			i++;
		}
		String s = String.format(Locale.ROOT, "%.2f", d);
		if (s.endsWith(".00"))
			s = s.substring(0, s.length() - 3);
		return s + units[i];
	}

	ConfigurationSection player(String name) {
		ConfigurationSection s = players.get(name);
		return s != null ? s : new YamlConfiguration();
	}

	ConfigurationSection rank(String name) {
		ConfigurationSection s = name == null ? null : ranks.get(name);
		return s != null ? s : new YamlConfiguration();
	}

}
