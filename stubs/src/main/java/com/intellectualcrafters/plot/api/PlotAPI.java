// Stand-in for PlotSquared's API (com.intellectualcrafters.plot.api.PlotAPI): only the members the placeholders call; data from plugins/PlotSquared/data.yml.
package com.intellectualcrafters.plot.api;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import com.intellectualcrafters.plot.StandInPlugin;
import com.intellectualcrafters.plot.object.Plot;

public class PlotAPI {
	public PlotAPI(JavaPlugin p) {
	}

	public int getAllowedPlots(Player p) {
		Integer n = StandInPlugin.instance.allowedPlots.get(p.getName().toLowerCase());
		return n == null ? 0 : n;
	}

	/**
	 * There are no roads here: each block maps to a plotSize grid cell, unlike PlotSquared, where
	 * road blocks lie in no plot.
	 */
	public Plot getPlot(Player p) {
		Location l = p.getLocation();
		int size = StandInPlugin.instance.plotSize;
		int x = Math.floorDiv(l.getBlockX(), size), y = Math.floorDiv(l.getBlockZ(), size);
		for (Plot plot : StandInPlugin.instance.plots)
			if (plot.worldName.equalsIgnoreCase(l.getWorld().getName()) && plot.id.x == x && plot.id.y == y)
				return plot;
		return null;
	}

	public boolean isInPlot(Player p) {
		return getPlot(p) != null;
	}

	public int getPlayerPlotCount(World w, Player p) {
		int n = 0;
		for (Plot plot : StandInPlugin.instance.plots)
			if (plot.worldName.equalsIgnoreCase(w.getName()) && p.getName().equalsIgnoreCase(plot.ownerName))
				n++;
		return n;
	}

	public boolean hasPlot(World w, Player p) {
		return getPlayerPlotCount(w, p) > 0;
	}
}
