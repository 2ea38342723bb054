// Stand-in for the Bukkit API (org.bukkit.scoreboard.Objective): only the members the plug-in calls.
package org.bukkit.scoreboard;

import org.bukkit.OfflinePlayer;

public interface Objective {
	String getName();
	String getDisplayName();
	void setDisplayName(String n);
	String getCriteria();
	boolean isModifiable();
	Scoreboard getScoreboard();
	void unregister();
	void setDisplaySlot(DisplaySlot s);
	DisplaySlot getDisplaySlot();
	Score getScore(OfflinePlayer p);
	Score getScore(String entry);
}
