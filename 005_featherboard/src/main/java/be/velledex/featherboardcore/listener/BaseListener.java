/*
 * Base for listeners that register their event handlers with Bukkit when they are constructed, and
 * keep the owning plugin for subclasses.
 */
package be.velledex.featherboardcore.listener;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;

/**
 * Listener that registers itself with the plugin manager
 */
public abstract class BaseListener implements Listener {
	private Plugin plugin = null;

	public BaseListener(Plugin plugin) {
		this.plugin = plugin;
		Bukkit.getPluginManager().registerEvents(this, plugin);
	}

	public Plugin getPlugin() {
		return plugin;
	}
}
