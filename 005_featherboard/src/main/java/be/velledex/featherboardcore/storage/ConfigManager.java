package be.velledex.featherboardcore.storage;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * A YAML file in the plugin's data folder, written from the jar's file of the
 * same path when it is missing
 */
public class ConfigManager {
	private File file = null;
	private YamlConfiguration config = null;

	public ConfigManager(Plugin plugin, String name) {
		this(plugin, null, name);
	}

	public ConfigManager(Plugin plugin, String folder, String name) {
		String path = (folder == null ? "" : folder + "/") + name + ".yml";
		file = new File(plugin.getDataFolder(), path);
		if (!file.exists()) {
			file.getParentFile().mkdirs();
			if (plugin.getResource(path) != null) {
				plugin.saveResource(path, false);
			} else {
				try {
					file.createNewFile();
				} catch (IOException e) {
				}
			}
		}
		reload();
	}

	public YamlConfiguration getConfig() {
		return config;
	}

	public File getFile() {
		return file;
	}

	public void reload() {
		config = YamlConfiguration.loadConfiguration(file);
	}

	public void save() {
		try {
			config.save(file);
		} catch (IOException e) {
		}
	}

	/**
	 * Write the changes and read the file again
	 */
	public void sync() {
		save();
		reload();
	}
}
