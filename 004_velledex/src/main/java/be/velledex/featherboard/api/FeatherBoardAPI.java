package be.velledex.featherboard.api;

import be.velledex.featherboard.FeatherBoard;
import be.velledex.featherboard.api.events.ScoreboardDisableEvent;
import be.velledex.featherboard.api.events.ScoreboardEnableEvent;
import be.velledex.featherboard.api.events.ScoreboardHideEvent;
import be.velledex.featherboard.scoreboard.ScoreboardGroup;
import be.velledex.featherboard.user.FBPlayerData;
import be.velledex.featherboard.user.FBPlayerManager;
import be.velledex.featherboardcore.BasePlugin;
import be.velledex.featherboardcore.updater.UpdateChecker;
import be.velledex.featherboardcore.utils.ConsoleLogger;
import be.velledex.featherboardcore.scoreboard.ScoreboardPackets;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * FeatherBoard API Methods
 */
public class FeatherBoardAPI {

	/**
	 * Get the scoreboard group by its name
	 * 
	 * @param scoreboardName
	 *            Scoreboard group name
	 * @return Source ScoreboardGroup object
	 */
	public static ScoreboardGroup getBoardGroupByName(String scoreboardName) {
		// Matching ignores case and returns the first group in sidebar order, or null when no name
		// matches.
		FeatherBoard plugin = (FeatherBoard) BasePlugin.getInstance();
		for (ScoreboardGroup scoreboardGroup : plugin.getSidebarGroups()) {
			if (scoreboardGroup.getName().equalsIgnoreCase(scoreboardName)) {
				return scoreboardGroup;
			}
		}
		return null;
	}

	/**
	 * Check if an update for FeatherBoard is available
	 * 
	 * @return isUpdated TRUE if an update is available
	 */
	public static boolean isUpdated() {
		return UpdateChecker.updateAvailable();
	}

	/**
	 * Get the latest version of FeatherBoard
	 * 
	 * @return latestVersion
	 */
	public static String lastVersion() {
		return UpdateChecker.getLatestVersion();
	}

	/**
	 * Get a board group by a player's permission
	 * 
	 * @param player
	 *            Bukkit player
	 * @return ScoreboardGroup
	 */
	public static ScoreboardGroup getBoardGroupByPermission(Player player) {
		// The first group in sidebar order whose permission the player holds wins, so that order
		// sets priority; null when none match.
		FeatherBoard plugin = (FeatherBoard) BasePlugin.getInstance();
		for (ScoreboardGroup boardGroup : plugin.getSidebarGroups()) {
			if (boardGroup.hasPermission(player)) {
				return boardGroup;
			}
		}
		return null;
	}

	/**
	 * Get board group by a player's permission
	 * 
	 * @param player
	 *            The bukkit player
	 * @return Scoreboard group
	 */
	public static List<ScoreboardGroup> getBoardGroupsByPermission(Player player) {
		// Returns an empty list, never null, when the player holds no group permission.
		FeatherBoard plugin = (FeatherBoard) BasePlugin.getInstance();
		List<ScoreboardGroup> boardGroups = new ArrayList<>();
		for (ScoreboardGroup boardGroup : plugin.getSidebarGroups()) {
			if (boardGroup.hasPermission(player)) {
				boardGroups.add(boardGroup);
			}
		}
		return boardGroups;
	}

	/**
	 * Add a scoreboard group
	 * 
	 * @param scoreboardGroup
	 */
	public static void addBoardGroup(ScoreboardGroup scoreboardGroup) {
		FeatherBoard plugin = (FeatherBoard) BasePlugin.getInstance();
		plugin.getCustomGroups().add(scoreboardGroup);
	}

	/**
	 * Check if the FeatherBoard scoreboard is enabled
	 * 
	 * @param player
	 *            The player
	 * @return TRUE if scoreboard is enabled
	 */
	public static boolean isToggled(Player player) {
		// Returns false both when the player manager is not loaded and when the player has no
		// data, so false does not prove the board is off.
		FBPlayerManager manager = FBPlayerManager.getInstance();
		if (manager == null) {
			return false;
		}
		FBPlayerData playerData = manager.getPlayerData(player);
		if (playerData == null) {
			return false;
		}
		return playerData.isToggled();
	}

	/**
	 * Show all-purpose scoreboard by group name
	 * 
	 * @param player
	 *            The player
	 * @param groupName
	 *            Name of the group
	 */
	public static void showScoreboard(final Player player, String groupName) {
		// Any exception in here is swallowed without logging.
		try {
			if (groupName == null) {
				// No group name
				return;
			}
			// Group names are kept in lower case, as the boards are loaded
			groupName = groupName.toLowerCase();
			FBPlayerManager manager = FBPlayerManager.getInstance();
			if (manager == null) {
				return;
			}
			FBPlayerData playerData = manager.getPlayerData(player);
			if (playerData == null) {
				return;
			}
			// Removing before appending moves the name to the end, so each name appears once and
			// the last entry is the most recently shown group, which the join listener and
			// getPlayers read.
			List<String> overrideList = playerData.getOverride();
			if (overrideList.contains(groupName)) {
				overrideList.remove(groupName);
			}
			overrideList.add(groupName);
			playerData.setOverride(overrideList);
		} catch (Exception ex) {

		}
	}

	/**
	 * Remove a currently showing group scoreboard
	 * 
	 * @param player
	 * @param groupName
	 */
	public static void removeScoreboardOverride(final Player player, final String groupName) {
		try {
			FBPlayerManager manager = FBPlayerManager.getInstance();
			if (manager == null) {
				return;
			}
			FBPlayerData playerData = manager.getPlayerData(player);
			if (playerData == null) {
				return;
			}
			ScoreboardGroup boardGroup = getBoardGroupByName(groupName);
			if (boardGroup == null) {
				return;
			}
			// Call api hide event
			ScoreboardHideEvent event = new ScoreboardHideEvent(player, boardGroup);
			if (event.isCancelled()) {
				// Cancelled API event
				return;
			}

			// The override is stored under the group's own (lower case) name.
			List<String> overrideList = playerData.getOverride();
			if (overrideList.contains(boardGroup.getName())) {
				overrideList.remove(boardGroup.getName());
				playerData.setOverride(overrideList);
			}
			// Scores are removed from the group even when the name was not in the override list.
			boardGroup.removePlayer(player);
		} catch (Exception ex) {
		}
	}

	/**
	 * Reset a custom set scoreboard This is used when a specific event
	 * scoreboard is set. After the event is done it is required to remove the
	 * showed scoreboard
	 *
	 * @param player
	 *            Player to which the scoreboard is showing
	 */
	public static void resetDefaultScoreboard(Player player) {
		FBPlayerManager manager = FBPlayerManager.getInstance();
		if (manager == null) {
			return;
		}
		FBPlayerData playerData = manager.getPlayerData(player);
		if (playerData == null) {
			return;
		}
		// Disable current scoreboard
		ScoreboardGroup boardGroup = getBoardGroupByPermission(player);
		// Call API hide event
		ScoreboardHideEvent event = new ScoreboardHideEvent(player, boardGroup);
		if (event.isCancelled()) {
			// Cancelled API event
			return;
		}
		// Every override is dropped at once, not only the last one; the group removed is the
		// permission-based one and may be null.
		playerData.setOverride(new ArrayList<String>());
		if (boardGroup != null) {
			boardGroup.removePlayer(player);
		}
	}

	/**
	 * Toggle FeatherBoard scoreboard (on/off)
	 * 
	 * @param player
	 *            Player to toggle scoreboard
	 */
	public static void toggle(Player player) {
		// The flag passed here is ignored by the two-argument version.
		FeatherBoardAPI.toggle(player, false);
	}

	/**
	 * Toggle FeatherBoard scoreboard (on/off)
	 * 
	 * @param player
	 *            Player to toggle scoreboard
	 * @param toggleOff
	 *            Not used
	 */
	public static void toggle(final Player player, boolean toggleOff) {
		FBPlayerManager manager = FBPlayerManager.getInstance();
		if (manager == null) {
			return;
		}
		FBPlayerData playerData = manager.getPlayerData(player);
		if (playerData == null) {
			return;
		}
		if (playerData.isToggled()) {
			// Disable current scoreboard
			// Call API disable event
			ScoreboardDisableEvent event = new ScoreboardDisableEvent(player, null);
			if (event.isCancelled()) {
				// Cancelled API event
				return;
			}
			playerData.setToggled(false);
			// A fresh empty Bukkit scoreboard replaces the sidebar, hiding it for the player.
			player.setScoreboard(Bukkit.getScoreboardManager().getNewScoreboard());
		} else {
			ScoreboardEnableEvent event = new ScoreboardEnableEvent(player, null);
			if (event.isCancelled()) {
				// Cancelled API event
				return;
			}

			// The order of clear, reset and prepare is kept the same as in the listeners before a
			// board is shown again.
			ScoreboardPackets.clear(player);
			ScoreboardPackets.reset(player);
			ScoreboardPackets.prepare(player);

			// Runs 5 ticks later on the main thread; the toggled flag is set only at the end, so
			// isToggled stays false until the board has been initialized.
			BasePlugin.getInstance().getServer().getScheduler().runTaskLater(BasePlugin.getInstance(),
					new Runnable() {
						final Player target;
						{
							this.target = player;
						}

						@Override
						public void run() {
							// An empty string means no group has been found yet; later matches
							// only log a warning, and the first match is the one the next loop
							// initializes.
							String groupName = "";
							FeatherBoard plugin = (FeatherBoard) BasePlugin.getInstance();
							for (ScoreboardGroup boardGroup : plugin.getSidebarGroups()) {
								if (boardGroup.hasPermission(target)) {
									if (groupName.equals("")) {
										groupName = boardGroup.getName();
									} else {
										ConsoleLogger.warn("Duplicate group for player " + target.getName() + " named '"
												+ boardGroup.getName() + "'. Primary group: " + groupName);
									}
								}
							}
							for (ScoreboardGroup boardGroup : plugin.getSidebarGroups()) {
								if (boardGroup.hasPermission(target)) {
									boardGroup.init(target);
									break;
								}
							}
							// The flag is set even when no group matched and nothing was
							// initialized.
							FBPlayerManager.getInstance().getPlayerData(target).setToggled(true);
						}
					}, 5L);
		}
	}
}
