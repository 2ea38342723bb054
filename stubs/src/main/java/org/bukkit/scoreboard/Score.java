// Stand-in for the Bukkit API (org.bukkit.scoreboard.Score): only the members the plug-in calls.
package org.bukkit.scoreboard;

import org.bukkit.OfflinePlayer;

public interface Score {
	OfflinePlayer getPlayer();
	String getEntry();
	Objective getObjective();
	int getScore();
	void setScore(int s);
	boolean isScoreSet();
	Scoreboard getScoreboard();
}
