/*
 * Resolves a "skript:" placeholder to the text form of the global Skript variable it names, after
 * filling %player% and %uuid% from the player.
 */
package be.velledex.featherboardcore.placeholders;

import ch.njol.skript.variables.Variables;

import org.bukkit.OfflinePlayer;

class SkriptStringPlaceholder extends PlaceholderReplacer {
	final SkriptPlaceholder owner;

	SkriptStringPlaceholder(SkriptPlaceholder owner, Class<?> type) {
		super(type);
		this.owner = owner;
	}

	public String getVariableText(String placeholder, OfflinePlayer p) {
		String variable = placeholder.replace("skript:", "");
		if (p != null) {
			variable = variable.replace("%player%", p.getName().toLowerCase());
		}
		if (p != null) {
			variable = variable.replace("%uuid%", p.getUniqueId().toString());
		}
		// String.valueOf turns an unset variable into the text "null" rather than null, and any
		// other value into its toString.
		return String.valueOf(Variables.getVariable(
				variable, null, false));
	}

	@Override
	public Object getResult(String placeholder, OfflinePlayer player) {
		return getVariableText(placeholder, player);
	}
}
