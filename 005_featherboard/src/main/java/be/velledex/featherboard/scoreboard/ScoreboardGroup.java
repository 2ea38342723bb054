package be.velledex.featherboard.scoreboard;

import be.velledex.featherboard.FeatherBoard;
import be.velledex.featherboard.user.FBPlayerData;
import be.velledex.featherboard.user.FBPlayerManager;
import be.velledex.featherboardcore.hooks.PermissionHooks;
import be.velledex.featherboardcore.logging.ConsoleLogger;
import be.velledex.featherboardcore.scoreboard.SidebarPacket;
import be.velledex.featherboardcore.utils.NumberUtils;
import be.velledex.featherboardcore.utils.players.PlayerUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;

/**
 * Represents a (scoreboard) group
 */
public class ScoreboardGroup {
	private String name = "";
	private FeatherBoard plugin = null;
	private List<ScoreboardPart> parts = new ArrayList<ScoreboardPart>();
	private int id = 0;
	private boolean dirty = false;

	private String condition = "";
	private int priority = 0;

	/**
	 * Create a new scoreboard group
	 * 
	 * @param name
	 *            Name of the group
	 */
	public ScoreboardGroup(FeatherBoard plugin, String rootKey,
			String name, YamlConfiguration cfg, int id) {
		// Reads the section at "<rootKey>.<name>". If it is absent, the section is null and
		// the group is left with no parts.
		this(plugin, cfg.getConfigurationSection(rootKey + "." + name),
				name, id);
	}

	/**
	 * Create a new scoreboard group
	 * 
	 * @param plugin
	 *            Featherboard plugin instance
	 * @param cfg
	 *            configuration section
	 * @param name
	 *            Name of the group
	 */
	public ScoreboardGroup(FeatherBoard plugin, ConfigurationSection cfg,
			String name, int id) {
		setPlugin(plugin);
		// Stored lowercased. Overrides are compared with case-sensitive equals, so they only match
		// this group when given in lowercase.
		setName(name.toLowerCase());
		if (getName() == null) {
			ConsoleLogger.error("Something went wrong getting the name of the scoreboard group!");
		}
		setId(id);
		if (cfg == null) {
			ConsoleLogger.warning("Error: Could not read '" + name + ".yml'");
		} else {
			// Parts keep the key order of the section. The size check runs before each add, so at
			// most 16 parts are kept: one title plus 15 lines. The 17th key logs a warning and
			// ends the loop.
			for (String key : cfg.getKeys(false)) {
				// Add parts using same priority as in the file
				if (parts.size() > 15) {
					ConsoleLogger.warning("Scoreboard group '" + getName()
							+ "' has too many lines!");
					break;
				}
				ScoreboardPart part = new ScoreboardPart(plugin,
						cfg.getConfigurationSection(key), key, this);
				// The first part read becomes the title. send and init use index 0 as the
				// objective title and start lines at index 1.
				if (getParts().size() == 0) {
					part.setTitle(true);
				}
				getParts().add(part);
			}
		}
	}

	/**
	 * Create an empty scoreboard group
	 */
	public ScoreboardGroup() {

	}

	/**
	 * Show the given scoreboard
	 * 
	 * @param player
	 *            Player to show it to
	 * @param cdata
	 *            Custom data
	 */
	public void showScoreboard(Player player, Map<String, String> cdata) {
		// Overrides are read as a stack: only the last entry is looked at elsewhere, so this group
		// wins until a later override is added.
		FBPlayerManager.getInstance().getPlayerData(player)
				.addOverride(getName());
	}

	/**
	 * Get the count of lines in this scoreboard
	 * 
	 * @return Lines count
	 */
	public int getLinesCount() {
		// The title part is not counted. A group with no parts returns -1.
		return getParts().size() - 1;
	}

	/**
	 * Get all parts of this group
	 * 
	 * @return Group parts
	 */
	public List<ScoreboardPart> getParts() {
		return parts;
	}

	/**
	 * Pause all scoreboard parts
	 * 
	 * @param tick
	 *            Animation duration
	 */
	public void pause(final int tick) {
		setDirty(false);
		// Every part is paused now and resumed by an async task after tick ticks. The task reads
		// the parts field when it runs, so if setParts replaces the list in between, the new list
		// is the one resumed.
		for (ScoreboardPart part : this.parts) {
			part.setPaused(true);
		}
		setDirty(false);
		// Resume the parts after the given delay
		getPlugin().getServer()
				.getScheduler()
				.runTaskLaterAsynchronously(getPlugin(), new Runnable() {

					@Override
					public void run() {
						// Resume all animations
						for (ScoreboardPart part : parts) {
							part.setPaused(false);
						}
					}
				}, tick);
	}

	/**
	 * Set the parts for this scoreboard
	 * 
	 * @param parts
	 *            Parts
	 */
	public void setParts(List<ScoreboardPart> parts) {
		this.parts = parts;
	}

	/**
	 * Send the first parts of scoreboard
	 * 
	 * @param p
	 *            Player to show it to
	 */
	public void send(Player p) {
		try {
			final SidebarPacket bPacket = new SidebarPacket();
			// parts.get(0) throws on a group with no parts. The exception is caught below and
			// printed, and nothing is sent.
			bPacket.setTitle(parts.get(0).getCurrentAnimation(p)); // objective name
			for (int i = 1; i < parts.size(); i++) {
				final ScoreboardPart part = parts.get(i);
				final String orLine = part.getCurrentAnimation(p);
				if (!orLine.startsWith("|")) {
					// Line without score prefix
					if (!part.isStaticLine()) {
						bPacket.addLine(orLine);
					} else {
						bPacket.addStaticLine(orLine);
					}
				} else {
					// Prefixed lines go through ScoreboardLine, so the score:, hide and visible:
					// options apply here. -1 is the score when no segment sets one.
					final ScoreboardLine slLine = new ScoreboardLine(orLine,
							-1);
					if (slLine.isVisible()) {
						final int score = slLine.getScore();
						if (!part.isStaticLine()) {
							bPacket.addScoredLine(slLine.getLineToSend(), score);
						} else {
							bPacket.addStaticScoredLine(slLine.getLineToSend(), score);
						}
					} else {
						// Hidden lines are still passed to the packet, flagged as hidden, rather
						// than being left out.
						bPacket.addHiddenLine(slLine.getLineToSend(), slLine.getScore(),
								true);
					}
				}
			}
			bPacket.sendUpdate(p, getId());
		} catch (final Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Initialize the scoreboard for the given player
	 * 
	 * @param player
	 *            Player to show it to
	 */
	public void init(Player player) {
		try {
			final SidebarPacket bPacket = new SidebarPacket();
			bPacket.setTitle(parts.get(0).getCurrentAnimation(player));
			for (int i = 1; i < parts.size(); i++) {
				final ScoreboardPart part = parts.get(i);
				final String orLine = part.getCurrentAnimation(player);
				if (!orLine.startsWith("|")) {
					// Line without score prefix
					if (!part.isStaticLine()) {
						bPacket.addLine(orLine);
					} else {
						bPacket.addStaticLine(orLine);
					}
				} else {
					// Only a leading |n| prefix is read here. For "|5|Hello", the inner indexOf is
					// 1, so scoreInt is "5" and the text sent starts at index 3: "Hello".
					String scoreInt = orLine.substring(1,
							orLine.substring(1).indexOf("|") + 1);
					// A prefix that is not an integer drops the line from the initial packet.
					// Options such as score: or hide are not understood here.
					if (NumberUtils.isInteger(scoreInt)) {
						int score = Integer.parseInt(scoreInt);
						if (!part.isStaticLine()) {
							bPacket.addScoredLine(orLine.substring(2 + scoreInt.length()),
									score);
						} else {
							bPacket.addStaticScoredLine(orLine.substring(2 + scoreInt.length()),
									score);
						}
					}
				}
			}
			bPacket.sendInitial(player, getId());
		} catch (final Exception ex) {
			ConsoleLogger.logException(ex);
		}
	}

	/**
	 * Get all players that should see this group
	 * 
	 * @return Players
	 */
	public List<Player> getPlayers() {
		final List<Player> list = new ArrayList<Player>();

		for (final Player player : PlayerUtils.getOnlinePlayers()) {
			// Don't send packets to a player in here!
			if (getPlugin().getDisabledWorlds().contains(
					player.getWorld().getName())) {
				continue;
			}
			// Get the latest override
			final FBPlayerData pData = FBPlayerManager.getInstance()
					.getPlayerData(player);
			final List<String> overrides = pData.getOverride();
			// Only the most recent override counts. An empty list means no override.
			final String override = overrides.size() > 0 ? overrides
					.get(overrides.size() - 1) : "";
			// With an override active, a player is listed only if their latest override is this
			// group and they are toggled or in startup. isAssigned is not consulted.
			if (!override.equals("")) {
				// Override active
				if (override.equals(this.getName())
						&& this.getName().equals(override)) {
					boolean toggled = false;
					boolean install = true;
					boolean matches = true;
					if (FBPlayerManager.getInstance() != null) {
						install = pData.isStartup();
						toggled = pData.isToggled();
						if ((toggled || install) && !this.getName().equals(override)) {
							matches = false;
						}
					}
					if ((toggled || install) && matches) {
						list.add(player);
					}
				}
			} else {
				// Without an override, assignment decides. This is again limited to players that
				// are toggled or in startup.
				if (isAssigned(player)) {
					boolean install = true;
					boolean toggled = false;
					if (FBPlayerManager.getInstance() != null) {
						install = pData.isStartup();
						toggled = pData.isToggled();
					}
					if ((toggled) || (install)) {
						list.add(player);
					}
				}
			}
		}
		return list;
	}

	/**
	 * Remove the player from all parts
	 * 
	 * @param player
	 *            Player instance
	 */
	public void removePlayer(Player player) {
		for (ScoreboardPart part : parts) {
			part.removePlayer(player, 1);
		}
	}

	/**
	 * Check if the user could have this scoreboard
	 * 
	 * @param player
	 *            Player instance
	 * @return Visible
	 */
	public boolean isAssigned(Player player) {
		final ScoreboardManager2 sm = ScoreboardManager2.getInstance();
		switch (sm.getAssignType()) {
		case GROUP:
			return hasPermission(player);
		case WORLD:
			// WORLD mode: a group applies to players in the world of the same name, ignoring case.
			return player.getWorld().getName()
					.equalsIgnoreCase(getName());
		case PLACEHOLDER:
			// Boolean.valueOf yields true only for "true" in any case. Any other result, or null,
			// means not assigned.
			return Boolean.valueOf((String) sm.getGroupRequirement().getResult(
					sm.getGroupRequirementPlaceholder(), player));
		case VAULT_GROUP:
			// Vault groups are matched against this group's name, ignoring case.
			final String[] playerGroups = PermissionHooks.getHook()
					.getPlayerGroups(player);
			for (String sGroup : playerGroups) {
				if (sGroup.equalsIgnoreCase(getName())) {
					return true;
				}
			}
			return false;
		case NONE:
			return false;
		}
		return false;
	}

	/**
	 * Has the player the given permission to show this board?
	 * 
	 * @param player
	 *            Player instance
	 * @return Visible
	 */
	public boolean hasPermission(Player player) {
		if (player.hasPermission("featherboard.group." + getName())) {
			return true;
		}
		return false;
	}

	/**
	 * Set the default permission state to false so no one can see this
	 * scoreboard except when they have the permission
	 */
	public void setDefaultFalse() {
		// The group named default is never given a restricting permission default.
		if (getName().equalsIgnoreCase("default")) {
			return;
		}
		// Bukkit's addPermission throws if the node is already registered, as on a repeated call.
		// That exception, like any other here, is ignored.
		try {
			Permission perm = new Permission("featherboard.group."
					+ getName().toLowerCase());
			perm.setDefault(PermissionDefault.FALSE);
			Bukkit.getPluginManager().addPermission(perm);
		} catch (Exception ex) {

		}

	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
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
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @return the dirty
	 */
	public boolean isDirty() {
		return dirty;
	}

	/**
	 * @param dirty
	 *            the dirty to set
	 */
	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	@Override
	public boolean equals(Object obj) {
		// Groups are equal when their ids match; names and parts are not compared.
		// ScoreboardManager relies on this to tell a group switch from an update.
		ScoreboardGroup group = (ScoreboardGroup) obj;
		if (group.getId() == getId()) {
			return true;
		}
		return false;
	}

	/**
	 * Refresh all parts of this group
	 */
	public void refresh() {
		for (ScoreboardPart part : getParts()) {
			part.getBaseAnimation().refresh();
			part.checkRefreshRequired();
		}
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	/**
	 * @return the priority
	 */
	public int getPriority() {
		return priority;
	}

	/**
	 * @param priority
	 *            the priority to set
	 */
	public void setPriority(int priority) {
		this.priority = priority;
	}
}
