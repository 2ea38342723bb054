package be.velledex.featherboard.scoreboard;

import be.velledex.featherboard.FeatherBoard;
import be.velledex.featherboardcore.animations.Animation;
import be.velledex.featherboardcore.animations.AnimationElement;
import be.velledex.featherboardcore.animations.elements.TextElement;
import be.velledex.featherboardcore.lang.LanguageManager;
import be.velledex.featherboardcore.utils.text.TextFormatter;
import be.velledex.featherboardcore.utils.ConsoleLogger;
import be.velledex.featherboardcore.utils.PlayerMessenger;
import be.velledex.featherboardcore.utils.server.ServerHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

/**
 * One line of a scoreboard group. It holds a base animation and a per-player copy keyed by UUID
 * string or by name, depending on ServerHelper.usesUniqueIds(). An async timer advances those
 * copies when the content can change.
 */
public class ScoreboardPart {
  /**
   * Name of the scoreboard part
   */
  private String name = "";

  /**
   * Board group of the scoreboard part
   */
  private ScoreboardGroup group = null;

  /**
   * Global animation
   */
  private Animation baseAnimation = null;

  /**
   * Animations per player
   */
  private Map<String, Animation> animations =
      Collections.synchronizedMap(new HashMap<String, Animation>());

  /**
   * Refresh interval in ticks
   */
  private int refreshInterval = 20;

  /**
   * Plugin
   */
  private FeatherBoard plugin = null;

  /**
   * Title of the scoreboard
   */
  private boolean title = false;

  /**
   * Paused
   */
  private boolean paused = false;

  /**
   * Always hidden for player
   */
  private Map<String, Boolean> hidden =
      Collections.synchronizedMap(new HashMap<String, Boolean>());

  /**
   * Task ID
   */
  private int taskId = -1;

  /**
   * Index in group
   */
  private int lineIndex = 0;

  /**
   * Static line
   */
  private boolean staticLine = false;

  private long lastDelayReport = 0;

  /**
   * Lagging
   */
  private boolean lagging = false;

  /**
   * Refresh required
   */
  private boolean refreshRequired = false;

  /**
   * Scoreboard part
   *
   * @param plugin Plugin
   * @param configurationSection Config section
   * @param name Name
   * @param group Group
   */
  public ScoreboardPart(FeatherBoard plugin,
      ConfigurationSection configurationSection, String name,
      ScoreboardGroup group) {
    this.group = group;
    this.name = name;
    this.setPlugin(plugin);
    // The index is the number of parts the group already holds when this part is built, e.g. 0 for
    // the first part and 3 when three already exist.
    this.setLineIndex(group.getParts().size());
    this.refreshInterval = configurationSection.getInt("interval");
    // A missing or zero interval becomes 1 tick, so the timer period is never 0. Only exactly 0 is
    // replaced.
    if (refreshInterval == 0)
      refreshInterval = 1;// Realtime update
    List<String> lines = configurationSection.getStringList("text");
    baseAnimation = new Animation(lines);
    baseAnimation.setRandom(configurationSection.getBoolean("random"));

    // Check for static line
    if (lines.size() == 1
        && !baseAnimation.isStatic() && lines
            .get(0).length() > 32) {
      setStaticLine(true);
    }
    // Runs last, after baseAnimation and refreshInterval are set, because it reads both and may
    // start the timer.
    checkRefreshRequired();
  }

  /**
   * Empty constructor
   */
  public ScoreboardPart() {}

  /**
   * A refresh is needed when the base animation has any element count other than one, or when its
   * single element requires refresh or is a TextElement. If needed, an async timer starts only
   * when no task id is recorded. Otherwise the recorded task is cancelled.
   */
  public void checkRefreshRequired() {
    refreshRequired = false;
    if (baseAnimation.getElements().size() == 1) {
      for (AnimationElement element : baseAnimation.getElements()) {
        if (element.requiresRefresh()) {
          refreshRequired = true;
          break;
        }
        if (element instanceof TextElement) {
          refreshRequired = true;
          break;
        }
      }
    } else {
      refreshRequired = true;
    }
    if (refreshRequired) {
      // -1 means no timer has been recorded, so repeated calls do not start a second one.
      if (getTaskId() == -1) {
        // The timing or plain task is chosen once, when the timer starts. Changing the setting
        // later does not swap it.
        if (getPlugin().isDetectPlaceholderDelays()) {
          setTaskId(plugin
              .getServer()
              .getScheduler()
              .runTaskTimerAsynchronously(getPlugin(),
                  new PlaceholderTimingTask(), 0L, refreshInterval).getTaskId());
        } else {
          setTaskId(plugin
              .getServer()
              .getScheduler()
              .runTaskTimerAsynchronously(getPlugin(),
                  new PlaceholderUpdateTask(), 0L, refreshInterval).getTaskId());
        }
      }
    } else {
      if (getTaskId() != -1) {
        Bukkit.getScheduler().cancelTask(getTaskId());
        setTaskId(-1);
      }
    }
  }

  /**
   * Task running
   * 
   * @return Running
   */
  public boolean isRunning() {
    // True only while a run is executing on a worker, not merely because the timer is scheduled.
    return Bukkit.getScheduler().isCurrentlyRunning(taskId);
  }

  public Animation getBaseAnimation() {
    return baseAnimation;
  }

  public void setBaseAnimation(Animation baseAnimation) {
    this.baseAnimation = baseAnimation;
  }

  /**
   * Check if a refresh is required
   * 
   * @return Refresh required
   */
  public boolean isRefreshRequired() {
    return refreshRequired;
  }

  public Map<String, Animation> getAnimations() {
    return animations;
  }

  public void setAnimations(Map<String, Animation> animations) {
    this.animations = animations;
  }

  /**
   * Check for hidden
   * 
   * @param player Player
   * @return Hidden or not
   */
  public boolean isHidden(Player player) {
    // Keyed by player name even when animations are keyed by UUID.
    return Boolean.TRUE.equals(hidden.get(player.getName()));
  }

  /**
   * Set hidden
   *
   * @param hide Hide?
   * @param player Player
   */
  public void setHidden(boolean hide, Player player) {
    hidden.put(player.getName(), hide);
  }

  /**
   * Remove player animation data from cache
   *
   * @param player Player
   */
  public void removePlayer(Player player, int attempt) {
    try {
      if (ServerHelper.usesUniqueIds()) {
        for (String playerKey : animations.keySet()) {
          if (playerKey.equals(player.getUniqueId().toString())) {
            // Return right after removing, so the iterator over the changed key set is never
            // advanced.
            animations.remove(playerKey);
            return;
          }
        }
        return;
      } else {
        for (String playerKey : animations.keySet()) {
          if (playerKey.equals(player.getName())) {
            animations.remove(playerKey);
            return;
          }
        }
        return;
      }
    } catch (ConcurrentModificationException e) {
      if (attempt == 5)
        return;
      else
        removePlayer(player, attempt + 1);
    }
  }

  /**
   * Get scoreboard part name
   * 
   * @return Name
   */
  public String getName() {
    return name;
  }

  /**
   * Set scoreboard part name
   * 
   * @param name Name
   */
  public void setName(String name) {
    this.name = name;
  }

  /**
   * Get refresh interval
   * 
   * @return Refresh interval
   */
  public int getRefreshInterval() {
    return refreshInterval;
  }

  /**
   * Set refresh interval
   * 
   * @param refreshInterval Refresh interval
   */
  public void setRefreshInterval(int refreshInterval) {
    this.refreshInterval = refreshInterval;
  }

  /**
   * Get scoreboard group
   * 
   * @return Board group
   */
  public ScoreboardGroup getGroup() {
    return group;
  }

  /**
   * Set scoreboard group
   * 
   * @param group Scoreboard group
   */
  public void setGroup(ScoreboardGroup group) {
    this.group = group;
  }

  /**
   * Get FeatherBoard plugin
   * 
   * @return Plugin
   */
  public FeatherBoard getPlugin() {
    return plugin;
  }

  /**
   * Set FeatherBoard plugin
   * 
   * @param plugin Plugin
   */
  public void setPlugin(FeatherBoard plugin) {
    this.plugin = plugin;
  }

  /**
   * Get the parsed line of text
   * 
   * @return
   */
  public String getCurrentAnimation(Player player) {
    // Creates the player's copy on first use from the base animation and updates it once before
    // storing it, so the first read already holds resolved text.
    if (ServerHelper.usesUniqueIds()) {
      if (!animations.containsKey(player.getUniqueId().toString())) {
        Animation anim = new Animation(getBaseAnimation());
        anim.update(player);
        animations.put(player.getUniqueId().toString(), anim);
      }
      return animations.get(player.getUniqueId().toString()).getCurrent();
    } else {
      if (!animations.containsKey(player.getName())) {
        Animation anim = new Animation(getBaseAnimation());
        anim.update(player);
        animations.put(player.getName(), anim);
      }
      return animations.get(player.getName()).getCurrent();
    }
  }

  /**
   * Check if board is a title
   * 
   * @return Title
   */
  public boolean isTitle() {
    return title;
  }

  /**
   * Set the title of the board
   * 
   * @param title Title
   */
  public void setTitle(boolean title) {
    this.title = title;
  }

  /**
   * Get Task ID
   * 
   * @return Task ID
   */
  public int getTaskId() {
    return taskId;
  }

  /**
   * Set Task ID
   * 
   * @param taskId Task ID
   */
  public void setTaskId(int taskId) {
    this.taskId = taskId;
  }

  /**
   * Placeholder update task
   */
  public class PlaceholderUpdateTask implements Runnable {
    /**
     * Captures the enclosing part so the scheduled run updates this line.
     */
    final ScoreboardPart part;

    public PlaceholderUpdateTask() {
      this.part = ScoreboardPart.this;
    }

    @Override
    public void run() {
      part.updatePlaceholders();

    }
  }

  /**
   * Placeholder update task that reports slow updates
   */
  public class PlaceholderTimingTask implements Runnable {
    final ScoreboardPart part;

    public PlaceholderTimingTask() {
      this.part = ScoreboardPart.this;
    }

    @Override
    public void run() {
      // The threshold is refreshInterval * 25 ms, half of the timer period at 50 ms per tick. For
      // example, an interval of 20 gives a 1000 ms period and a 500 ms threshold.
      long ms = System.currentTimeMillis();
      part.updatePlaceholders();
      long msEnd = System.currentTimeMillis();
      if (part.getPlugin().isVerbosePlaceholderTimings())
        ConsoleLogger.info("Placeholder timing: " + part.getGroup().getName()
            + "/" + part.getName() + " [" + (msEnd - ms) + " ms]");
      if ((msEnd - ms) >= (part.getRefreshInterval() * 25)) {// If lagging
                                                             // (time should be
                                                             // less than
                                                             // refresh time).
                                                             // Warning at 50%
                                                             // slowness.
        part.lagging = true;
        // The lagging flag is set on every slow run, but operator messages and the log warning
        // share one timestamp.
        if (part.getLastDelayReport() + 10000 < System.currentTimeMillis()) { // Report
                                                                              // every
                                                                              // 10
                                                                              // seconds
          part.setLastDelayReport(System.currentTimeMillis());
          for (OfflinePlayer op : Bukkit.getOperators()) {
            if (op.isOnline()) {
              PlayerMessenger.sendMessage(
                  LanguageManager.getPrefix(true, op.getPlayer())
                      + "&cDelaying placeholder: " + part.getGroup().getName()
                      + "/" + part.getName() + " &4[" + (msEnd - ms) + " ms]",
                  op.getPlayer());
            }
          }
          ConsoleLogger.warning("Delaying placeholder: " + part.getGroup().getName()
              + "/" + part.getName() + " [" + (msEnd - ms) + " ms]");
        }
      } else {
        // Not delaying
        part.lagging = false;
      }
    }
  }

  /**
   * Update the placeholders for a given scoreboard part
   *
   */
  private void updatePlaceholders() {
    // Works on a copy of the group's player list, so changes to that list during the loop do not
    // affect the iteration. A failing player's update is logged and the others still go on.
    try {
      // A paused part neither advances animations nor marks the group dirty.
      if (!isPaused()) {
        List<Player> players =
            new ArrayList<Player>(getGroup().getPlayers());
        for (Player p : players) {
          try {
            if (ServerHelper.usesUniqueIds()) {
              if (!animations.containsKey(p.getUniqueId().toString()))
                animations.put(p.getUniqueId().toString(),
                    new Animation(getBaseAnimation()));
              animations.get(p.getUniqueId().toString()).update(p);
            } else {
              if (!animations.containsKey(p.getName()))
                animations.put(p.getName(), new Animation(getBaseAnimation()));
              animations.get(p.getName()).update(p);
            }
          } catch (Exception e) {
            ConsoleLogger.logError(e);
          }
        }
        // Set board dirty
        getGroup().setDirty(true);
      }
    } catch (Exception e) {

    }
  }

  /**
   * Pause animation
   * 
   * @return Paused
   */
  public boolean isPaused() {
    return paused;
  }

  /**
   * Set pause
   * 
   * @param paused Pause animation
   */
  public void setPaused(boolean paused) {
    this.paused = paused;
  }

  /**
   * Get line index
   * 
   * @return Line index
   */
  public int getLineIndex() {
    return lineIndex;
  }

  /**
   * Set line index
   * 
   * @param lineIndex Line index
   */
  public void setLineIndex(int lineIndex) {
    this.lineIndex = lineIndex;
  }

  /**
   * Get if line is static
   * 
   * @return Static line
   */
  public boolean isStaticLine() {
    return staticLine;
  }

  /**
   * Set static line
   * 
   * @param staticLine Static line
   */
  public void setStaticLine(boolean staticLine) {
    this.staticLine = staticLine;
  }

  public long getLastDelayReport() {
    return lastDelayReport;
  }

  public void setLastDelayReport(long lastDelayReport) {
    this.lastDelayReport = lastDelayReport;
  }

  /**
   * Check if board is lagging
   * 
   * @return Lagging board
   */
  public boolean isLagging() {
    return lagging;
  }

  /**
   * Set lagging status
   * 
   * @param lagging Lagging
   */
  public void setLagging(boolean lagging) {
    this.lagging = lagging;
  }

  /**
   * Get all players that have hidden the scoreboard
   * 
   * @return Players
   */
  public Map<String, Boolean> getHidden() {
    return hidden;
  }

  /**
   * Set all players that have hidden the scoreboard
   * 
   * @param hidden Hidden
   */
  public void setHidden(Map<String, Boolean> hidden) {
    this.hidden = hidden;
  }
}
