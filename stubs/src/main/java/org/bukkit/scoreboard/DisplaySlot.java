// Stand-in for the Bukkit API (org.bukkit.scoreboard.DisplaySlot): only the members the plug-in calls.
package org.bukkit.scoreboard;

public enum DisplaySlot { BELOW_NAME, PLAYER_LIST, SIDEBAR }
