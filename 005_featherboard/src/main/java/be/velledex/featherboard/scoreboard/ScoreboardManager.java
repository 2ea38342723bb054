package be.velledex.featherboard.scoreboard;

import be.velledex.featherboard.FeatherBoard;
import be.velledex.featherboard.api.events.ScoreboardShowEvent;
import be.velledex.featherboard.user.FBPlayerData;
import be.velledex.featherboard.user.FBPlayerManager;
import be.velledex.featherboardcore.scoreboard.ScoreboardPackets;
import be.velledex.featherboardcore.utils.server.ServerHelper;

import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Team;

/**
 * Scoreboard manager used to send packets to the player
 */
public class ScoreboardManager implements Runnable {

	/**
	 * Reference to FeatherBoard instance
	 */
	private FeatherBoard plugin = null;
	private HashMap<Player, ScoreboardGroup> groups = new HashMap<Player, ScoreboardGroup>();
	private int taskId = -1;

	/**
	 * Create a new scoreboard manager
	 * 
	 * @param plugin
	 *            FeatherBoard plugin instance
	 */
	public ScoreboardManager(FeatherBoard plugin) {
		setPlugin(plugin);
		// Runs every tick off the main thread, starting one tick after creation.
		setTaskId(plugin.getServer().getScheduler()
				.runTaskTimerAsynchronously(plugin, this, 1L, 1L).getTaskId());
	}

	public boolean isRunning() {
		// True only while a run() pass is executing, not merely while the task is scheduled.
		return Bukkit.getScheduler().isCurrentlyRunning(taskId);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		try {
			// groups maps each player to the group last handled. It is rebuilt on each pass, so
			// players who went offline drop out.
			HashMap<Player, ScoreboardGroup> newGroups = new HashMap<Player, ScoreboardGroup>();
			FBPlayerManager pm = null;
			if (FBPlayerManager.getInstance() != null) {
				pm = FBPlayerManager.getInstance();
			}
			for (Player player : ServerHelper.getOnlinePlayers()) {
				final FBPlayerData pData = pm.getPlayerData(player);
				final List<String> overrides = pData.getOverride();
				final String override = overrides.size() > 0 ? overrides
						.get(overrides.size() - 1) : "";
				final ScoreboardGroup group = findGroup(player, override);
				if (group == null) {
					// With no group, only a sidebar objective whose name starts with mvdwfb is
					// removed. Then every team on the player's scoreboard is unregistered, not
					// only this plugin's. A null entry is recorded below, so the next group gets a
					// full init.
					Objective objective = player.getScoreboard().getObjective(
							DisplaySlot.SIDEBAR);
					if (objective != null
							&& objective.getName().toLowerCase()
									.startsWith("mvdwfb")) {
						player.getScoreboard().clearSlot(DisplaySlot.SIDEBAR);
						objective.unregister();

						for (Team team : player.getScoreboard().getTeams()) {
							team.unregister();
						}
					}
				} else {

					// Check if we need to send something
					if (!group.isDirty()) {
						// For a group that is not dirty, the previous mapping is carried over
						// rather than the group just found. A group change is therefore acted on
						// only during a dirty pass.
						if (groups.containsKey(player)) {
							newGroups.put(player, groups.get(player));
						}
						continue;
					} else {
						boolean toggled = false;
						boolean install = true;
						if (pm != null) {
							install = pData.isStartup();
							toggled = pData.isToggled();
						}
						if ((toggled) || (install)) {
							if (groups.containsKey(player)) {
								ScoreboardGroup pGroup = groups.get(player);
								// A null mapping means no board was shown last pass, so a full
								// init is sent.
								if (pGroup == null) {
									group.init(player);
								} else {
									// A different id means a group switch, which clears the
									// sidebar first. The same group gets an update instead.
									if (!pGroup.equals(group)) {
										switchGroup(group, player);
									} else {
										group.send(player);
									}
								}
							} else {
								// A player not yet tracked gets an update packet, not an init.
								group.send(player);
							}
						}
					}
				}
				// The group is recorded even if nothing was sent because the player is neither
				// toggled nor in startup.
				newGroups.put(player, group);
			}
			groups.clear();
			groups = newGroups;
			// Dirty flags are cleared only after every player was handled, so each change reaches
			// all players in the same pass.
			for (ScoreboardGroup group : getPlugin().getSidebarGroups()) {
				if (group.isDirty()) {
					group.setDirty(false);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Do it in a synchronized task!
	 * 
	 * @param group
	 *            Group to switch to
	 * @param player
	 *            Player instance
	 */
	public void switchGroup(final ScoreboardGroup group, final Player player) {
		getPlugin()
				.getServer()
				.getScheduler()
				.runTask(getPlugin(), new Runnable() {

					@Override
					public void run() {
						ScoreboardShowEvent showEvent = new ScoreboardShowEvent(
								player, null);
						if (showEvent.isCancelled()) {
							// Can't be shown!
							return;
						}
						// The sidebar is cleared and the player gets a fresh scoreboard on the main thread. init
						// follows asynchronously 5 ticks later.
						ScoreboardPackets.clear(player);
						ScoreboardPackets.reset(player);
						ScoreboardPackets.prepare(player);
						getPlugin()
								.getServer()
								.getScheduler()
								.runTaskLaterAsynchronously(getPlugin(),
										new Runnable() {

											@Override
											public void run() {
												group.init(player);
											}
										}, 5L);

					}
				});

	}

	/**
	 * Get the scoreboard that needs to be send to the online player
	 * 
	 * @param player
	 *            Player instance
	 * @return Returns the group that needs to be send
	 */
	public ScoreboardGroup findGroup(Player player, String override) {
		if (getPlugin().getDisabledWorlds().contains(
				player.getWorld().getName())) {
			return null;
		}
		// Without an override, the first assigned group in getSidebarGroups order wins. An
		// override needs an exact, case-sensitive name match, and group names are stored
		// lowercased. An unknown name yields null, which clears the board.
		if (override.equals("")) {
			for (ScoreboardGroup group : plugin.getSidebarGroups()) {
				if (group.isAssigned(player)) {
					return group;
				}
			}
		} else {
			for (ScoreboardGroup group : plugin.getSidebarGroups()) {
				if (group.getName().equals(override)) {
					return group;
				}
			}
		}
		return null;
	}

	/**
	 * @return the plugin
	 */
	public FeatherBoard getPlugin() {
		return plugin;
	}

	/**
	 * @param plugin
	 *            the plugin to set
	 */
	public void setPlugin(FeatherBoard plugin) {
		this.plugin = plugin;
	}

	/**
	 * @return the taskId
	 */
	public int getTaskId() {
		return taskId;
	}

	/**
	 * @param taskId
	 *            the taskId to set
	 */
	public void setTaskId(int taskId) {
		this.taskId = taskId;
	}
}
