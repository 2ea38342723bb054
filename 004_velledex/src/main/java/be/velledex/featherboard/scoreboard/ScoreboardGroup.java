package be.velledex.featherboard.scoreboard;

import be.velledex.featherboard.FeatherBoard;
import be.velledex.featherboard.user.FBPlayerData;
import be.velledex.featherboard.user.FBPlayerManager;
import be.velledex.featherboardcore.hooks.PermissionsHook;
import be.velledex.featherboardcore.utils.ConsoleLogger;
import be.velledex.featherboardcore.util.NumberUtil;
import be.velledex.featherboardcore.utils.server.ServerHelper;
import be.velledex.featherboardcore.scoreboard.ScoreboardPackets;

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
 * Scoreboard group
 *
 * Multiple groups can exist
 */
public class ScoreboardGroup {

	/**
	 * The config constructor lowercases the name, which also forms the permission node
	 * featherboard.group.<name>.
	 */
	private String name = "";

	private FeatherBoard plugin = null;
	private List<ScoreboardPart> parts = new ArrayList<>();
	/**
	 * The id is passed to sendTo and initTo as the packet id.
	 */
	private int id = 0;
	private boolean dirty = false;
	private String condition = "";
	private int priority = 0;
	private ScoreboardAssigning scoreboardAssigning = ScoreboardAssigning.NONE;

	/**
	 * The section path is rootKey and name joined by a dot, for example "boards.default".
	 */
	public ScoreboardGroup(FeatherBoard featherBoard, String rootKey, String scoreboardName,
		YamlConfiguration boardLoader, int id) {
		this(featherBoard, boardLoader.getConfigurationSection(rootKey + "." + scoreboardName), scoreboardName, id);
	}

	/**
	 * Initialize a new scoreboard group object
	 * 
	 * @param featherBoard
	 *            FeatherBoard object
	 * @param configurationSection
	 *            Source configuration section
	 * @param scoreboardName
	 *            Scoreboard key name
	 * @param id
	 *            Scoreboard ID packet ID
	 */
	public ScoreboardGroup(FeatherBoard featherBoard, ConfigurationSection configurationSection, String scoreboardName,
		int id) {
		setPlugin(featherBoard);
		setName(scoreboardName.toLowerCase());
		if (getName() == null) {
			ConsoleLogger.error("Something went wrong getting the name of the scoreboard group!");
		}
		setId(id);

		// With no section the group has no parts, so send and init fail on parts.get(0), and their
		// catch blocks handle it.
		if (configurationSection == null) {
			ConsoleLogger.warn("Error: Could not read '" + scoreboardName + ".yml'");
			return;
		}
		// Parts follow key order and the first one becomes the title. The size check runs before
		// adding, so at most 16 parts are kept: the title plus 15 lines.
		for (String partKey : configurationSection.getKeys(false)) {
			if (parts.size() > 15) {
				ConsoleLogger.warn("Scoreboard group '" + getName() + "' has too many lines!");
				break;
			}
			ScoreboardPart part = new ScoreboardPart(featherBoard, configurationSection.getConfigurationSection(partKey),
				partKey, this);
			if (parts.size() == 0) {
				part.setTitle(true);
			}
			parts.add(part);

		}
	}

	/**
	 * Empty constructor | API
	 */
	public ScoreboardGroup() {
	}

	/**
	 * Show an all purpose scoreboard
	 * 
	 * @param variables
	 */
	public void showScoreboard(Player player, Map<String, String> variables) {
		FBPlayerManager playerManager = FBPlayerManager.getInstance();
		FBPlayerData playerData = playerManager.getPlayerData(player);
		playerData.addOverride(getName());
	}

	/**
	 * Get the number of lines in the scoreboard group
	 * 
	 * @return Number of lines
	 */
	public int getLinesCount() {
		// The title part is not counted; with no parts this returns -1.
		return parts.size() - 1;
	}

	/**
	 * Get all parts of the scoreboard group
	 * 
	 * @return List of scoreboard parts
	 */
	public List<ScoreboardPart> getParts() {
		return parts;
	}

	/**
	 * Pause scoreboard update
	 * 
	 * @param delay
	 *            Delay in ticks
	 */
	public void pause(int delay) {
		setDirty(false);
		for (ScoreboardPart part : parts) {
			part.setPaused(true);
		}
		setDirty(false);
		// Parts resume after delay ticks; the task reads group.parts when it runs, so a list set
		// through setParts in between is the one resumed.
		getPlugin().getServer().getScheduler().runTaskLaterAsynchronously(getPlugin(), new Runnable() {
			final ScoreboardGroup group;
			{
				this.group = ScoreboardGroup.this;
			}

			@Override
			public void run() {
				for (ScoreboardPart part : group.parts) {
					part.setPaused(false);
				}
			}
		}, delay);
	}

	/**
	 * Set the scoreboard parts
	 * 
	 * @param parts
	 *            List of parts
	 */
	public void setParts(List<ScoreboardPart> parts) {
		this.parts = parts;
	}

	/**
	 * Send all static & animatable parts animations frames to the player (For on
	 * animation update)
	 * 
	 * @param player
	 */
	public void send(Player player) {
		try {
			ScoreboardPackets packets = new ScoreboardPackets();
			// Part 0 is always the title, and the parts after it are lines in list order.
			packets.setTitle(parts.get(0).getCurrentAnimation(player));

			for (int i = 1; i < parts.size(); i++) {
				ScoreboardPart part = parts.get(i);
				String currentFrame = part.getCurrentAnimation(player);
				// Frames starting with "|" carry metadata such as "|score:5|Text", which
				// ScoreboardLine parses.
				if (!currentFrame.startsWith("|")) {
					if (part.isStaticLine()) {
						packets.addStaticLine(currentFrame);
					} else {
						// A part hidden in the previous frame is sent again with a score so it
						// reappears, and then its hidden mark is cleared.
						if (part.isHidden(player)) {
							packets.addLineWithScore(currentFrame, -1);
							part.setHidden(false, player);
						} else {
							packets.addLine(currentFrame);
						}
					}
				} else {
					ScoreboardLine scoreboardLine = new ScoreboardLine(currentFrame, -1);
					if (scoreboardLine.isVisible()) {
						int score = scoreboardLine.getScore();
						if (part.isHidden(player)) {
							packets.addLineWithScore(scoreboardLine.getLineToSend(), score);
							part.setHidden(false, player);
						} else {
							if (part.isStaticLine() || scoreboardLine.isForceStatic()) {
								packets.addStaticLineWithScore(scoreboardLine.getLineToSend(), score);
							} else {
								packets.addScoredLine(scoreboardLine.getLineToSend(), score);
							}
						}
					} else {
						packets.addLineWithVisibility(scoreboardLine.getLineToSend(), scoreboardLine.getScore(), true);
						// Marking the part hidden makes the next visible frame re-add it with a
						// score.
						part.setHidden(true, player);
					}
				}
			}
			packets.sendTo(player, getId());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Initialize the scoreboard to use for the player
	 * 
	 * @param player
	 *            The bukkit player
	 */
	public void init(Player player) {
		try {
			ScoreboardPackets packets = new ScoreboardPackets();
			packets.setTitle(parts.get(0).getCurrentAnimation(player));

			for (int i = 1; i < parts.size(); i++) {
				ScoreboardPart part = parts.get(i);
				String currentFrame = part.getCurrentAnimation(player);
				if (!currentFrame.startsWith("|")) {
					if (part.isStaticLine()) {
						packets.addStaticLine(currentFrame);
					} else {
						packets.addLine(currentFrame);
					}
				} else {
					// The leading tags are read by ScoreboardLine, as in send, so each line keeps
					// its position. For "|5|Hello" the score is 5 and the text "Hello".
					ScoreboardLine scoreboardLine = new ScoreboardLine(currentFrame, -1);
					int score = scoreboardLine.getScore();
					if (!scoreboardLine.isVisible()) {
						packets.addLineWithVisibility(scoreboardLine.getLineToSend(), score, true);
						part.setHidden(true, player);
					} else if (part.isStaticLine() || scoreboardLine.isForceStatic()) {
						packets.addStaticLineWithScore(scoreboardLine.getLineToSend(), score);
					} else {
						packets.addScoredLine(scoreboardLine.getLineToSend(), score);
					}
				}
			}
			packets.initTo(player, getId());
		} catch (Exception ex) {
			ConsoleLogger.handleException(ex);
		}
	}

	/**
	 * Get all players with the scoreboard enabled
	 * 
	 * @return List of players
	 */
	public List<Player> getPlayers() {
		// Players in disabled worlds are skipped. With an override, a player is listed only when
		// the last override names this group; otherwise they must be assigned to it. In both cases
		// they must be in startup or toggled.
		List<Player> players = new ArrayList<>();
		for (Player player : ServerHelper.getOnlinePlayers()) {
			if (getPlugin().getDisabledWorlds().contains(player.getWorld().getName())) {
				// Disabled for this world
				continue;
			}
			FBPlayerData playerData = FBPlayerManager.getInstance().getPlayerData(player);
			List<String> overrideList = playerData.getOverride();
			String lastOverride = overrideList.size() > 0 ? overrideList.get(overrideList.size() - 1) : "";
			if (!lastOverride.equals("")) {
				if (lastOverride.equals(getName())) {
					if (getName().equals(lastOverride)) {

						boolean startup = true;
						boolean sameGroup = true;
						if (FBPlayerManager.getInstance() != null) {
							startup = playerData.isStartup() || (playerData.isToggled());
							if (startup && !lastOverride.equals(getName())) {
								sameGroup = false;
							}
						}
						if (startup && sameGroup) {
							players.add(player);
						}
					}
				}
				continue;
			}

			// This is 1 when the player is in startup or has the board toggled on.
			int visible = playerData.isStartup() ? 1 : 0;
			if (visible == 0) {
				visible = playerData.isToggled() ? 1 : 0;
			}
			boolean hasGroup = isAssigned(player);
			if (hasGroup && visible == 1) {
				players.add(player);
			}
		}
		return players;
	}

	/**
	 * Remove all scores of player in this group
	 * 
	 * @param player
	 */
	public void removePlayer(Player player) {
		for (ScoreboardPart part : parts) {
			part.removePlayer(player, 1);
		}
	}

	/**
	 * Check if the group is assigned to the player
	 * 
	 * @param player
	 *            The bukkit player
	 * @return True if the group is assigned to the player
	 */
	public boolean isAssigned(Player player) {
		// The mode is the global one from ScoreboardLoader, not this group's scoreboardAssigning
		// field.
		ScoreboardLoader assigningSettings = ScoreboardLoader.getInstance();
		switch (assigningSettings.getAssigning()) {
			case PERMISSION:
				return hasPermission(player);
			case NONE:
				return false;
			case WORLD:
				// The world name must equal the group name, ignoring case.
				return player.getWorld().getName().equalsIgnoreCase(getName());
			case GROUP:
				String[] groups = PermissionsHook.getInstance().getPlayerGroups(player);
				for (String group : groups) {
					if (group.equalsIgnoreCase(getName())) {
						return true;
					}
				}
				return false;
			case PLACEHOLDER:
				// True only when the placeholder result is the string "true", ignoring case.
				return Boolean
					.valueOf((String) assigningSettings.getPlaceholderReplacer().getResult(assigningSettings.getAssigningValue().replaceAll("^\\{|\\}$", ""), player));
			case TIME:
				// Night is world time 12300 to 23850 inclusive and all other times count as day;
				// groups must be named exactly "day" or "night".
				long time = player.getWorld().getTime();
				boolean day = !(time >= 12300 && time <= 23850);
				if (day && getName().equals("day")) {
					return true;
				}
				if (!day && getName().equals("night")) {
					return true;
				}
				return false;
			default:
				return false;
		}
	}

	/**
	 * Check if a player has permission for this scoreboard group
	 * 
	 * @param player
	 *            The bukkit player
	 * @return TRUE if the player has permission
	 */
	public boolean hasPermission(Player player) {
		// For a group named vip the node is featherboard.group.vip.
		if (player.hasPermission("featherboard.group." + getName())) {
			return true;
		}
		return false;
	}

	/**
	 * Register the scoreboard permission with a default of FALSE
	 */
	public void setDefaultFalse() {
		// The "default" group's node is never registered here. Bukkit throws if a node is already
		// registered, and that is ignored, so repeat calls do no harm.
		if (!getName().equalsIgnoreCase("default")) {
			try {
				Permission perm = new Permission("featherboard.group." + getName().toLowerCase());
				perm.setDefault(PermissionDefault.FALSE);
				Bukkit.getPluginManager().addPermission(perm);
			} catch (Exception ex) {
			}
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public FeatherBoard getPlugin() {
		return plugin;
	}

	public void setPlugin(FeatherBoard plugin) {
		this.plugin = plugin;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public boolean isDirty() {
		return dirty;
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	@Override
	public boolean equals(Object object) {
		// Equality depends on the packet id alone, and the argument is cast to ScoreboardGroup.
		if (((ScoreboardGroup) object).getId() == this.getId()) {
			return true;
		}
		return false;
	}

	/**
	 * Refresh all animations
	 */
	public void refresh() {
		// Each part's base animation is refreshed before that part checks whether it needs a
		// refresh.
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

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public ScoreboardAssigning getScoreboardAssigning() {
		return scoreboardAssigning;
	}

	public void setScoreboardAssigning(ScoreboardAssigning scoreboardAssigning) {
		this.scoreboardAssigning = scoreboardAssigning;
	}

}
