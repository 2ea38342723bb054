// Stand-in for the Bukkit API (org.bukkit.scoreboard.Team): only the members the plug-in calls.
package org.bukkit.scoreboard;

import java.util.Set;
import org.bukkit.OfflinePlayer;

public interface Team {
	String getName();
	String getDisplayName();
	void setDisplayName(String n);
	String getPrefix();
	void setPrefix(String p);
	String getSuffix();
	void setSuffix(String s);
	boolean allowFriendlyFire();
	void setAllowFriendlyFire(boolean b);
	boolean canSeeFriendlyInvisibles();
	void setCanSeeFriendlyInvisibles(boolean b);
	NameTagVisibility getNameTagVisibility();
	void setNameTagVisibility(NameTagVisibility v);
	Set<OfflinePlayer> getPlayers();
	Set<String> getEntries();
	int getSize();
	Scoreboard getScoreboard();
	void addPlayer(OfflinePlayer p);
	void addEntry(String e);
	boolean removePlayer(OfflinePlayer p);
	boolean removeEntry(String e);
	void unregister();
	boolean hasPlayer(OfflinePlayer p);
	boolean hasEntry(String e);
}
