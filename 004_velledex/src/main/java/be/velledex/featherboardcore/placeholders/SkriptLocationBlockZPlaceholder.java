/*
 * Works like the other block placeholders, but for Z: the variable name is filled with the
 * player's data, read from Skript, and floored to a block Z.
 */
package be.velledex.featherboardcore.placeholders;

import ch.njol.skript.variables.Variables;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;

class SkriptLocationBlockZPlaceholder extends PlaceholderReplacer {

	final SkriptPlaceholder owner;

	SkriptLocationBlockZPlaceholder(SkriptPlaceholder owner, Class<?> type) {
		super(type);
		this.owner = owner;
	}

	public Integer getBlockZ(String placeholder, OfflinePlayer p) {
		String variable = placeholder.replace("skript_aslocation_blockz:", "");
		if (p != null) {
			variable = variable.replace("%player%", p.getName().toLowerCase());
		}
		if (p != null) {
			variable = variable.replace("%uuid%", p.getUniqueId().toString());
		}
		Object result = Variables.getVariable(
				variable, null, false);
		if (result instanceof Location) {
			return ((Location) result).getBlockZ();
		}
		// A missing variable and a non-Location value both give 0, which can't be told apart from
		// a real block Z of 0.
		return 0;
	}

	@Override
	public Object getResult(String placeholder, OfflinePlayer player) {
		return getBlockZ(placeholder, player);
	}
}
