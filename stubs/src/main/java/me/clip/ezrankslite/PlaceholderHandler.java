// Stand-in for EZRanksLite's API (me.clip.ezrankslite.PlaceholderHandler): only the members the placeholders call; data from plugins/EZRanksLite/data.yml.
package me.clip.ezrankslite;

import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

import me.clip.ezrankslite.rankdata.Rankup;

public class PlaceholderHandler {
	public String getGlobalPlaceholders(String s) {
		for (Map.Entry<String, String> e : EZRanksLite.instance.globalPlaceholders.entrySet())
			s = s.replace("%" + e.getKey() + "%", String.valueOf(e.getValue()));
		return s;
	}

	public String getPlayerPlaceholders(String name, String s) {
		ConfigurationSection p = EZRanksLite.instance.player(name);
		String rank = p.getString("rank", "");
		Rankup next = EZRanksLite.getAPI().nextRankup(name);
		return s.replace("%player%", name).replace("%rankfrom%", rank)
				.replace("%rankto%", next == null ? "" : next.getRank())
				.replace("%cost%", next == null ? "" : next.getCost())
				.replace("%balance%", String.valueOf(p.getDouble("balance")))
				.replace("%rankprefix%", EZRanksLite.instance.rank(rank).getString("prefix", ""));
	}
}
