// Stand-in for PlotMe's API (com.worldcretornica.plotme_core.Plot): only the members the placeholders call; data from plugins/PlotMe/data.yml.
package com.worldcretornica.plotme_core;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;

public class Plot {
	private final ConfigurationSection data;

	Plot(ConfigurationSection data) {
		this.data = data;
	}

	public String getOwner() {
		return data.getString("owner");
	}

	public int allowedcount() {
		return data.getStringList("allowed").size();
	}

	public int deniedcount() {
		return data.getStringList("denied").size();
	}

	public double getCurrentBid() {
		return data.getDouble("currentBid");
	}

	public double getCustomPrice() {
		return data.getDouble("customPrice");
	}

	public java.sql.Date getExpiredDate() {
		String d = data.getString("expiredDate");
		return d == null ? null : java.sql.Date.valueOf(d.trim());
	}

	public String getFinishedDate() {
		return data.getString("finishedDate", "");
	}

	public boolean isForSale() {
		return data.getBoolean("forSale");
	}

	public boolean isAllowed(UUID id) {
		List<String> names = new ArrayList<String>(data.getStringList("allowed"));
		if (getOwner() != null)
			names.add(getOwner());
		for (String n : names)
			if (n.equals("*") || id.equals(Bukkit.getOfflinePlayer(n).getUniqueId()))
				return true;
		return false;
	}
}
