/*
 * Gives the block Y of a Location stored in the global Skript variable the placeholder names, or 0
 * when it holds no Location.
 */
package be.velledex.featherboardcore.placeholders;

import ch.njol.skript.variables.Variables;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;

class SkriptLocationBlockYPlaceholder extends PlaceholderReplacer {

	final SkriptPlaceholder owner;

	SkriptLocationBlockYPlaceholder(SkriptPlaceholder owner, Class<?> type) {
		super(type);
		this.owner = owner;
	}

	public Integer getBlockY(String placeholder, OfflinePlayer p) {
		String variable = placeholder.replace("skript_aslocation_blocky:", "");
		if (p != null) {
			variable = variable.replace("%player%", p.getName().toLowerCase());
		}
		if (p != null) {
			variable = variable.replace("%uuid%", p.getUniqueId().toString());
		}
		// A null event with false asks Skript for a global, not local, variable.
		Object result = Variables.getVariable(
				variable, null, false);
		if (result instanceof Location) {
			// Block Y is the floor of the exact Y, so 64.9 gives 64 and -0.5 gives -1.
			return ((Location) result).getBlockY();
		}
		return 0;
	}

	@Override
	public Object getResult(String placeholder, OfflinePlayer player) {
		return getBlockY(placeholder, player);
	}
}
