/*
 * Gives the exact Y of a Location held in the global Skript variable named by the placeholder,
 * defaulting to 0.0.
 */
package be.velledex.featherboardcore.placeholders;

import ch.njol.skript.variables.Variables;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;

class SkriptLocationYPlaceholder extends PlaceholderReplacer {

	final SkriptPlaceholder owner;

	SkriptLocationYPlaceholder(SkriptPlaceholder owner, Class<?> type) {
		super(type);
		this.owner = owner;
	}

	public Double getLocationY(String placeholder, OfflinePlayer p) {
		String variable = placeholder.replace("skript_aslocation_y:", "");
		if (p != null) {
			variable = variable.replace("%player%", p.getName().toLowerCase());
		}
		// %uuid% gets the dashed text form from UUID.toString and is filled after %player%.
		if (p != null) {
			variable = variable.replace("%uuid%", p.getUniqueId().toString());
		}
		Object result = Variables.getVariable(
				variable, null, false);
		if (result instanceof Location) {
			return ((Location) result).getY();
		}
		// 0.0 keeps the Double return type, matching the Double.class that SkriptPlaceholder
		// registers.
		return 0.0;
	}

	@Override
	public Object getResult(String placeholder, OfflinePlayer player) {
		return getLocationY(placeholder, player);
	}
}
