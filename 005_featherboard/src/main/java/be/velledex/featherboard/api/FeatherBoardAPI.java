package be.velledex.featherboard.api;

import be.velledex.featherboard.FeatherBoard;
import be.velledex.featherboard.api.events.ScoreboardHideEvent;
import be.velledex.featherboard.api.events.ScoreboardShowEvent;
import be.velledex.featherboard.scoreboard.ScoreboardGroup;
import be.velledex.featherboard.user.FBPlayerData;
import be.velledex.featherboard.user.FBPlayerManager;
import be.velledex.featherboardcore.BasePlugin;
import be.velledex.featherboardcore.console.ConsoleLogger;
import be.velledex.featherboardcore.scoreboard.PlayerScoreboards;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class FeatherBoardAPI {
	/**
	 * Returns the scoreboard group for the given name
	 * 
	 * @param groupName
	 *            name of the group
	 * @return Scoreboard group
	 */
	public static ScoreboardGroup getBoardGroupByName(String groupName) {
		// Returns the first sidebar group whose name matches ignoring case, or null when none
		// matches.
		FeatherBoard featherBoard = (FeatherBoard) BasePlugin.getInstance();
		for (ScoreboardGroup group : featherBoard.getSidebarGroups()) {
			if (group.getName().equalsIgnoreCase(groupName)) {
				return group;
			}
		}
		return null;
	}

	/**
	 * Returns the scoreboard group for the given player based on his permissions
	 * 
	 * @param player
	 *            online player
	 * @return Scoreboard group
	 */
	public static ScoreboardGroup getBoardGroupByPermission(Player player) {
		FeatherBoard featherBoard = (FeatherBoard) BasePlugin.getInstance();
		// Groups are tried in getSidebarGroups order, so the first permitted group wins; null when
		// the player has none.
		for (ScoreboardGroup group : featherBoard.getSidebarGroups()) {
			if (group.hasPermission(player)) {
				return group;
			}
		}
		return null;
	}

	/**
	 * Returns all scoreboard groups for the given player based on his permissions
	 * 
	 * @param player
	 *            online player
	 * @return list of scoreboard groups
	 */
	public static List<ScoreboardGroup> getBoardGroupsByPermission(Player player) {
		FeatherBoard featherBoard = (FeatherBoard) BasePlugin.getInstance();
		// Never returns null: a player without any permitted group gets an empty list, in sidebar
		// group order.
		List<ScoreboardGroup> groups = new ArrayList<ScoreboardGroup>();
		for (ScoreboardGroup group : featherBoard.getSidebarGroups()) {
			if (group.hasPermission(player)) {
				groups.add(group);
			}
		}
		return groups;
	}

	/**
	 * Add a board group to the custom groups list
	 * 
	 * @param group
	 *            scoreboard group
	 */
	public static void addBoardGroup(ScoreboardGroup group) {
		FeatherBoard featherBoard = (FeatherBoard) BasePlugin.getInstance();
		featherBoard.getCustomGroups().add(group);
	}

	/**
	 * Check if a player has a scoreboard. Use this method if you want to check if
	 * the scoreboard is active or not.
	 * 
	 * @param player
	 *            online player
	 * @return scoreboard is shown
	 */
	public static boolean isToggled(Player player) {
		FBPlayerManager playerManager = FBPlayerManager.getInstance();
		// False is also returned when the manager or the player's data is missing, so false does
		// not prove the data says hidden.
		if (playerManager == null) {
			return false;
		}
		FBPlayerData playerData = playerManager.getPlayerData(player);
		if (playerData == null) {
			return false;
		}
		return playerData.isToggled();
	}

	/**
	 * Show another scoreboard to the player instead of the default one
	 * 
	 * @param player
	 *            online player
	 * @param scoreboardName
	 *            name of scoreboard to show
	 */
	public static void showScoreboard(Player player, String scoreboardName) {
		try {
			if (scoreboardName == null) {
				return;
			}
			FBPlayerManager playerManager = FBPlayerManager.getInstance();
			if (playerManager == null) {
				return;
			}
			FBPlayerData playerData = playerManager.getPlayerData(player);
			if (playerData == null) {
				return;
			}
			List<String> override = playerData.getOverride();
			// Removing before adding moves an existing name to the end, so each name appears once
			// and the last entry is always the most recently shown override.
			if (override.contains(scoreboardName)) {
				override.remove(scoreboardName);
			}
			override.add(scoreboardName);
			playerData.setOverride(override);
		} catch (Exception ex) {
		}
	}

	/**
	 * Remove all previous displayed scoreboards and reset the default scoreboard
	 * 
	 * @param player
	 *            online player
	 */
	public static void resetDefaultScoreboard(Player player) {
		FBPlayerManager playerManager = FBPlayerManager.getInstance();
		if (playerManager == null) {
			return;
		}
		FBPlayerData playerData = playerManager.getPlayerData(player);
		if (playerData == null) {
			return;
		}
		ScoreboardGroup previousGroup = getBoardGroupByPermission(player);
		ScoreboardHideEvent hideEvent = new ScoreboardHideEvent(player, previousGroup);
		if (hideEvent.isCancelled()) {
			return;
		}
		// The whole override list is replaced, not only the newest entry.
		playerData.setOverride(new ArrayList<String>());
		if (previousGroup != null) {
			// The player is removed from the first permitted group only; other groups are left as
			// they are.
			previousGroup.removePlayer(player);
		}
	}

	/**
	 * Remove a scoreboard which was applied earlier to the given player
	 * 
	 * @param player
	 *            Player instance
	 * @param scoreboardName
	 *            name of the scoreboard
	 */
	public static void removeScoreboardOverride(Player player, String scoreboardName) {
		try {
			FBPlayerManager playerManager = FBPlayerManager.getInstance();
			if (playerManager == null) {
				return;
			}
			FBPlayerData playerData = playerManager.getPlayerData(player);
			if (playerData == null) {
				return;
			}
			// The lookup ignores case but the list removal below needs an exact match, so a name
			// differing only in case removes the player from the group while its override entry
			// stays.
			ScoreboardGroup previousGroup = getBoardGroupByName(scoreboardName);
			if (previousGroup == null) {
				return;
			}
			ScoreboardHideEvent hideEvent = new ScoreboardHideEvent(player, previousGroup);
			if (hideEvent.isCancelled()) {
				return;
			}
			List<String> override = playerData.getOverride();
			if (override.contains(scoreboardName)) {
				override.remove(scoreboardName);
				playerData.setOverride(override);
			}
			previousGroup.removePlayer(player);
		} catch (Exception ex) {
		}
	}

	/**
	 * Show or hide the scoreboard for a player
	 * 
	 * @param player
	 *            online player
	 */
	public static void toggle(final Player player) {
		toggle(player, false);
	}

	/**
	 * Show or hide the scoreboard for a player
	 * 
	 * @param player
	 *            online player
	 * @param toggle
	 *            old variable toggle is not used
	 */
	public static void toggle(final Player player, boolean toggle) {
		// Check if player is still valid
		FBPlayerManager playerManager = FBPlayerManager.getInstance();
		if (playerManager == null) {
			return;
		}
		FBPlayerData playerData = playerManager.getPlayerData(player);
		if (playerData == null) {
			return;
		}
		if (playerData.isToggled()) {
			ScoreboardHideEvent hideEvent = new ScoreboardHideEvent(player, null);
			if (hideEvent.isCancelled()) {
				return;
			}

			// Marked hidden before the empty scoreboard is applied.
			playerData.setToggled(false);
			// Clear scoreboard
			player.setScoreboard(Bukkit.getScoreboardManager().getNewScoreboard());
		} else {
			ScoreboardShowEvent showEvent = new ScoreboardShowEvent(player, null);
			if (showEvent.isCancelled()) {
				return;
			}

			// Clear, reset and setup run now on the calling thread; the group is only initialised
			// in the delayed task.
			PlayerScoreboards.clearSidebar(player);
			PlayerScoreboards.resetScoreboard(player);
			PlayerScoreboards.setupScoreboard(player);
			// The delay is 5 server ticks. Until it runs the player still reads as hidden, so
			// another toggle in that window takes the show path again.
			BasePlugin.getInstance().getServer().getScheduler().runTaskLater(BasePlugin.getInstance(),
					new Runnable() {

						@Override
						public void run() {
							String defaultGroup = "";
							for (ScoreboardGroup group : ((FeatherBoard) BasePlugin.getInstance()).getSidebarGroups()) {
								if (group.hasPermission(player)) {
									if (defaultGroup.equals("")) {
										defaultGroup = group.getName();
									} else {
										ConsoleLogger.warning("Duplicate group for player " + player.getName() + " named '"
												+ group.getName() + "'. Primary group: " + defaultGroup);
									}
								}
							}
							// Assign this player to the first group he has permission for
							for (ScoreboardGroup group : ((FeatherBoard) BasePlugin.getInstance()).getSidebarGroups()) {
								if (group.hasPermission(player)) {
									// Only the first permitted group is initialised; any later
									// ones only produce the warning above.
									group.init(player);
									break;
								}
							}
							// Unlike the checks at the top, nothing here guards against a missing
							// manager or player data.
							FBPlayerManager playerManager = FBPlayerManager.getInstance();
							FBPlayerData playerData = playerManager.getPlayerData(player);
							playerData.setToggled(true);
						}
					}, 5L);
		}
	}
}
