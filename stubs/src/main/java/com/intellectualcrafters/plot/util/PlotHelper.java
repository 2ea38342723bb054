// Stand-in for PlotSquared's API (com.intellectualcrafters.plot.util.PlotHelper): only the members the placeholders call; data from plugins/PlotSquared/data.yml.
package com.intellectualcrafters.plot.util;

import java.util.UUID;

import org.bukkit.Bukkit;

import com.intellectualcrafters.plot.StandInPlugin;
import com.intellectualcrafters.plot.object.Plot;

public class PlotHelper {
	public static String getPlayerName(UUID id) {
		for (Plot plot : StandInPlugin.instance.plots)
			if (id.equals(plot.getOwner()))
				return plot.ownerName;
		return Bukkit.getOfflinePlayer(id).getName();
	}
}
