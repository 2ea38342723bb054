package be.velledex.featherboard.api;

import be.velledex.featherboard.BoardGroup;
import be.velledex.featherboardcore.logging.PluginLogger;
import be.velledex.featherboardcore.players.uuid.UuidSupport;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * 
 * Scoreboard overlay for plugin built-in functionality. A scoreboard overlay is
 * a top element for the default/merged element.
 * 
 * Actions:
 * <ul>
 * <li>Transition frame-in {@link Frame}.
 * <li>Transition frame-out {@link Frame}.
 * <li>Idle frames {@link Frame}.
 * </ul>
 * 
 *
 */
public class ScoreboardOverlay {
	/**
	 * Frames In
	 */
	private List<Frame> framesIn = new ArrayList<Frame>();

	/**
	 * Frames Out
	 */
	private List<Frame> framesOut = new ArrayList<Frame>();

	/**
	 * Frames Idle
	 */
	private List<Frame> framesIdle = new ArrayList<Frame>();

	/**
	 * Short name
	 */
	private String shortName = "";

	/**
	 * Group
	 */
	private BoardGroup group = null;

	/**
	 * Animation speed
	 */
	private int animationSpeed = 1;

	/**
	 * Animation index
	 */
	private int index = 0;
	
	/**
	 * Dirty
	 */
	private boolean dirty = false;

	/**
	 * ScoreboardOverlay constructor
	 * 
	 * @param shortName
	 *            Short name
	 * @param animationSpeed
	 *            Speed in ticks (20 ticks = 1 second)
	 */
	public ScoreboardOverlay(String shortName, int animationSpeed) {
		setShortName(shortName);
		setAnimationSpeed(animationSpeed);
	}

	/**
	 * ScoreboardOverlay constructor
	 */
	public ScoreboardOverlay() {
	}

	public ScoreboardOverlay(ScoreboardOverlay current) {
		// Clones the overlay
		framesIn = new ArrayList<Frame>(current.getFramesIn());
		framesOut = new ArrayList<Frame>(current.getFramesOut());
		framesIdle = new ArrayList<Frame>(current.getFramesIdle());
		shortName = current.shortName;
		group = current.group;
		animationSpeed = current.animationSpeed;
		index = current.index;
	}

	/**
	 * Start the overlay scheduled task
	 * 
	 * @param plugin
	 *            Plugin instance
	 * @param group
	 *            group
	 */
	public void start(Plugin plugin, BoardGroup group) {
		this.group = group;
		// Runs off the main thread, first after animationSpeed ticks and then every animationSpeed
		// ticks; with 20 that is once per second.
		Bukkit.getScheduler().runTaskTimerAsynchronously(plugin,
				new Runnable() {
					public void run() {
						try {
							// Every animation interval set the index +1
							List<Player> players = new ArrayList<Player>(
									getGroup().getPlayers());
							// This check picks the map key: the UUID string when it returns true,
							// otherwise the player name.
							if (UuidSupport.isSupported()) {
								for (Player p : players) {
									if (!getGroup().getOverlays().containsKey(
											p.getUniqueId().toString())) {
										// Each player gets a lazily made copy of the group's
										// overlay, so every player's index advances on its own,
										// starting from the template's index.
										ScoreboardOverlay so = new ScoreboardOverlay(
												getGroup().getOverlay());
										getGroup().getOverlays().put(p.getUniqueId().toString(),
												so);
									}
									ScoreboardOverlay overlay = getGroup()
											.getOverlays().get(
													p.getUniqueId().toString());
									// The index only grows and is never wrapped or reset here.
									overlay.setIndex(overlay.getIndex() + 1);
								}
							} else {
								for (Player p : players) {
									if (!getGroup().getOverlays().containsKey(
											p.getName())) {
										ScoreboardOverlay so = new ScoreboardOverlay(
												getGroup().getOverlay());
										getGroup().getOverlays().put(p.getName(),
												so);
									}
									ScoreboardOverlay overlay = getGroup()
											.getOverlays().get(
													p.getName());
									overlay.setIndex(overlay.getIndex() + 1);
								}
							}
						} catch (Exception e) {
							PluginLogger.error(e);
						}
					}
				}, getAnimationSpeed(), getAnimationSpeed());
	}

	/**
	 * Stop the scheduled task
	 */
	public void stop() {

	}

	/**
	 * Get merged line with overlay
	 * 
	 * @param line
	 *            Line to append
	 * @param lineNumber
	 *            Line number (to merge)
	 * @return Line merged or regular line
	 */
	public String getMergedLine(String line, int lineNumber) {
		// The line comes back unchanged and lineNumber is not used.
		return line;
	}

	/**
	 * Get current frame
	 * 
	 * @return {@link Frame}
	 */
	public Frame getCurrentFrame() {
		Frame frame = null;
		int inSize = getFramesIn().size();

		// While the index is below the number of in-frames, the in-frame at that index is
		// returned; after them the idle frames loop.
		if (getIndex() < inSize) {
			frame = getFramesIn().get(getIndex());
		} else {
			frame = getFramesIdle().get((getIndex() - inSize) % getFramesIdle().size());
		}
		return frame;
	}

	/**
	 * Get frames to display when the scoreboard is created
	 * 
	 * @return the framesIn
	 */
	public List<Frame> getFramesIn() {
		return framesIn;
	}

	/**
	 * Set the frames to display when the scoreboard is created
	 * 
	 * @param framesIn
	 *            the framesIn to set
	 */
	public void setFramesIn(List<Frame> framesIn) {
		// The given list is stored as is, so later changes to it show through this overlay.
		this.framesIn = framesIn;
	}

	/**
	 * Get frames to display when the scoreboard is destroyed
	 * 
	 * @return the framesOut
	 */
	public List<Frame> getFramesOut() {
		return framesOut;
	}

	/**
	 * Set the frames to display when scoreboard is destroyed
	 * 
	 * @param framesOut
	 *            the framesOut to set
	 */
	public void setFramesOut(List<Frame> framesOut) {
		this.framesOut = framesOut;
	}

	/**
	 * Get the frames idle
	 * 
	 * @return the framesIdle
	 */
	public List<Frame> getFramesIdle() {
		return framesIdle;
	}

	/**
	 * Set the frames when idle
	 * 
	 * @param framesIdle
	 *            the framesIdle to set
	 */
	public void setFramesIdle(List<Frame> framesIdle) {
		this.framesIdle = framesIdle;
	}

	/**
	 * Shortname
	 * 
	 * @return the shortName
	 */
	public String getShortName() {
		return shortName;
	}

	/**
	 * Short name
	 * 
	 * @param shortName
	 *            the shortName to set
	 */
	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	/**
	 * Get animation speed in ticks
	 * 
	 * @return the animationSpeed
	 */
	public int getAnimationSpeed() {
		return animationSpeed;
	}

	/**
	 * Set animation speed in ticks
	 * 
	 * @param animationSpeed
	 *            the animationSpeed to set in ticks (20 ticks = 1 second)
	 */
	public void setAnimationSpeed(int animationSpeed) {
		this.animationSpeed = animationSpeed;
	}

	/**
	 * Group
	 * 
	 * @return the group
	 */
	public BoardGroup getGroup() {
		return group;
	}

	/**
	 * Group
	 * 
	 * @param group
	 *            group
	 */
	public void setGroup(BoardGroup group) {
		this.group = group;
	}

	/**
	 * Get animation index
	 * 
	 * @return the index
	 */
	public int getIndex() {
		return index;
	}

	/**
	 * Set animation index
	 * 
	 * @param index
	 *            the index to set
	 */
	public void setIndex(int index) {
		this.index = index;
	}

	class Frame {

	}

	/**
	 * @return the dirty
	 */
	public boolean isDirty() {
		return dirty;
	}

	/**
	 * @param dirty the dirty to set
	 */
	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

}
