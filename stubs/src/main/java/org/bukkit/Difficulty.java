// Stand-in for the Bukkit API (org.bukkit.Difficulty): only the members the plug-in calls.
package org.bukkit;

public enum Difficulty {
	PEACEFUL, EASY, NORMAL, HARD;
	public int getValue() { return ordinal(); }
}
