// Stand-in for Skript's API (ch.njol.skript.variables.Variables): only the members the placeholders call; data from plugins/Skript/data.yml.
package ch.njol.skript.variables;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.event.Event;

import ch.njol.skript.StandInPlugin;

public class Variables {
	/**
	 * The event and local flag are ignored here; Skript reads local variables per event.
	 */
	public static Object getVariable(String name, Event e, boolean local) {
		Object v = StandInPlugin.instance.variables.get(name);
		if (v instanceof ConfigurationSection) {
			ConfigurationSection l = (ConfigurationSection) v;
			return new Location(Bukkit.getWorld(l.getString("world", "world")), l.getDouble("x"), l.getDouble("y"),
					l.getDouble("z"));
		}
		return v;
	}

	public static int numVariables() {
		return StandInPlugin.instance.variables.size();
	}
}
