package be.velledex.featherboard.api;

import be.velledex.featherboard.scoreboard.ScoreboardGroup;
import be.velledex.featherboardcore.BasePlugin;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * 
 * Overlay api
 * 
 *
 */
public class OverlayAPI {

	/**
	 * Show a board over the player's own board for a time, after which his own board is back
	 * 
	 * @param player
	 *            Online player
	 * @param scoreboardName
	 *            Name of the board to show
	 * @param ticks
	 *            Time to show it in ticks (20 ticks = 1 second)
	 * @return false when no board has that name
	 */
	public static boolean showOverlay(final Player player, String scoreboardName, long ticks) {
		final ScoreboardGroup group = FeatherBoardAPI.getBoardGroupByName(scoreboardName);
		if (group == null) {
			return false;
		}
		FeatherBoardAPI.showScoreboard(player, group.getName());
		Bukkit.getScheduler().runTaskLater(BasePlugin.getInstance(), new Runnable() {
			public void run() {
				if (player.isOnline()) {
					FeatherBoardAPI.removeScoreboardOverride(player, group.getName());
				}
			}
		}, ticks);
		return true;
	}
}
