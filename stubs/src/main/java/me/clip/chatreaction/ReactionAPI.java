// Stand-in for ChatReaction's API (me.clip.chatreaction.ReactionAPI): only the members the placeholders call; data from plugins/ChatReaction/data.yml.
package me.clip.chatreaction;

import org.bukkit.OfflinePlayer;

public class ReactionAPI {
	public static String getDisplayWord() {
		return StandInPlugin.instance.displayWord;
	}

	public static String getReactionWord() {
		return StandInPlugin.instance.word;
	}

	public static long getStartTime() {
		return StandInPlugin.instance.startTime;
	}

	public static int getWins(OfflinePlayer p) {
		Integer n = StandInPlugin.instance.wins.get(p.getName());
		return n == null ? 0 : n;
	}
}
