package be.velledex.featherboard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;

import be.velledex.featherboardcore.animations.Animation;
import be.velledex.featherboardcore.animations.AnimationFrame;
import be.velledex.featherboardcore.animations.frames.EffectFrame;
import be.velledex.featherboardcore.players.uuid.UuidSupport;

/**
 * Class used to manage parts (group / boards)
 */
public class BoardPart {
	private String name = "";

	/* Linked group */
	private BoardGroup group = null;

	/* Animation */
	private Animation baseAnimation = null;
	private Map<String, Animation> animations = Collections
			.<String, Animation> synchronizedMap(new HashMap<String, Animation>());

	private int refreshInterval = 20;

	/* Current plugin instance */
	private FeatherBoard plugin = null;

	/* Is the group part a title? */
	private boolean title = false;

	/* Async task id */
	private int taskId = -1;

	/* Paused? */
	private boolean paused = false;

	/* Line index */
	private int lineIndex = 0;

	/* Static line (only one line) */
	private boolean staticLine = false;

	boolean lagging = false;
	private long lastDelayReport = 0;

	/**
	 * Create a board part from the configuration
	 * 
	 * @param plugin
	 *            FeatherBoard plugin
	 * @param path
	 *            Configuration section of the part
	 * @param partName
	 *            Name of the part
	 * @param config
	 *            Configuration
	 * @param group
	 *            Linked group
	 */
	public BoardPart(FeatherBoard plugin, String path, String partName,
			YamlConfiguration config, BoardGroup group) {
		this.group = group;
		this.name = partName;
		this.setPlugin(plugin);
		this.setLineIndex(group.getParts().size());
		// Load refresh time
		refreshInterval = config.getInt(path + StringDecoder.decode("") + partName
				+ StringDecoder.decode(""));
		if (refreshInterval == 0) {
			refreshInterval = 1;
		}
		List<String> lines = config
				.getStringList(path + StringDecoder.decode("") + partName + StringDecoder.decode(""));
		baseAnimation = new Animation(lines);
		boolean shortLines = config.getBoolean(path + StringDecoder.decode("") + partName
				+ StringDecoder.decode(""));
		baseAnimation.setShortLines(shortLines);
		if (lines.size() == 1
				&& !baseAnimation.isAnimated()
				&& lines.get(0).length() > 32) {
			setStaticLine(true);
		}
		checkRefreshRequired();
	}

	public BoardPart() {

	}

	public void checkRefreshRequired() {
		// Check if a refresh is required
		// Refresh needed if there is more than one frame or a frame that changes

		boolean refreshRequired = true;
		if (getBaseAnimation().getFrames().size() == 1) {
			refreshRequired = false;
			for (AnimationFrame frame : getBaseAnimation().getFrames()) {
				// Dynamic frames and effect frames change over time
				if (frame.isDynamic()) {
					// Refresh required
					refreshRequired = true;
					break;
				}
				if (frame instanceof EffectFrame) {
					refreshRequired = true;
					break;
				}
			}
		}

		if (refreshRequired) {
			if (getTaskId() == -1) {
				if (getPlugin().isDetectPlaceholderDelays()) {
					BukkitTask bTask = plugin.getServer().getScheduler()
							.runTaskTimerAsynchronously(getPlugin(),
									new TimedPlaceholderTask(this), 0,
									refreshInterval);
					setTaskId(bTask.getTaskId());
				} else {
					BukkitTask bTask = plugin.getServer().getScheduler()
							.runTaskTimerAsynchronously(getPlugin(),
									new PlaceholderTask(this), 0,
									refreshInterval);
					setTaskId(bTask.getTaskId());
				}
			}
		} else {
			if (getTaskId() != -1) {
				Bukkit.getScheduler().cancelTask(getTaskId());
			}
		}
	}

	/**
	 * Get if the task is currently running (async)
	 * 
	 * @return Task running
	 */
	public boolean isRunning() {
		return Bukkit.getScheduler().isCurrentlyRunning(taskId);
	}

	/**
	 * Get base animation object
	 * 
	 * @return Base animation
	 */
	public Animation getBaseAnimation() {
		return baseAnimation;
	}

	/**
	 * Set base animation
	 * 
	 * @param baseAnimation
	 *            Base animation
	 */
	public void setBaseAnimation(Animation baseAnimation) {
		this.baseAnimation = baseAnimation;
	}

	/**
	 * Get current board animations (player key with animation)
	 * 
	 * @return Map of animations
	 */
	public Map<String, Animation> getAnimations() {
		return animations;
	}

	/**
	 * Set board animations (player key with animation)
	 * 
	 * @param animations
	 *            Map of animations
	 */
	public void setAnimations(Map<String, Animation> animations) {
		this.animations = animations;
	}

	/**
	 * Remove a player from the player list
	 * 
	 * @param player
	 * @param attempts
	 */
	public void removePlayer(Player player, int attempts) {
		try {
			if (UuidSupport.isSupported()) {
				for (String pl : animations.keySet()) {
					if (pl.equals(player.getUniqueId().toString())) {
						animations.remove(pl);
						break;
					}
				}
			} else {
				for (String pl : animations.keySet()) {
					if (pl.equals(player.getName())) {
						animations.remove(pl);
						break;
					}
				}
			}
		} catch (ConcurrentModificationException exc) {
			if (attempts == 5) {
				return;
			}
			removePlayer(player, attempts + 1);
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Get the number of ticks between each refresh
	 * 
	 * @return Refresh interval (in ticks)
	 */
	public int getRefreshInterval() {
		return refreshInterval;
	}

	/**
	 * Set the number of ticks between each refresh
	 * 
	 * @param refreshInterval
	 *            The number of ticks between each refresh
	 */
	public void setRefreshInterval(int refreshInterval) {
		this.refreshInterval = refreshInterval;
	}

	/**
	 * Get BoardGroup
	 * 
	 * @return BoardGroup
	 */
	public BoardGroup getGroup() {
		return group;
	}

	/**
	 * Set BoardGroup
	 * 
	 * @param group
	 */
	public void setGroup(BoardGroup group) {
		this.group = group;
	}

	/**
	 * Get current FeatherBoard plugin instance
	 * 
	 * @return FeatherBoard plugin
	 */
	public FeatherBoard getPlugin() {
		return plugin;
	}

	/**
	 * Set linked FeatherBoard plugin
	 * 
	 * @param plugin
	 */
	public void setPlugin(FeatherBoard plugin) {
		this.plugin = plugin;
	}

	/**
	 * Get current animation
	 * 
	 * @return Current animation line of the player
	 */
	public String getCurrentAnimation(Player player) {
		String playerName = null;
		if (UuidSupport.isSupported()) {
			playerName = player.getUniqueId().toString();
		} else {
			playerName = player.getName();
		}
		if (!animations.containsKey(playerName)) {
			Animation baseAnimC = new Animation(getBaseAnimation());
			baseAnimC.update(player);
			animations.put(playerName, baseAnimC);
		}
		return animations.get(playerName).getCurrentLine();
	}

	public boolean isTitle() {
		return title;
	}

	public void setTitle(boolean title) {
		this.title = title;
	}

	public int getTaskId() {
		return taskId;
	}

	public void setTaskId(int taskId) {
		this.taskId = taskId;
	}

	public boolean isPaused() {
		return paused;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	public int getLineIndex() {
		return lineIndex;
	}

	public void setLineIndex(int lineIndex) {
		this.lineIndex = lineIndex;
	}

	public boolean isStaticLine() {
		return staticLine;
	}

	public void setStaticLine(boolean staticLine) {
		this.staticLine = staticLine;
	}

	public boolean isLagging() {
		return lagging;
	}

	public void setLagging(boolean lagging) {
		this.lagging = lagging;
	}

	/**
	 * Update the animations of every player in the group
	 */
	final void updatePlaceholders() {
		try {
			if (!isPaused()) {
				List<Player> players = new ArrayList<>(getGroup().getPlayers());
				if (UuidSupport.isSupported()) {
					for (Player pl : players) {
						if (!animations.containsKey(pl.getUniqueId().toString())) {
							animations.put(pl.getUniqueId().toString(),
									new Animation(getBaseAnimation()));
						}
						animations.get(pl.getUniqueId().toString()).update(pl);
					}
				} else {
					for (Player pl : players) {
						if (!animations.containsKey(pl.getName())) {
							animations.put(pl.getName(), new Animation(
									getBaseAnimation()));
						}
						animations.get(pl.getName()).update(pl);
					}
				}
				getGroup().setDirty(true);
			}
		} catch (Exception exc) {
		}
	}

	public long getLastDelayReport() {
		return lastDelayReport;
	}

	public void setLastDelayReport(long lastDelayReport) {
		this.lastDelayReport = lastDelayReport;
	}

}
