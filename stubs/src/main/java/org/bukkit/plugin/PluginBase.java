// Stand-in for the Bukkit API (org.bukkit.plugin.PluginBase): only the members the plug-in calls.
package org.bukkit.plugin;

public abstract class PluginBase implements Plugin {
	public final String getName() { return getDescription().getName(); }
	@Override public final int hashCode() { return getName().hashCode(); }
	@Override public final boolean equals(Object o) { return this == o || (o instanceof Plugin && getName().equals(((Plugin) o).getName())); }
	@Override public String toString() { return getDescription().getFullName(); }
}
