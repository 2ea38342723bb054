// Stand-in for UltimateVotes's API (teozfrank.ultimatevotes.util.UltimateVotesAPI): only the members the placeholders call; data from plugins/UltimateVotes/data.yml.
package teozfrank.ultimatevotes.util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import teozfrank.ultimatevotes.StandInPlugin;

public class UltimateVotesAPI {
	public static int getPlayerTotalVotes(String name) {
		return StandInPlugin.instance.player(name).getInt("total");
	}

	public static int getPlayerMonthlyVotes(String name) {
		return StandInPlugin.instance.player(name).getInt("monthly");
	}

	public static Map<String, Integer> getTopPlayers() {
		List<String> names = new ArrayList<String>(StandInPlugin.instance.players.keySet());
		Collections.sort(names, new Comparator<String>() {
			public int compare(String a, String b) {
				return getPlayerTotalVotes(b) - getPlayerTotalVotes(a);
			}
		});
		Map<String, Integer> top = new LinkedHashMap<String, Integer>();
		for (String n : names)
			top.put(n, getPlayerTotalVotes(n));
		return top;
	}

	public static boolean hasVotedToday(String name) {
		long last = StandInPlugin.instance.player(name).getLong("lastVote");
		if (last <= 0)
			return false;
		Calendar then = Calendar.getInstance(), now = Calendar.getInstance();
		then.setTimeInMillis(last);
		return then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
				&& then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
	}
}
