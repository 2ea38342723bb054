// Stand-in for the Bukkit API (org.bukkit.plugin.Plugin): only the members the plug-in calls.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.command.TabExecutor;
import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin extends TabExecutor {
	File getDataFolder();
	PluginDescriptionFile getDescription();
	FileConfiguration getConfig();
	InputStream getResource(String f);
	void saveConfig();
	void saveDefaultConfig();
	void saveResource(String p, boolean r);
	void reloadConfig();
	PluginLoader getPluginLoader();
	Server getServer();
	boolean isEnabled();
	void onDisable();
	void onLoad();
	void onEnable();
	boolean isNaggable();
	void setNaggable(boolean b);
	Logger getLogger();
	String getName();
}
