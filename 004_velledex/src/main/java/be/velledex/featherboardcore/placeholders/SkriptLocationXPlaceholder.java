/*
 * Gives the exact X of a Location stored in the global Skript variable the placeholder names, or
 * 0.0 when there is none.
 */
package be.velledex.featherboardcore.placeholders;

import ch.njol.skript.variables.Variables;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;

class SkriptLocationXPlaceholder extends PlaceholderReplacer {

	final SkriptPlaceholder owner;

	SkriptLocationXPlaceholder(SkriptPlaceholder owner, Class<?> type) {
		super(type);
		this.owner = owner;
	}

	public Double getLocationX(String placeholder, OfflinePlayer p) {
		// The prefix is removed before the %player% and %uuid% tokens are filled.
		String variable = placeholder.replace("skript_aslocation_x:", "");
		if (p != null) {
			variable = variable.replace("%player%", p.getName().toLowerCase());
		}
		if (p != null) {
			variable = variable.replace("%uuid%", p.getUniqueId().toString());
		}
		Object result = Variables.getVariable(
				variable, null, false);
		if (result instanceof Location) {
			// Unlike the block placeholder, this keeps the fraction: x = 12.75 stays 12.75 instead
			// of becoming 12.
			return ((Location) result).getX();
		}
		return 0.0;
	}

	@Override
	public Object getResult(String placeholder, OfflinePlayer player) {
		return getLocationX(placeholder, player);
	}
}
