package be.velledex.featherboardcore.scoreboard;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * The sidebar of one group for one player, drawn by the back-end the antiflicker setting chose:
 * a plain objective (mode 1) or one team per line (mode 2). Static lines are the long ones.
 */
public class ScoreboardPackets {
	private static int mode = 2;
	private ScoreboardBackend sidebar = mode == 1 ? new SimpleSidebar() : new ListSidebarScoreboard();

	public ScoreboardPackets() {
	}

	/**
	 * Choose the back-end for the sidebars made from now on
	 * 
	 * @param mode
	 *            1 plain objective, 2 team based
	 */
	public ScoreboardPackets(int mode) {
		ScoreboardPackets.mode = mode;
	}

	public void setTitle(String title) {
		sidebar.setTitle(title);
	}

	public void addLine(String line) {
		sidebar.addUnscoredLine(line);
	}

	public void addStaticLine(String line) {
		sidebar.addPlainLine(line);
	}

	public void addScoredLine(String line, int score) {
		sidebar.setLine(line, score);
	}

	public void addStaticLineWithScore(String line, int score) {
		sidebar.addLine(line, score);
	}

	/**
	 * Add a line that was hidden, so it is scored again on update
	 */
	public void addLineWithScore(String line, int score) {
		sidebar.setLineDeferred(line, score, true);
	}

	public void addLineWithVisibility(String line, int score, boolean hidden) {
		if (hidden) {
			sidebar.addHiddenLine(line, score);
		} else {
			sidebar.setLine(line, score);
		}
	}

	/**
	 * Update the sidebar the player already has (nothing is drawn before initTo)
	 */
	public void sendTo(Player player, int id) {
		sidebar.updateSidebar(player, id);
	}

	/**
	 * Draw the sidebar for the player
	 */
	public void initTo(Player player, int id) {
		sidebar.refreshSidebar(player, id);
	}

	/**
	 * Remove the sidebars of all online players
	 */
	public static void reset() {
		ListSidebarScoreboard.resetAllPlayers();
	}

	/**
	 * Give the player an empty scoreboard of their own
	 */
	public static void reset(Player player) {
		player.setScoreboard(Bukkit.getScoreboardManager().getNewScoreboard());
	}

	public static void prepare(Player player) {
		ListSidebarScoreboard.ensurePlayerId(player);
	}

	public static void clear(Player player) {
		ListSidebarScoreboard.clearSidebar(player);
	}

	public static void remove(Player player) {
		ListSidebarScoreboard.forgetPlayer(player);
	}
}
