// Stand-in for the Bukkit API (org.bukkit.configuration.Configuration): only the members the plug-in calls.
package org.bukkit.configuration;

public interface Configuration extends ConfigurationSection {
}
