// Stand-in for the Bukkit API (org.bukkit.configuration.file.FileConfigurationOptions): only the members the plug-in calls.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
	private boolean copyDefaults;
	private String header;

	public boolean copyDefaults() { return copyDefaults; }
	public FileConfigurationOptions copyDefaults(boolean b) { copyDefaults = b; return this; }
	public String header() { return header; }
	public FileConfigurationOptions header(String h) { header = h; return this; }
}
