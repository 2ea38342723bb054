/*
 * Runs every tick on an async timer, working out which scoreboard group each online player should
 * see and sending updates only for groups marked dirty. Each pass builds a fresh player-to-group
 * map and compares it with the previous pass to choose between init, a full re-show on group
 * change, or a plain send. It then swaps the maps and clears the dirty flags. Players with no
 * group lose any sidebar objective whose name starts with "mvdwfb", along with every team on their
 * scoreboard.
 */
package be.velledex.featherboard.scoreboard;

import be.velledex.featherboard.FeatherBoard;
import be.velledex.featherboard.api.events.ScoreboardShowEvent;
import be.velledex.featherboard.user.FBPlayerData;
import be.velledex.featherboard.user.FBPlayerManager;
import be.velledex.featherboardcore.scoreboard.ScoreboardUtils;
import be.velledex.featherboardcore.update.OnlinePlayers;

import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Team;

public class ScoreboardUpdater implements Runnable {

  /**
   * Plugin
   */
  private FeatherBoard plugin = null;

  /**
   * Playerboard assignments
   */
  private HashMap<Player, ScoreboardGroup> playerGroups =
      new HashMap<Player, ScoreboardGroup>();

  /**
   * Task ID
   */
  private int taskId = -1;

  /**
   * Creates a new scoreboardUpdater
   * 
   * @param plugin
   */
  public ScoreboardUpdater(FeatherBoard plugin) {
    this.setPlugin(plugin);
    // A one-tick delay and a one-tick period make run execute asynchronously once per server tick,
    // starting one tick after construction.
    this.setTaskId(plugin
        .getServer()
        .getScheduler()
        .runTaskTimerAsynchronously(plugin, this, 1L, 1L)
        .getTaskId());
  }

  /**
   * Check if task is running
   * 
   * @return Running
   */
  public boolean isRunning() {
    return Bukkit.getScheduler().isCurrentlyRunning(taskId);
  }

  public void run() {
    try {
      HashMap<Player, ScoreboardGroup> playerGroupNewMap =
          new HashMap<Player, ScoreboardGroup>();
      FBPlayerManager playerManager = null;
      if (FBPlayerManager.getInstance() != null) {
        playerManager = FBPlayerManager.getInstance();
      }
      for (Player p : OnlinePlayers.getOnlinePlayers()) {
        FBPlayerData playerData = playerManager.getPlayerData(p);
        List<String> overrideGroups = playerData.getOverride();
        // The last override entry wins: overrides [a, b] force group "b", while an empty list
        // passes "" so findGroup falls back to normal assignment.
        ScoreboardGroup group = findGroup(p, overrideGroups.size() > 0 ? overrideGroups.get(overrideGroups.size() - 1) : "");

        if (group == null) {
          // Clear scoreboard
          Objective objective = p.getScoreboard().getObjective(DisplaySlot.SIDEBAR);
          if (objective != null
              && objective.getName().toLowerCase().startsWith("mvdwfb")) {
            p.getScoreboard().clearSlot(DisplaySlot.SIDEBAR);
            objective.unregister();
            for (Team t : p.getScoreboard().getTeams()) {
              t.unregister();
            }
          }
        } else {
          // A clean group carries the player's previous entry forward and skips sending; a player
          // with no previous entry stays out of the new map and is treated as new on the next
          // dirty pass.
          if (!group.isDirty()) {
            if (playerGroups.containsKey(p))
              playerGroupNewMap.put(p, playerGroups.get(p));
            continue;
          }

          // Only players in startup or toggled state receive a send, but all players with a group
          // are still recorded in the new map.
          boolean connectedOrToggled = playerData.isStartup() || playerData.isToggled();
          if (connectedOrToggled) {
            if (playerGroups.containsKey(p)) {
              ScoreboardGroup oldGroup = playerGroups.get(p);

              // A stored null means the player had no group last pass, so the group is initialised
              // rather than shown.
              if (oldGroup == null) {
                group.init(p);
              } else if (!oldGroup.equals(group)) {

                // Switching groups goes through showGroup, which resets the scoreboard before
                // init.
                showGroup(group, p);
                
              } else {
                group.send(p);
              }
            } else {
              group.send(p);
            }
          }
        }

        // Update map
        playerGroupNewMap.put(p, group);
      }
      playerGroups.clear();
      // Players who went offline are absent from the new map, so replacing it drops them.
      playerGroups = playerGroupNewMap;
      // Dirty flags are cleared only after every player is processed, so all players see the same
      // dirty state within one pass.
      for (ScoreboardGroup group : getPlugin().getSidebarGroups()) {
        if (group.isDirty())
          group.setDirty(false);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Show scoreboard group
   * @param group scoreboard group
   * @param player Player
   */
  public void showGroup(final ScoreboardGroup group, final Player player) {
    getPlugin().getServer().getScheduler().runTask(getPlugin(), new Runnable() {
      @Override
      public void run() {
              if (new ScoreboardShowEvent(player, null).isCancelled()) {
                return;
              }
              // These resets run on the main thread via runTask; init follows asynchronously 5
              // ticks later.
              ScoreboardUtils.clearPlayerObjectives(player);
              ScoreboardUtils.resetScoreboard(player);
              ScoreboardUtils.registerPlayer(player);
             getPlugin().getServer().getScheduler().runTaskLaterAsynchronously(getPlugin(), new Runnable() {
               public void run() {
                 group.init(player);
               }
             }, 5L);
      }
    });
  }

  /**
   * Find board group assigned to player
   * 
   * @param player player
   * @return Group
   */
  public ScoreboardGroup findGroup(Player player, String forceGroup) {
    // Returning null here makes run clear the player's sidebar.
    if (getPlugin().getDisabledWorlds().contains(player.getWorld().getName()))
      return null;

    // Group override
    if(forceGroup.equals("")) {
        // The first group in getSidebarGroups order whose isAssigned matches wins, so list order
        // decides overlaps.
        for (ScoreboardGroup scbGroup : plugin.getSidebarGroups()) {
          if (scbGroup.isAssigned(player))
            return scbGroup;
        }
    } else {
      // An override matches by exact, case-sensitive name; an unknown name yields null and the
      // player gets no group.
      for(ScoreboardGroup scbGroup : plugin.getSidebarGroups()) {
        if(scbGroup.getName().equals(forceGroup)) {
          return scbGroup;
        }
      }
    }
    return null;
  }

  public FeatherBoard getPlugin() {
    return plugin;
  }

  public void setPlugin(FeatherBoard plugin) {
    this.plugin = plugin;
  }

  public int getTaskId() {
    return taskId;
  }

  public void setTaskId(int taskId) {
    this.taskId = taskId;
  }

}
