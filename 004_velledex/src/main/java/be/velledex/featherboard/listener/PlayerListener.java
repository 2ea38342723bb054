/*
 * Shows the sidebar to players once the plugin is ready and clears it when they leave. On join,
 * the player's packet state is reset and prepared at once, and a delayed async task then picks a
 * board: the most recent override if there is one, else the first assigned sidebar group. No board
 * is shown if the player has the board toggled off or is in a disabled world, but the startup flag
 * is cleared either way. onLoaded does the same for everyone online but ignores overrides. onLeave
 * drops the player from every group.
 */
package be.velledex.featherboard.listener;

import be.velledex.featherboard.FeatherBoard;
import be.velledex.featherboard.scoreboard.ScoreboardGroup;
import be.velledex.featherboard.user.FBPlayerData;
import be.velledex.featherboard.user.FBPlayerManager;
import be.velledex.featherboard.user.FBPlayerManagerLoadedEvent;
import be.velledex.featherboardcore.config.PluginConfig;
import be.velledex.featherboardcore.lang.LanguageManager;
import be.velledex.featherboardcore.listener.BaseListener;
import be.velledex.featherboardcore.updater.UpdateChecker;
import be.velledex.featherboardcore.utils.PlayerMessenger;
import be.velledex.featherboardcore.utils.ConsoleLogger;
import be.velledex.featherboardcore.utils.server.ServerHelper;
import be.velledex.featherboardcore.scoreboard.ScoreboardPackets;

import java.util.Collection;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;

/**
 * PlayerListener
 */
public class PlayerListener extends BaseListener {
	public PlayerListener(Plugin plugin) {
		super(plugin);
		// The player manager fires its loaded event before listeners are registered, so the
		// players online at that point are loaded here.
		if (FBPlayerManager.getInstance() != null) {
			onLoaded(null);
		}
	}

	@EventHandler(priority = EventPriority.HIGH)
	public void onJoin(PlayerJoinEvent event) {
		final Player p = event.getPlayer();
		// The packet state is reset and prepared here, during the join event, before the delayed
		// task below calls init.
		ScoreboardPackets.reset(p);
		ScoreboardPackets.prepare(p);

		// Runs off the main thread after the configured show delay plus 5 ticks, so a show delay
		// of 20 waits 25 ticks.
		getPlugin().getServer().getScheduler().runTaskLaterAsynchronously(getPlugin(), new Runnable() {
			@Override
			public void run() {
				String groupName = "";
				FeatherBoard plugin = (FeatherBoard) getPlugin();
				for (ScoreboardGroup boardGroup : plugin.getSidebarGroups()) {
					if (boardGroup.isAssigned(p)) {
						if (groupName.equals("")) {
							groupName = boardGroup.getName();
						}
					}
				}

				FBPlayerData playerData = FBPlayerManager.getInstance().getPlayerData(p);
				// A player who toggled the board off or stands in a disabled world gets no init,
				// yet startup is still cleared below.
				if (playerData.isToggled() && !plugin.getDisabledWorlds().contains(p.getWorld().getName())) {
					List<String> overrideList = playerData.getOverride();
					// The last entry wins: with overrides ["event", "vip"] the "vip" board is
					// shown, and an empty list gives "" and falls back to the first assigned
					// group.
					String lastOverride = overrideList.size() > 0 ? overrideList.get(overrideList.size() - 1) : "";
					if (lastOverride.equals("")) {
						for (ScoreboardGroup boardGroup : plugin.getSidebarGroups()) {
							if (boardGroup.isAssigned(p)) {
								boardGroup.init(p);
								break;
							}
						}
					} else {
						for (ScoreboardGroup boardGroup : plugin.getSidebarGroups()) {
							// An exact match is enough because group names are lower-cased when
							// loaded and FeatherBoardAPI.showScoreboard lower-cases overrides.
							if (boardGroup.getName().equals(lastOverride)) {
								boardGroup.init(p);
								break;
							}
						}
					}
				}
				// Cancel startup
				playerData.setStartup(false);
			}
		}, ((FeatherBoard) getPlugin()).getShowDelay() + 5L);

		// Only operators get the notice, and only when update.check is set; it is sent 15 ticks
		// after join on the main thread.
		if (PluginConfig.getConfig().getBoolean("update.check")) {
			if (p.isOp()) {
				if (UpdateChecker.updateAvailable()) {
					getPlugin().getServer().getScheduler()
							.runTaskLater(getPlugin(), new Runnable() {
								@Override
								public void run() {
									PlayerMessenger.sendMessage(LanguageManager
											.getPrefix(false, p)
											+ "&cAn update for "
											+ getPlugin().getName()
											+ " is available! &4["
											+ UpdateChecker.getLatestVersion() + "]", p);
								}
							}, 15);
				}
			}

		}
	}

	@EventHandler
	public void onLoaded(FBPlayerManagerLoadedEvent event) {
		final Collection<Player> players = ServerHelper.getOnlinePlayers();
		for (Player p : players) {
			// Reset and prepare happen for every online player right away; only init waits for the
			// delayed task.
			ScoreboardPackets.reset(p);
			ScoreboardPackets.prepare(p);
		}

		getPlugin().getServer().getScheduler().runTaskLaterAsynchronously(getPlugin(), new Runnable() {
			@Override
			public void run() {
				for (Player p : players) {
					// Each player has its own try block, so one failure is logged and the
					// remaining players still get their board.
					try {
						String groupName = "";
						for (ScoreboardGroup boardGroup : ((FeatherBoard) getPlugin()).getSidebarGroups()) {
							if (boardGroup.isAssigned(p)) {
								if (((FeatherBoard) getPlugin()).getDisabledWorlds().contains(p.getWorld().getName())) {
									// Disabled for this world
									continue;
								}
								if (groupName.equals("")) {
									groupName = boardGroup.getName();
								}
							}
						}

						FBPlayerData playerData = FBPlayerManager.getInstance().getPlayerData(p);
						if (playerData.isToggled() && !((FeatherBoard) getPlugin()).getDisabledWorlds().contains(p.getWorld().getName())) {

							// Overrides are not read here, unlike onJoin; the first assigned group
							// in sidebar order is initialized.
							for (ScoreboardGroup boardGroup : ((FeatherBoard) getPlugin()).getSidebarGroups()) {
								if (boardGroup.isAssigned(p)) {
									boardGroup.init(p);
									break;
								}
							}
						}
						// Cancel startup
						playerData.setStartup(false);
					} catch (Exception ex) {
						ConsoleLogger.logException(ex);
					}
				}
			}
		}, ((FeatherBoard) getPlugin()).getShowDelay() + 5L);
	}

	@EventHandler
	public void onLeave(PlayerQuitEvent event) {
		final Player player = event.getPlayer();
		// When keep-on-quit is off, the board is cleared and reset first; the remove call at the
		// end runs in either case.
		if (!FeatherBoard.isKeepScoreboardOnQuit()) {
			ScoreboardPackets.clear(player);
			ScoreboardPackets.reset(player);
		}

		getPlugin().getServer().getScheduler().runTaskAsynchronously(getPlugin(), new Runnable() {
			@Override
			public void run() {
				// Scores are removed from every group, not only the one last shown.
				for (ScoreboardGroup boardGroup : ((FeatherBoard) getPlugin()).getSidebarGroups()) {
					boardGroup.removePlayer(player);
				}
			}
		});
		ScoreboardPackets.remove(player);
	}
}
