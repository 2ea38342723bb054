package be.velledex.featherboardcore.hooks;

import com.onarandombox.MultiverseCore.MultiverseCore;
import com.onarandombox.MultiverseCore.api.MultiverseWorld;

import be.velledex.featherboardcore.utils.ConsoleLogger;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * Multiverse hook
 */
public class MultiverseHook {
	/**
	 * Stays null until hook finds a MultiverseCore instance.
	 */
	private static MultiverseCore multiverse = null;

	/**
	 * Hook into Multiverse
	 * 
	 * @return True if succeeded, false if error
	 */
	public static boolean hook(Plugin plugin, boolean required) {
		// A failed hook returns false and leaves multiverse as it was.
		Plugin pl = Bukkit.getPluginManager().getPlugin("Multiverse-Core");
		if (pl == null) {
			ConsoleLogger.warning("Multiverse is not found!");
			if (required) {
				Bukkit.getPluginManager().enablePlugin(plugin);
				return false;
			}
			return false;
		} else if (pl instanceof MultiverseCore) {
			multiverse = (MultiverseCore) pl;
			ConsoleLogger.info("Hooked into Multiverse!");
			return true;
		} else {
			ConsoleLogger.warning("Unable to hook into Multiverse!");
			if (required) {
				Bukkit.getPluginManager().enablePlugin(plugin);
			}
			return false;
		}
	}

	/**
	 * Get Multiverse Core instance
	 * 
	 * @return {@link MultiverseCore}
	 */
	public static MultiverseCore getMultiverse() {
		return multiverse;
	}

	/**
	 * Get world alias from world
	 * @param world
	 * @return World alias
	 */
	public static String getWorldAlias(org.bukkit.World world) {
		// Only valid after hook has returned true. Until then multiverse is null.
		MultiverseWorld mvworld = multiverse.getMVWorldManager().getMVWorld(world);  
		return mvworld.getAlias();
	}
}
