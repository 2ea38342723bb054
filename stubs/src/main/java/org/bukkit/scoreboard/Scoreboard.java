// Stand-in for the Bukkit API (org.bukkit.scoreboard.Scoreboard): only the members the plug-in calls.
package org.bukkit.scoreboard;

import java.util.Set;
import org.bukkit.OfflinePlayer;

public interface Scoreboard {
	Objective registerNewObjective(String name, String criteria);
	Objective getObjective(String name);
	Objective getObjective(DisplaySlot slot);
	Set<Objective> getObjectivesByCriteria(String c);
	Set<Objective> getObjectives();
	Set<Score> getScores(OfflinePlayer p);
	Set<Score> getScores(String entry);
	void resetScores(OfflinePlayer p);
	void resetScores(String entry);
	Team getPlayerTeam(OfflinePlayer p);
	Team getEntryTeam(String entry);
	Team getTeam(String name);
	Set<Team> getTeams();
	Team registerNewTeam(String name);
	Set<OfflinePlayer> getPlayers();
	Set<String> getEntries();
	void clearSlot(DisplaySlot slot);
}
