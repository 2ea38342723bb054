// Stand-in for the Bukkit API (org.bukkit.scoreboard.ScoreboardManager): only the members the plug-in calls.
package org.bukkit.scoreboard;

public interface ScoreboardManager {
	Scoreboard getMainScoreboard();
	Scoreboard getNewScoreboard();
}
