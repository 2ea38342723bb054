// Stand-in for PlotMe's API (com.worldcretornica.plotme_core.PlotMeCoreManager): only the members the placeholders call; data from plugins/PlotMe/data.yml.
package com.worldcretornica.plotme_core;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

import com.worldcretornica.plotme_core.bukkit.api.BukkitLocation;
import com.worldcretornica.plotme_core.bukkit.api.BukkitWorld;

public class PlotMeCoreManager {
	private final int plotSize;
	private final HashMap<String, PlotMapInfo> plotMaps = new HashMap<String, PlotMapInfo>();

	public PlotMeCoreManager(YamlConfiguration data) {
		plotSize = Math.max(1, data.getInt("plotSize", 32));
		ConfigurationSection worlds = data.getConfigurationSection("worlds");
		if (worlds != null)
			for (String world : worlds.getKeys(false))
				plotMaps.put(world, new PlotMapInfo(worlds.getConfigurationSection(world + ".plots")));
	}

	public HashMap<String, PlotMapInfo> getPlotMaps() {
		return plotMaps;
	}

	private String id(Location l) {
		return Math.floorDiv(l.getBlockX(), plotSize) + ";" + Math.floorDiv(l.getBlockZ(), plotSize);
	}

	public String getPlotId(BukkitLocation l) {
		return id(l.getLocation());
	}

	public int getPlayersInPlot(BukkitWorld w, String id) {
		int n = 0;
		for (Player p : Bukkit.getOnlinePlayers())
			if (p.getWorld().getName().equals(w.getWorld().getName()) && id(p.getLocation()).equals(id))
				n++;
		return n;
	}
}
