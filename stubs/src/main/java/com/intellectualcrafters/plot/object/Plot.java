// Stand-in for PlotSquared's API (com.intellectualcrafters.plot.object.Plot): only the members the placeholders call; data from plugins/PlotSquared/data.yml.
package com.intellectualcrafters.plot.object;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class Plot {
	public PlotId id;
	public ArrayList<UUID> helpers = new ArrayList<UUID>();
	public PlotSettings settings;
	public final String worldName;
	public final String ownerName;

	public Plot(String worldName, int x, int y, String ownerName, String alias, List<String> helperNames) {
		this.worldName = worldName;
		this.ownerName = ownerName;
		this.id = new PlotId(x, y);
		this.settings = new PlotSettings(alias);
		for (String h : helperNames)
			helpers.add(Bukkit.getOfflinePlayer(h).getUniqueId());
	}

	public World getWorld() {
		return Bukkit.getWorld(worldName);
	}

	public boolean hasRights(Player p) {
		return p.getName().equalsIgnoreCase(ownerName) || helpers.contains(p.getUniqueId());
	}

	public UUID getOwner() {
		// The owner is looked up from the stored name through Bukkit on every call, unlike
		// PlotSquared, which stores the owner's UUID in the plot itself.
		return ownerName == null ? null : Bukkit.getOfflinePlayer(ownerName).getUniqueId();
	}
}
