/*
 * Keeps the plugin for changelog use. Each construction overwrites the static instance, so
 * getInstance returns the latest manager, or null before any is made.
 */
package be.velledex.featherboardcore.config;

import org.bukkit.plugin.Plugin;

/**
 * Manager for the changelogs
 */
public class ChangelogManager {
	private static ChangelogManager instance = null;
	private Plugin plugin = null;

	public ChangelogManager(Plugin plugin) {
		this.plugin = plugin;
		instance = this;
	}

	public static ChangelogManager getInstance() {
		return instance;
	}

	public Plugin getPlugin() {
		return plugin;
	}
}
