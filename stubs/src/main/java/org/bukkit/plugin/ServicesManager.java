// Stand-in for the Bukkit API (org.bukkit.plugin.ServicesManager): only the members the plug-in calls.
package org.bukkit.plugin;

import java.util.Collection;

public interface ServicesManager {
	<T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority);
	void unregisterAll(Plugin plugin);
	<T> T load(Class<T> service);
	<T> RegisteredServiceProvider<T> getRegistration(Class<T> service);
	<T> Collection<RegisteredServiceProvider<T>> getRegistrations(Class<T> service);
}
