// Stand-in for the game server (CraftBukkit's CraftScoreboardManager): the main scoreboard and new ones.
package org.bukkit.craftbukkit.v1_8_R3;

import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public class CraftScoreboardManager implements ScoreboardManager {
	private final CraftScoreboard main = new CraftScoreboard();

	public Scoreboard getMainScoreboard() { return main; }
	public Scoreboard getNewScoreboard() { return new CraftScoreboard(); }
}
