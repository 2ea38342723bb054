// Stand-in for the Bukkit API (org.bukkit.plugin.PluginLoader): only the members the plug-in calls.
package org.bukkit.plugin;

public interface PluginLoader {
}
