// Stand-in for the Bukkit API (org.bukkit.plugin.PluginManager): only the members the plug-in calls.
package org.bukkit.plugin;

import java.util.Set;
import org.bukkit.event.Event;
import org.bukkit.event.Listener;
import org.bukkit.permissions.Permission;

public interface PluginManager {
	Plugin getPlugin(String name);
	Plugin[] getPlugins();
	boolean isPluginEnabled(String name);
	boolean isPluginEnabled(Plugin p);
	void enablePlugin(Plugin p);
	void disablePlugin(Plugin p);
	void callEvent(Event e);
	void registerEvents(Listener l, Plugin p);
	void addPermission(Permission p);
	void removePermission(Permission p);
	void removePermission(String p);
	Permission getPermission(String name);
	Set<Permission> getPermissions();
}
