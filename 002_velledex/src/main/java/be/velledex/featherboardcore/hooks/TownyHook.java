/*
 * Keeps a static reference to the Towny plugin, filled in by hook and later read by getTown and
 * getTowny. The hook method must succeed before getTown is used, since getTown reads that
 * reference. When Towny is missing or is of another type, hook returns false. If required is set,
 * it also calls enablePlugin on the given plugin.
 */
package be.velledex.featherboardcore.hooks;

import com.palmergames.bukkit.towny.Towny;
import com.palmergames.bukkit.towny.exceptions.NotRegisteredException;
import com.palmergames.bukkit.towny.object.Resident;
import com.palmergames.bukkit.towny.object.Town;

import be.velledex.featherboardcore.utils.ConsoleLogger;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.Plugin;

public class TownyHook {
	/**
	 * Stays null until hook finds a Towny instance, and getTowny returns it as it stands.
	 */
	private static Towny towny = null;

	/**
	 * Hook into Towny
	 * 
	 * @return True if succeeded, false if error
	 */
	public static boolean hook(Plugin plugin, boolean required) {
		Plugin pl = Bukkit.getPluginManager().getPlugin("Towny");
		if (pl == null) {
			ConsoleLogger.warning("Towny is not found!");
			if (required) {
				Bukkit.getPluginManager().enablePlugin(plugin);
				return false;
			}
			return false;
		} else if (pl instanceof Towny) {
			towny = (Towny) pl;
			ConsoleLogger.info("Hooked into Towny!");
			return true;
		} else {
			ConsoleLogger.warning("Unable to hook into Towny!");
			if (required) {
				Bukkit.getPluginManager().enablePlugin(plugin);
			}
			return false;
		}
	}
	
	/**
	 * Get player town
	 * @param player Player
	 * @return Town of player
	 */
	public static Town getTown(OfflinePlayer player) {
        Resident resident = null;
        try {
            // Residents are looked up by player name, not UUID. A NotRegisteredException raised in
            // this block makes the method return null instead of a town.
            resident = towny.getTownyUniverse().getResident(player.getName());
            return resident.getTown();
        } catch (NotRegisteredException e) {
            return null;
        }
	}
	
	/**
	 * Get Towny instance
	 * @return Towny instance
	 */
	public static Towny getTowny() {
		return towny;
	}
}
