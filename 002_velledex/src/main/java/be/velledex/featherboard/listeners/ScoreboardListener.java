/*
 * Sets up and tears down sidebars from player events. On join, and for every online player when
 * the core NotifyEvent fires, an asynchronous task five ticks later logs a warning for each
 * visible group after the first, refreshes the first visible group in getSidebarGroups() order and
 * sets the player's "toggle" option to true. Join also schedules an update notice for operators.
 * On quit the sidebar is cleared unless the keep-on-quit setting is on, animations are cleared
 * asynchronously for every group, and the player is released from VersionedSidebar.
 */
package be.velledex.featherboard.listeners;

import be.velledex.featherboard.FeatherBoard;
import be.velledex.featherboard.SidebarGroup;
import be.velledex.featherboardcore.listeners.BaseListener;
import be.velledex.featherboardcore.lang.LanguageManager;
import be.velledex.featherboardcore.config.ConfigFile;
import be.velledex.featherboardcore.events.custom.NotifyEvent;
import be.velledex.featherboardcore.logging.ConsoleLog;
import be.velledex.featherboardcore.logging.MessageSender;
import be.velledex.featherboardcore.updater.UpdateChecker;
import be.velledex.featherboardcore.player.PlayerConfig;
import be.velledex.featherboardcore.player.PlayerDataManager;
import be.velledex.featherboardcore.scoreboard.VersionedSidebar;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;

/**
 * Scoreboard listener for events
 * 
 */
public class ScoreboardListener extends BaseListener {

	public ScoreboardListener(Plugin plugin) {
		super(plugin);
	}

	@EventHandler
	public void onJoin(final PlayerJoinEvent event) {
		Player player = event.getPlayer();
		// Resets the scoreboard at once, before the delayed task below picks and shows a group.
		VersionedSidebar.resetScoreboard(player);

		getPlugin()
				.getServer()
				.getScheduler()
				.runTaskLaterAsynchronously(getPlugin(), new Runnable() {
					@Override
					public void run() {
						// The empty string means no visible group found yet. Example: groups A, B
						// and C all visible gives two warnings, for B and for C, each naming A as
						// the primary group.
						String firstGroup = "";
						for (SidebarGroup group : ((FeatherBoard) getPlugin())
								.getSidebarGroups()) {
							if (group.isVisibleTo(player)) {
								if (firstGroup.equals("")) {
									firstGroup = group.getName();
									continue;
								}
								ConsoleLog.warning("Duplicate group for player "
										+ player.getName() + " named '"
										+ group.getName() + "'. Primary group: "
										+ firstGroup);
							}
						}

						// Walks the same order as the loop above, so the group refreshed is the
						// one the warnings named as primary.
						for (SidebarGroup group : ((FeatherBoard) getPlugin())
								.getSidebarGroups()) {
							if (group.isVisibleTo(player)) {
								group.refreshScoreboard(player);
								break;
							}
						}
						// Set toggle

						PlayerConfig pConfig = PlayerDataManager.getInstance()
								.getPlayerConfig(player);
						// Overwrites any saved value, so FeatherBoardAPI.isToggled reports true
						// for the player after each join.
						pConfig.setOption("toggle", true);
					}
				}, 5);

		// The notice needs all three: update checking enabled in config, an operator, and an
		// update reported; it is sent on the main thread 15 ticks after the join.
		if (ConfigFile.getConfig().getBoolean("update.check")) {
			if (player.isOp()) {
				if (UpdateChecker.isUpdateAvailable()) {
					getPlugin().getServer().getScheduler()
							.runTaskLater(getPlugin(), new Runnable() {
								@Override
								public void run() {
									MessageSender.sendMessage(LanguageManager
											.getPrefix(false, player)
											+ "&cAn update for "
											+ getPlugin().getName()
											+ " is available! &4["
											+ UpdateChecker.getNewVersion() + "]", player);
								}
							}, 15);
				}
			}

		}
	}

	@EventHandler
	public void onLoaded(NotifyEvent event) {
		try {
		// Repeats the join logic for each player already online, each with its own five-tick task.
		for (final Player player : Bukkit.getOnlinePlayers()) {
			getPlugin()
					.getServer()
					.getScheduler()
					.runTaskLaterAsynchronously(getPlugin(), new Runnable() {
						@Override
						public void run() {
							String firstGroup = "";
							for (SidebarGroup group : ((FeatherBoard) getPlugin())
									.getSidebarGroups()) {
								if (group.isVisibleTo(player)) {
									if (firstGroup.equals("")) {
										firstGroup = group.getName();
										continue;
									}
									ConsoleLog.warning("Duplicate group for player "
											+ player.getName() + " named '"
											+ group.getName()
											+ "'. Primary group: " + firstGroup);
								}
							}

							for (SidebarGroup group : ((FeatherBoard) getPlugin())
									.getSidebarGroups()) {
								if (group.isVisibleTo(player)) {
									group.refreshScoreboard(player);
									break;
								}
							}
							// Set toggle

							PlayerConfig pConfig = PlayerDataManager
									.getInstance().getPlayerConfig(player);
							pConfig.setOption("toggle", true);
						}
					}, 5);
		}
		} catch(Exception ex) {
			
		}
	}

	@EventHandler
	public void onLeave(final PlayerQuitEvent event) {
		Player player = event.getPlayer();

		// Clear scoreboard for player
		if (!FeatherBoard.isKeepScoreboardOnQuit()) {
			VersionedSidebar.clearPlayer(player);
			VersionedSidebar.resetScoreboard(player);
		}

		// Disable schedulers
		getPlugin().getServer()
				.getScheduler()
				.runTaskAsynchronously(getPlugin(), new Runnable() {
					@Override
					public void run() {
						// Every group is cleared, not only the one shown, since animations are
						// cleared per group.
						for (SidebarGroup group : ((FeatherBoard) getPlugin())
								.getSidebarGroups()) {
							group.clearPlayerAnimations(player);
						}
					}
				});

		// Runs straight away on the event thread, so it can finish before the asynchronous
		// animation cleanup above.
		VersionedSidebar.releasePlayer(player);
	}
}
