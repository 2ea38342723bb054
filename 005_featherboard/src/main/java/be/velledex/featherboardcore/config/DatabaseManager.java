package be.velledex.featherboardcore.config;

import be.velledex.featherboardcore.utils.ConsoleLogger;

import org.bukkit.plugin.Plugin;

/**
 * Database settings of the loaded config: reports at load which store the player data uses and
 * loads its JDBC driver through the plugin's class loader, where Ebean looks for it.
 */
public class DatabaseManager {

	public DatabaseManager(Plugin plugin) {
		if (PluginConfig.getConfig().getConfigurationSection("database") == null
				|| !PluginConfig.getConfig().getBoolean("database.persistent")) {
			return;
		}
		String driver = PluginConfig.getConfig().getString("database.driver");
		try {
			Class.forName(driver, true, plugin.getClass().getClassLoader());
			ConsoleLogger.info("Player data is kept in " + PluginConfig.getConfig().getString("database.url")
					.replace("{DIR}", plugin.getDataFolder().getPath().replace('\\', '/') + "/").replace("{NAME}", plugin.getName()));
		} catch (Throwable ex) {
			ConsoleLogger.warning("Database driver '" + driver + "' not found: " + ex);
		}
	}
}
