/*
 * Looks up a global Skript variable named by the placeholder and gives the block X of the Location
 * it holds, or 0 for any other value or none.
 */
package be.velledex.featherboardcore.placeholders;

import ch.njol.skript.variables.Variables;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;

class SkriptLocationBlockXPlaceholder extends PlaceholderReplacer {

	final SkriptPlaceholder owner;

	SkriptLocationBlockXPlaceholder(SkriptPlaceholder owner, Class<?> type) {
		super(type);
		this.owner = owner;
	}

	public Integer getBlockX(String placeholder, OfflinePlayer p) {
		// Example: for player Steve, "skript_aslocation_blockx:home_%player%" yields the variable
		// "home_steve"; without a player the tokens stay literal.
		String variable = placeholder.replace("skript_aslocation_blockx:", "");
		if (p != null) {
			variable = variable.replace("%player%", p.getName().toLowerCase());
		}
		if (p != null) {
			variable = variable.replace("%uuid%", p.getUniqueId().toString());
		}
		Object result = Variables.getVariable(
				variable, null, false);
		if (result instanceof Location) {
			return ((Location) result).getBlockX();
		}

		return 0;
	}

	@Override
	public Object getResult(String placeholder, OfflinePlayer player) {
		return getBlockX(placeholder, player);
	}
}
