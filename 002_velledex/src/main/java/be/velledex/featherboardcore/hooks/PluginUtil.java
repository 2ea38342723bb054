package be.velledex.featherboardcore.hooks;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * Plugin utility class
 */
public class PluginUtil {
	/**
	 * Check if a plugin is loaded
	 * 
	 * @param pluginName Name of plugin
	 * @return True if the plugin is loaded
	 */
	public static boolean isLoaded(String pluginName) {
		// True whenever the plugin manager knows a plugin by this name. Whether it is enabled is
		// not checked.
		Plugin pl = Bukkit.getPluginManager().getPlugin(pluginName);
		if (pl == null)
			return false;
		return true;
	}
	
	/**
	 * Get plugin by name
	 * @param pluginName Name of plugin
	 * @return Plugin
	 */
	public static Plugin getPlugin(String pluginName) {
		// Returns null when no plugin has this name.
		return Bukkit.getPluginManager().getPlugin(pluginName);
	}
}
