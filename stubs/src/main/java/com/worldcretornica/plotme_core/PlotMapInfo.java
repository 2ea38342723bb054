// Stand-in for PlotMe's API (com.worldcretornica.plotme_core.PlotMapInfo): only the members the placeholders call; data from plugins/PlotMe/data.yml.
package com.worldcretornica.plotme_core;

import java.util.HashMap;

import org.bukkit.configuration.ConfigurationSection;

public class PlotMapInfo {
	private final HashMap<String, Plot> plots = new HashMap<String, Plot>();

	PlotMapInfo(ConfigurationSection data) {
		if (data != null)
			for (String id : data.getKeys(false))
				plots.put(id.replace(" ", ""), new Plot(data.getConfigurationSection(id)));
	}

	public Plot getPlot(String id) {
		return plots.get(id);
	}
}
