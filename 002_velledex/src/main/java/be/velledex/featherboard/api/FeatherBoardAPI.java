package be.velledex.featherboard.api;

import be.velledex.featherboard.FeatherBoard;
import be.velledex.featherboard.SidebarGroup;
import be.velledex.featherboardcore.BasePlugin;
import be.velledex.featherboardcore.player.PlayerConfig;
import be.velledex.featherboardcore.player.PlayerDataManager;

import org.bukkit.entity.Player;

/**
 * FeatherBoard API
 * 
 */
public class FeatherBoardAPI {

	/**
	 * Get board group by name
	 * 
	 * @param name
	 *            FeatherBoard group name
	 * @return Board group
	 */
	public static SidebarGroup getBoardGroupByName(String name) {
		FeatherBoard plugin = (FeatherBoard) BasePlugin.getInstance();
		// Groups are checked in the order getSidebarGroups returns them, so the first matching
		// group wins over any later one.
		for (SidebarGroup group : plugin.getSidebarGroups()) {
			// Names match without regard to case; null is returned when no group has the name.
			if (group.getName().equalsIgnoreCase(name)) {
				return group;
			}
		}
		return null;
	}

	/**
	 * Get board group by permission
	 * 
	 * @param player
	 *            Player
	 * @return Board group
	 */
	public static SidebarGroup getBoardGroupByPermission(Player player) {
		FeatherBoard plugin = (FeatherBoard) BasePlugin.getInstance();
		for (SidebarGroup group : plugin.getSidebarGroups()) {
			// A player who can see several groups gets only the first; null means no group is
			// visible to them.
			if (group.isVisibleTo(player)) {
				return group;
			}
		}
		return null;
	}

	/**
	 * Add board group
	 * 
	 * @param group
	 *            Group to add
	 */
	public static void addBoardGroup(SidebarGroup group) {
		FeatherBoard plugin = (FeatherBoard) BasePlugin.getInstance();
		plugin.getCustomGroups().add(group);
	}

	/**
	 * Is the scoreboard toggled for the player
	 * 
	 * @param player
	 *            Player
	 * @return Toggled
	 */
	public static boolean isToggled(Player player) {
		PlayerDataManager manager = PlayerDataManager.getInstance();
		// False is returned both when no manager or config exists and when the flag is off, so
		// callers cannot tell these apart.
		if (manager == null) {
			return false; // Manager not enabled
		}
		PlayerConfig pConfig = manager.getPlayerConfig(player);
		if (pConfig == null) {
			return false; // No config for this player
		}
		return pConfig.getBoolean("toggle");
	}

	/**
	 * Toggle scoreboard for the player
	 * 
	 * @param player
	 *            Player to toggle for
	 */
	public static void toggle(Player player) {
		PlayerDataManager manager = PlayerDataManager.getInstance();
		if (manager == null) {
			return; // Manager not enabled
		}
		PlayerConfig pConfig = manager.getPlayerConfig(player);
		if (pConfig == null) {
			return; // No config for this player
		}
		// Flips the same "toggle" key that isToggled reads and that ScoreboardListener sets to
		// true after join.
		if (pConfig.getBoolean("toggle")) {
			pConfig.setOption("toggle", false);
		} else {
			pConfig.setOption("toggle", true);
		}
	}

}
