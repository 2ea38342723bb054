// Stand-in for GAListener's API (com.swifteh.GAL.VoteAPI): only the members the placeholders call; data from plugins/GAListener/data.yml.
package com.swifteh.GAL;

import java.util.Map;

import org.bukkit.entity.Player;

public class VoteAPI {
	public static int getVoteTotal(Player p) {
		for (Map.Entry<String, Integer> e : GAL.p.voteTotals.entrySet())
			if (e.getKey().equalsIgnoreCase(p.getName()))
				return e.getValue();
		return 0;
	}

	public static long getLastVoteTime(Player p) {
		Long t = GAL.p.lastVotes.get(p.getName());
		return t == null ? 0L : t;
	}
}
