package be.velledex.featherboardcore.updater;

import be.velledex.featherboardcore.config.PluginConfig;
import be.velledex.featherboardcore.licensing.UpdateScheduler;
import be.velledex.featherboardcore.util.HttpRequest;
import be.velledex.featherboardcore.utils.ConsoleLogger;

import java.io.IOException;

import org.bukkit.plugin.Plugin;

/**
 * Asks the update server (update.url in the config) for the latest version of a resource
 */
public class UpdateChecker {
	private static boolean updateAvailable = false;
	private static String latestVersion = "";
	private final int resourceId;

	public UpdateChecker(Plugin plugin, int resourceId) {
		this.resourceId = resourceId;
	}

	/**
	 * Check for a newer version
	 * 
	 * @param version
	 *            Running version
	 * @return True when the server reports another version than the running one
	 */
	public boolean checkUpdate(String version) {
		try {
			HttpRequest.Response response = HttpRequest.send(PluginConfig.getConfig().getString("update.url") + resourceId,
					new String[0], 2000);
			if (response.getCode() != 200)
				throw new IOException("the update server answered " + response.getCode());
			latestVersion = response.getBody().trim();
			updateAvailable = !latestVersion.equals("") && !latestVersion.equals(version);
		} catch (Exception ex) {
			ConsoleLogger.warning("Unable to check for updates: " + ex.getMessage());
		}
		return updateAvailable;
	}

	/**
	 * Start the periodic version check with the update server
	 */
	public static void checkVersion(Plugin plugin) {
		UpdateScheduler.schedule(plugin);
	}

	public static boolean updateAvailable() {
		return updateAvailable;
	}

	public static String getLatestVersion() {
		return latestVersion;
	}
}
