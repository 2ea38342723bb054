// Stand-in for AutoSell's API (me.clip.autosell.AutoSell): only the members the placeholders call; data from plugins/AutoSell/data.yml.
package me.clip.autosell;

import static standin.StandInData.sections;

import java.io.File;
import java.util.*;

import org.bukkit.*;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import me.clip.autosell.objects.SellerStats;

public class AutoSell extends JavaPlugin {
	public static AutoSell instance;
	public final Map<String, ConfigurationSection> players = new TreeMap<String, ConfigurationSection>(String.CASE_INSENSITIVE_ORDER);
	public final Map<String, ConfigurationSection> shops = new TreeMap<String, ConfigurationSection>(String.CASE_INSENSITIVE_ORDER);
	public ConfigurationSection globalMultiplier;

	@Override
	public void onEnable() {
		instance = this;
		YamlConfiguration data = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "data.yml"));
		sections(data.getConfigurationSection("players"), players);
		sections(data.getConfigurationSection("shops"), shops);
		globalMultiplier = data.getConfigurationSection("globalMultiplier");
	}

	public List<SellerStats> getStats() {
		List<SellerStats> stats = new ArrayList<SellerStats>();
		for (Map.Entry<String, ConfigurationSection> e : players.entrySet()) {
			ConfigurationSection sold = e.getValue().getConfigurationSection("itemsSold");
			if (sold == null)
				continue;
			Map<String, Integer> items = new LinkedHashMap<String, Integer>();
			for (String item : sold.getKeys(false))
				items.put(item, sold.getInt(item));
			stats.add(new SellerStats(e.getKey(), items));
		}
		return stats;
	}

}
