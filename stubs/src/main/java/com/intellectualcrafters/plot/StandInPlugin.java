// Stand-in for PlotSquared's API (com.intellectualcrafters.plot.StandInPlugin): only the members the placeholders call; data from plugins/PlotSquared/data.yml.
package com.intellectualcrafters.plot;

import java.io.File;
import java.util.*;

import org.bukkit.*;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import com.intellectualcrafters.plot.object.Plot;

public class StandInPlugin extends JavaPlugin {
	public static StandInPlugin instance;
	public int plotSize;
	public final List<Plot> plots = new ArrayList<Plot>();
	public final Map<String, Integer> allowedPlots = new HashMap<String, Integer>();

	@Override
	public void onEnable() {
		instance = this;
		YamlConfiguration data = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "data.yml"));
		plotSize = Math.max(1, data.getInt("plotSize", 32));
		ConfigurationSection worlds = data.getConfigurationSection("plots");
		if (worlds != null)
			for (String world : worlds.getKeys(false))
				for (String id : worlds.getConfigurationSection(world).getKeys(false)) {
					ConfigurationSection p = worlds.getConfigurationSection(world + "." + id);
					String[] xy = id.split(";");
					plots.add(new Plot(world, Integer.parseInt(xy[0].trim()), Integer.parseInt(xy[1].trim()),
							p.getString("owner"), p.getString("alias"), p.getStringList("helpers")));
				}
		ConfigurationSection s = data.getConfigurationSection("allowedPlots");
		if (s != null)
			for (String k : s.getKeys(false))
				allowedPlots.put(k.toLowerCase(), s.getInt(k));
	}
}
