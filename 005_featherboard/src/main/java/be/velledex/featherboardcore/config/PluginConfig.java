package be.velledex.featherboardcore.config;

import be.velledex.featherboardcore.utils.ConsoleLogger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * The plugin's config.yml with its config version
 */
public class PluginConfig {
	private static int configVersion = 1;
	private static YamlConfiguration config = null;
	private static File configFile = null;

	public PluginConfig(Plugin plugin, int version) {
		this(plugin, version, false);
	}

	/**
	 * Load config.yml, writing the default one when it is missing or older than
	 * the version
	 *
	 * @param plugin plugin
	 * @param version config version the plugin needs
	 * @param remoteSync loaded after a remote synchronisation
	 */
	public PluginConfig(Plugin plugin, int version, boolean remoteSync) {
		configVersion = version;
		configFile = new File(plugin.getDataFolder(), "config.yml");
		if (configFile.exists()) {
			YamlConfiguration old = YamlConfiguration.loadConfiguration(configFile);
			if (old.getInt("config", 0) < version) {
				ConsoleLogger.warning("Your config.yml is outdated, it is renamed to config.yml.old");
				configFile.renameTo(new File(plugin.getDataFolder(), "config.yml.old"));
			}
		}
		if (!configFile.exists())
			plugin.saveResource("config.yml", false);
		config = YamlConfiguration.loadConfiguration(configFile);
		InputStream defaults = plugin.getResource("config.yml");
		if (defaults != null)
			config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defaults, StandardCharsets.UTF_8)));
	}

	public static void load(int version) {
		configVersion = version;
	}

	public static int getConfigVersion() {
		return configVersion;
	}

	public static int getDefaults() {
		return configVersion;
	}

	public static YamlConfiguration getConfig() {
		return config;
	}

	/**
	 * Get the contents of config.yml
	 *
	 * @return file contents
	 */
	public static String getContents() {
		try {
			return new String(Files.readAllBytes(configFile.toPath()), StandardCharsets.UTF_8);
		} catch (IOException | NullPointerException ex) {
			return "";
		}
	}

	public static String getDebugInfo() {
		return getContents();
	}

	public static String dumpConfiguration() {
		return getContents();
	}
}
