// Stand-in for the Bukkit API (org.bukkit.Sound): only the members the plug-in calls.
package org.bukkit;

public enum Sound { CLICK }
