package be.velledex.featherboardcore.placeholders;

import ch.njol.skript.variables.Variables;

import org.bukkit.OfflinePlayer;

class SkriptVariableCountPlaceholder extends PlaceholderReplacer {

	final SkriptPlaceholder owner;

	SkriptVariableCountPlaceholder(SkriptPlaceholder owner, Class<?> c) {
		super(c);
		this.owner = owner;
	}

	/**
	 * Number of variables Skript holds, the same for every player.
	 */
	public Integer getVariableCount(String out, OfflinePlayer p) {
		return Variables.numVariables();
	}

	@Override
	public Object getResult(String out, OfflinePlayer player) {
		return getVariableCount(out, player);
	}
}
