package be.velledex.featherboardcore.placeholders;

import ch.njol.skript.variables.Variables;

import org.bukkit.OfflinePlayer;

class SkriptIntegerPlaceholder extends PlaceholderReplacer {

	final SkriptPlaceholder owner;

	SkriptIntegerPlaceholder(SkriptPlaceholder owner, Class<?> type) {
		super(type);
		this.owner = owner;
	}

	/**
	 * The name rules are the same as for the text form. A stored number (Skript keeps whole numbers
	 * as Long or Double) is cut to an int; any other value makes the cast throw.
	 */
	public Integer getVariableInteger(String placeholder, OfflinePlayer p) {
		String variable = placeholder.replace("skript_asinteger:", "");
		if (p != null) {
			variable = variable.replace("%player%", p.getName().toLowerCase());
		}
		if (p != null) {
			variable = variable.replace("%uuid%", p.getUniqueId().toString());
		}
		// An unset variable returns null.
		Object value = Variables.getVariable(
				variable, null, false);
		return value instanceof Number ? Integer.valueOf(((Number) value).intValue()) : (Integer) value;
	}

	@Override
	public Object getResult(String placeholder, OfflinePlayer player) {
		return getVariableInteger(placeholder, player);
	}
}
