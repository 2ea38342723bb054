/*
 * Resolves a placeholder to the total number of Skript variables. getResult delegates to
 * getVariableCount, which ignores both the placeholder text and the player.
 */
package be.velledex.featherboardcore.placeholders;

import ch.njol.skript.variables.Variables;

import org.bukkit.OfflinePlayer;

class SkriptVariableCountPlaceholder extends PlaceholderReplacer {

	final SkriptPlaceholder owner;

	SkriptVariableCountPlaceholder(SkriptPlaceholder owner, Class<?> type) {
		super(type);
		this.owner = owner;
	}

	/**
	 * Number of variables Skript holds, the same for every player.
	 */
	public Integer getVariableCount(String placeholder, OfflinePlayer p) {
		// The count is boxed into an Integer so that getResult can return it as an Object for the
		// caller to format.
		return Variables.numVariables();
	}

	@Override
	public Object getResult(String placeholder, OfflinePlayer player) {
		return getVariableCount(placeholder, player);
	}
}
