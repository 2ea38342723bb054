// Stand-in for EZRanksLite's API (me.clip.ezrankslite.EZAPI): only the members the placeholders call; data from plugins/EZRanksLite/data.yml.
package me.clip.ezrankslite;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

import me.clip.ezrankslite.rankdata.Rankup;

public class EZAPI {
	Rankup nextRankup(String player) {
		ConfigurationSection rank = EZRanksLite.instance.rank(EZRanksLite.instance.player(player).getString("rank"));
		String to = rank.getString("rankup");
		return to == null ? null : new Rankup(to, String.valueOf(rank.get("cost", 0)));
	}

	public Rankup getNextRankup(Player p) {
		return nextRankup(p.getName());
	}

	public double getEconBalance(Player p) {
		return EZRanksLite.instance.player(p.getName()).getDouble("balance");
	}

	public String getCurrentRank(Player p) {
		return EZRanksLite.instance.player(p.getName()).getString("rank");
	}

	public String getRankupPrefix(Player p) {
		return EZRanksLite.instance.rank(getCurrentRank(p)).getString("prefix", "");
	}

	public int getProgress(double balance, double cost) {
		if (cost <= 0)
			return 100;
		return (int) Math.max(0, Math.min(100, balance * 100.0 / cost));
	}

	public String getProgressBar(int progress) {
		ConfigurationSection bar = EZRanksLite.instance.bar;
		int length = bar.getInt("length", 10);
		String symbol = bar.getString("symbol", ":");
		int done = Math.max(0, Math.min(length, progress * length / 100));
		StringBuilder sb = new StringBuilder(bar.getString("done", "&a"));
		for (int i = 0; i < length; i++) {
			if (i == done)
				sb.append(bar.getString("left", "&c"));
			sb.append(symbol);
		}
		return sb.toString();
	}
}
