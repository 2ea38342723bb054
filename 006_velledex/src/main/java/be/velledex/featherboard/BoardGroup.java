package be.velledex.featherboard;

import be.velledex.featherboard.api.ScoreboardOverlay;
import be.velledex.featherboard.user.FBPlayerData;
import be.velledex.featherboard.user.FBPlayerManager;
import be.velledex.featherboardcore.logging.PluginLogger;
import be.velledex.featherboardcore.scoreboard.ScoreboardBuilder;
import be.velledex.featherboardcore.utils.NumberUtil;
import be.velledex.featherboardcore.utils.server.ServerUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;

/**
 * Scoreboard group
 */
public class BoardGroup {
	private String name = "";
	private FeatherBoard plugin = null;
	List<BoardPart> parts = new ArrayList<BoardPart>();
	private int id = 0;
	private boolean dirty = false;
	private String condition = "";
	private int priority = 0;
	private ScoreboardOverlay overlay = null;
	private Map<String, ScoreboardOverlay> overlays = Collections.synchronizedMap(new HashMap<String, ScoreboardOverlay>());

	/**
	 * Construct a board group
	 * 
	 * @param plugin
	 *            Plugin instance
	 * @param basePath
	 *            Base path to group
	 * @param groupName
	 *            Group name (lines)
	 * @param config
	 *            Configuration
	 * @param id
	 *            Group id
	 */
	public BoardGroup(FeatherBoard plugin, String basePath, String groupName, YamlConfiguration config, int id) {
		setPlugin(plugin);
		setName(groupName.toLowerCase());
		setId(id);
		for (String part : config.getConfigurationSection(basePath + StringDecoder.decrypt("") + groupName)
				.getKeys(false)) {
			// Check if total size is not more than 15
			if (parts.size() > 15) {
				PluginLogger.warning(StringDecoder.decrypt("")
						+ getName() + StringDecoder.decrypt(""));
				break;
			}

			BoardPart boardPart = new BoardPart(plugin, basePath + StringDecoder.decrypt("") + groupName, part, config, this);
			if (parts.size() == 0) {
				boardPart.setTitle(true);
			}
			parts.add(boardPart);
		}
	}

	public BoardGroup() {
	}

	/**
	 * Show scoreboard group
	 * 
	 * @param player
	 *            Player
	 * @param variables
	 *            Place holders
	 */
	public void showScoreboard(Player player, Map<String, String> variables) {
		FBPlayerData playerData = FBPlayerManager.getInstance().getPlayerData(player);
		playerData.addOverride(getName());
	}

	/**
	 * Get number of lines (without the title)
	 * 
	 * @return Lines
	 */
	public int getLinesCount() {
		return parts.size() - 1;
	}

	/**
	 * @return the parts
	 */
	public List<BoardPart> getParts() {
		return parts;
	}

	/**
	 * Pause board group
	 * 
	 * @param time
	 *            Time to pause board (in ticks)
	 */
	public void pause(int time) {
		setDirty(false);
		for (BoardPart part : parts) {
			part.setPaused(true);
		}
		setDirty(false);
		getPlugin().getServer().getScheduler().runTaskLaterAsynchronously(getPlugin(), new Runnable() {
			@Override
			public void run() {
				for (BoardPart part : parts) {
					part.setPaused(false);
				}
			}
		}, time);
	}

	/**
	 * @param parts
	 *            the parts to set
	 */
	public void setParts(List<BoardPart> parts) {
		this.parts = parts;
	}

	/**
	 * Send board group to player
	 * 
	 * @param player
	 *            Player
	 */
	public void send(Player player) {
		try {
			ScoreboardBuilder builder = new ScoreboardBuilder();
			// Set title
			builder.setTitle(parts.get(0).getCurrentAnimation(player));
			// Add lines
			for (int i = 1; i < parts.size(); i++) {
				BoardPart part = parts.get(i);
				String line = part.getCurrentAnimation(player);
				if (line.startsWith(StringDecoder.decrypt(""))) {
					int firstOccurrence = line.substring(1).indexOf(StringDecoder.decrypt(""));
					String score = line.substring(1, firstOccurrence + 1);
					if (NumberUtil.isInteger(score)) {
						int scoreNr = Integer.parseInt(score);
						if (part.isStaticLine()) {
							builder.addStaticScoredLine(line.substring(score.length() + 2), scoreNr);
						} else {
							builder.addScoredLine(line.substring(score.length() + 2), scoreNr);
						}
					}
				} else {
					if (part.isStaticLine()) {
						builder.addStaticLine(line);
					} else {
						builder.addLine(line);
					}
				}
			}
			builder.send(player, getId());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Initialize board group for player
	 * 
	 * @param player
	 *            Player
	 */
	public void init(Player player) {
		try {
			ScoreboardBuilder builder = new ScoreboardBuilder();
			// Set title
			builder.setTitle(parts.get(0).getCurrentAnimation(player));
			// Add lines
			for (int i = 1; i < parts.size(); i++) {
				BoardPart part = parts.get(i);
				String line = part.getCurrentAnimation(player);
				if (line.startsWith(StringDecoder.decrypt(""))) {
					int firstOccurrence = line.substring(1).indexOf(StringDecoder.decrypt(""));
					String score = line.substring(1, firstOccurrence + 1);
					if (NumberUtil.isInteger(score)) {
						int scoreNr = Integer.parseInt(score);
						if (part.isStaticLine()) {
							builder.addStaticScoredLine(line.substring(score.length() + 2), scoreNr);
						} else {
							builder.addScoredLine(line.substring(score.length() + 2), scoreNr);
						}
					}
				} else {
					if (part.isStaticLine()) {
						builder.addStaticLine(line);
					} else {
						builder.addLine(line);
					}
				}
			}
			builder.init(player, getId());
		} catch (Exception ex) {
			PluginLogger.error(ex);
		}
	}

	/**
	 * Get affected players
	 * 
	 * @return Players
	 */
	public List<Player> getPlayers() {
		List<Player> players = new ArrayList<Player>();
		playerLoop: for (Player player : ServerUtil.getOnlinePlayers()) {
			if (getPlugin().getDisabledWorlds().contains(player.getWorld().getName())) {
				// This world is disabled
				continue;
			}
			FBPlayerData playerData = FBPlayerManager.getInstance().getPlayerData(player);
			List<String> overrides = playerData.getOverride();
			String lastOverride = "";

			if (overrides.size() > 0) {
				lastOverride = overrides.get(overrides.size() - 1);
			}

			if (!lastOverride.equals("")) {
				// We have a override present
				if (lastOverride.equals(getName()) || getName().equals(lastOverride)) {
					boolean displayBoard = true;
					boolean isActiveBoard = true;

					// Is the board enabled for this player
					if (FBPlayerManager.getInstance() != null) {
						if (!playerData.isStartup()) {
							displayBoard = playerData.isToggled();
						}

						if (displayBoard) {
							if (!lastOverride.equals(getName())) {
								isActiveBoard = false;
							}
						}
					}

					if (displayBoard && isActiveBoard) {
						// Add player
						players.add(player);
						continue playerLoop;
					}
				}
			} else {
				// Default check without override
				if (hasPermission(player)) {
					boolean displayBoard = true;
					boolean isActiveBoard = true;
					// Is the board enabled for this player
					if (!playerData.isStartup()) {
						displayBoard = playerData.isToggled();
					}

					if (displayBoard && isActiveBoard) {
						// Add player
						players.add(player);
						continue playerLoop;
					}

				}
			}

		}
		return players;
	}

	/**
	 * Remove player from board
	 * 
	 * @param player
	 *            Player
	 */
	public void removePlayer(Player player) {
		for (BoardPart part : parts) {
			part.removePlayer(player, 1);
		}
	}

	/**
	 * Check if player has permission for board group
	 * 
	 * @param player
	 *            Player
	 * @return <tt>True</tt> if player has permission, <tt>false</tt> otherwise
	 */
	public boolean hasPermission(Player player) {
		if (player.hasPermission(StringDecoder.decrypt("")
				+ getName())) {
			return true;
		}
		return false;
	}

	/**
	 * Set default permission false
	 */
	public void setDefaultFalse() {
		if (getName().equalsIgnoreCase(StringDecoder.decrypt("")))	{
			return;
		}
		
		try	{
			Permission perm = new Permission(StringDecoder.decrypt("") + getName().toLowerCase());
			perm.setDefault(PermissionDefault.FALSE);
			Bukkit.getPluginManager().addPermission(perm);
		} catch (Exception ex)	{
			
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
	public boolean equals(Object o) {
		BoardGroup group = (BoardGroup) o;
		if (group.getId() == getId()) {
			return true;
		}
		return false;
	}

	/**
	 * Force refresh of the group parts
	 */
	public void refresh() {
		for (BoardPart part : getParts()) {
			part.getBaseAnimation().reset();
			part.checkRefreshRequired();
		}
	}

	/**
	 * @return the condition
	 */
	public String getCondition() {
		return condition;
	}

	/**
	 * @param condition
	 *            the condition to set
	 */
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

	/**
	 * @return the overlay
	 */
	public ScoreboardOverlay getOverlay() {
		return overlay;
	}

	/**
	 * @param overlay
	 *            the overlay to set
	 */
	public void setOverlay(ScoreboardOverlay overlay) {
		if (overlay == null)	{
			return;
		}
		this.overlay = overlay;
		this.overlay.start(getPlugin(), this);
		overlays.clear();
	}

	/**
	 * @return the overlays
	 */
	public Map<String, ScoreboardOverlay> getOverlays() {
		return overlays;
	}

	/**
	 * @param overlays
	 *            the overlays to set
	 */
	public void setOverlays(Map<String, ScoreboardOverlay> overlays) {
		this.overlays = overlays;
	}
}
