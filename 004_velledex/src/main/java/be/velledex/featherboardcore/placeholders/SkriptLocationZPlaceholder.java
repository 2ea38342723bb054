/*
 * Gives the exact Z of a Location held in the global Skript variable named by the placeholder,
 * defaulting to 0.0.
 */
package be.velledex.featherboardcore.placeholders;

import ch.njol.skript.variables.Variables;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;

class SkriptLocationZPlaceholder extends PlaceholderReplacer {

	final SkriptPlaceholder owner;

	SkriptLocationZPlaceholder(SkriptPlaceholder owner, Class<?> type) {
		super(type);
		this.owner = owner;
	}

	public Double getLocationZ(String placeholder, OfflinePlayer p) {
		String variable = placeholder.replace("skript_aslocation_z:", "");
		// Player names are lowercased, so Steve and steve map to the same variable name.
		if (p != null) {
			variable = variable.replace("%player%", p.getName().toLowerCase());
		}
		if (p != null) {
			variable = variable.replace("%uuid%", p.getUniqueId().toString());
		}
		Object result = Variables.getVariable(
				variable, null, false);
		if (result instanceof Location) {
			return ((Location) result).getZ();
		}
		// A missing, null or non-Location value all become 0.0.
		return 0.0;
	}

	@Override
	public Object getResult(String placeholder, OfflinePlayer player) {
		return getLocationZ(placeholder, player);
	}
}
