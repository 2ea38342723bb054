// Stand-in for the Bukkit API (org.bukkit.configuration.InvalidConfigurationException): only the members the plug-in calls.
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception {
	public InvalidConfigurationException() {}
	public InvalidConfigurationException(String m) { super(m); }
	public InvalidConfigurationException(Throwable c) { super(c); }
	public InvalidConfigurationException(String m, Throwable c) { super(m, c); }
}
