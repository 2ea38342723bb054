/*
 * Per-tick async task that decides which group each online player sees and pushes it when that
 * group has changed. For each player it takes the first visible group. If there is none, it clears
 * a sidebar objective whose name carries this plugin's prefix. If the group is dirty and the
 * player's toggle is on, it chooses between a full update and a plain send by comparing with the
 * player's group from the previous tick. Afterwards it clears every group's dirty flag, which
 * SidebarPart animation tasks set again.
 */
package be.velledex.featherboard;

import be.velledex.featherboardcore.player.PlayerConfig;
import be.velledex.featherboardcore.player.PlayerDataManager;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;

public class GroupUpdater implements Runnable {
	private FeatherBoard plugin = null;
	/**
	 * Rebuilt every tick from the players online at that tick, so players who leave drop out of
	 * the map.
	 */
	private HashMap<Player, SidebarGroup> lastGroups = new HashMap<Player, be.velledex.featherboard.SidebarGroup>();

	public GroupUpdater(FeatherBoard plugin) {
		setPlugin(plugin);
		// Runs asynchronously with a one-tick delay and a one-tick period; each reloadGroups call
		// creates one of these.
		plugin.getServer().getScheduler().runTaskTimerAsynchronously(plugin, this, 1, 1);
	}

	@Override
	public void run() {
		try {
			HashMap<Player, SidebarGroup> newLastGroups = new HashMap<Player, be.velledex.featherboard.SidebarGroup>();
			for (Player player : Bukkit.getOnlinePlayers()) {
				// Check toggle state
				boolean toggled = true;

				// Without a PlayerDataManager the toggle stays true, so the board is shown.
				if (PlayerDataManager.getInstance() != null) {
					PlayerConfig pConfig = PlayerDataManager.getInstance().getPlayerConfig(player);
					toggled = pConfig.getBoolean("toggle");
				}

				SidebarGroup group = getGroupFor(player);
				if (group == null) {
					Objective sidebar = player.getScoreboard().getObjective(DisplaySlot.SIDEBAR);
					// Prefix check is case-insensitive and limits clearing to sidebars this plugin
					// created.
					if (sidebar != null && sidebar.getName().toLowerCase().startsWith("mvdwfb")) {
						player.getScoreboard().clearSlot(DisplaySlot.SIDEBAR);
					}
				} else {
					if (group.isDirty() && toggled) {
						// Check if last group was the same
						if (lastGroups.containsKey(player)) {
							SidebarGroup lastGroup = lastGroups.get(player);
							// A player who had no group last tick, or whose group now has a
							// different priority, gets refreshScoreboard (update); the same
							// priority gets sendScoreboard (display).
							if (lastGroup == null) {
								// Send new scoreboard
								group.refreshScoreboard(player);
							} else if (!lastGroup.hasSamePriority(group)) {
								// Send new scoreboard
								group.refreshScoreboard(player);
							} else {
								group.sendScoreboard(player);
							}
						} else {
							// First tick for this player, such as right after a join or a reload.
							group.sendScoreboard(player);
						}
					}
				}
				newLastGroups.put(player, group);
			}
			lastGroups.clear();
			lastGroups = newLastGroups;

			// Clear the dirty state of all groups
			for (SidebarGroup group : getPlugin().getSidebarGroups()) {
				if (group.isDirty()) {
					group.setDirty(false);
				}
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Scans in list order and returns the first group the player has permission for, or null if
	 * none.
	 */
	public SidebarGroup getGroupFor(Player player) {
		for (SidebarGroup group : plugin.getSidebarGroups()) {
			if (group.isVisibleTo(player)) {
				return group;
			}
		}
		return null;
	}

	public FeatherBoard getPlugin() {
		return plugin;
	}

	public void setPlugin(FeatherBoard plugin) {
		this.plugin = plugin;
	}
}
