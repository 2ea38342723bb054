/*
 * Gives each player a sidebar when they join, when the player manager finishes loading, and clears
 * it when they leave. Join and load first reset and set up the player's scoreboards right away.
 * The choice of group is then left to an async task that runs 5 ticks plus the plugin's show delay
 * later. That task only calls init on a group if the player's data is toggled, and it always
 * clears the startup flag afterwards. On quit, the player is removed from every sidebar group on
 * another thread and then unregistered.
 */
package be.velledex.featherboard.listener;

import be.velledex.featherboard.FeatherBoard;
import be.velledex.featherboard.scoreboard.ScoreboardGroup;
import be.velledex.featherboard.user.FBPlayerData;
import be.velledex.featherboard.user.FBPlayerManager;
import be.velledex.featherboard.user.FBPlayerManagerLoadedEvent;
import be.velledex.featherboardcore.console.ConsoleLogger;
import be.velledex.featherboardcore.listener.BaseListener;
import be.velledex.featherboardcore.scoreboard.PlayerScoreboards;
import be.velledex.featherboardcore.utils.bukkit.BukkitUtils;

import java.util.Collection;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;

public class PlayerListener extends BaseListener {

	public PlayerListener(Plugin plugin) {
		super(plugin);
	}

	@EventHandler(priority = EventPriority.HIGH)
	public void onJoin(PlayerJoinEvent event) {
		final Player player = event.getPlayer();
		// Clear scoreboards
		PlayerScoreboards.resetScoreboard(player);
		PlayerScoreboards.setupScoreboard(player);

		// Start The Scoreboard Task
		getPlugin().getServer().getScheduler().runTaskLaterAsynchronously(getPlugin(),
				new Runnable() {
					// Group choice is delayed past the configured show delay so the player's data
					// and permissions are ready.
					@Override
					public void run() {
						String defaultGroup = "";
						FeatherBoard plugin = (FeatherBoard) getPlugin();
						for (ScoreboardGroup group : ((FeatherBoard) getPlugin()).getSidebarGroups()) {
							if (group.isAssigned(player)) {
								if (defaultGroup.equals("")) {
									defaultGroup = group.getName();
								}
							}
						}
						FBPlayerData playerData = FBPlayerManager.getInstance().getPlayerData(player);
						if (playerData.isToggled()) {
							List<String> override = playerData.getOverride();
							// The newest override is the last list entry, because showScoreboard
							// moves a re-requested name to the end; for ["vip","event"] this gives
							// "event", and an empty list gives "" so the first assigned group is
							// used.
							String lastOverride = (override.size() > 0) ? override.get(override.size() - 1) : "";
							if (lastOverride.equals("")) {
								for (ScoreboardGroup group : plugin.getSidebarGroups()) {
									if (group.isAssigned(player)) {
										group.init(player);
										break;
									}
								}
							} else {
								for (ScoreboardGroup group : plugin.getSidebarGroups()) {
									// The match is case-sensitive, so an override is only honoured
									// if its stored name has the group's exact case.
									if (group.getName().equals(lastOverride)) {
										group.init(player);
										break;
									}
								}
							}

						}
						// Startup ends here even for players whose scoreboard is toggled off.
						playerData.setStartup(false);
					}
				}, 5L + ((FeatherBoard) getPlugin()).getShowDelay());
	}

	/**
	 * Load all online players once player manager is loaded
	 * 
	 * @param event
	 *            player manager loaded event
	 */
	@EventHandler
	public void onLoaded(FBPlayerManagerLoadedEvent event) {
		final Collection<? extends Player> players = BukkitUtils.getOnlinePlayers();
		for (Player p : players) {
			PlayerScoreboards.resetScoreboard(p);
			PlayerScoreboards.setupScoreboard(p);
		}
		// One delayed task covers every player that was online when the event fired.
		getPlugin().getServer().getScheduler().runTaskLaterAsynchronously(getPlugin(),
				new Runnable() {
					@Override
					public void run() {
						for (Player player : players) {
							try {
								String defaultGroup = "";
								for (ScoreboardGroup group : ((FeatherBoard) getPlugin())
										.getSidebarGroups()) {
									if (group.hasPermission(player) && !((FeatherBoard) getPlugin())
											.getDisabledWorlds().contains(player.getWorld().getName())) {
										if (defaultGroup.equals("")) {
											defaultGroup = group.getName();
										}
									}
								}
								FBPlayerData playerData = FBPlayerManager.getInstance().getPlayerData(player);
								// Unlike onJoin, stored overrides are not consulted here; the
								// first group by hasPermission is used.
								if (playerData.isToggled()) {
									for (ScoreboardGroup group : ((FeatherBoard) getPlugin())
											.getSidebarGroups()) {
										if (group.hasPermission(player)) {
											group.init(player);
											break;
										}
									}
								}
								playerData.setStartup(false);
							} catch (Exception ex) {
								// A failure for one player is logged, and the loop moves on to the
								// rest.
								ConsoleLogger.logException(ex);
							}
						}
					}
				}, 5L + ((FeatherBoard) getPlugin()).getShowDelay());
	}

	@EventHandler
	public void onLeave(PlayerQuitEvent event) {
		final Player player = event.getPlayer();
		// With keep-on-quit enabled, the client's sidebar is left as it is.
		if (!FeatherBoard.isKeepScoreboardOnQuit()) {
			PlayerScoreboards.clearSidebar(player);
			PlayerScoreboards.resetScoreboard(player);
		}
		getPlugin().getServer().getScheduler().runTaskAsynchronously(getPlugin(), new Runnable() {

			@Override
			public void run() {
				for (ScoreboardGroup group : ((FeatherBoard) getPlugin()).getSidebarGroups()) {
					group.removePlayer(player);
				}
			}
		});
		// This runs on the event thread and does not wait for the async group removal above.
		PlayerScoreboards.unregisterPlayer(player);
	}

}
