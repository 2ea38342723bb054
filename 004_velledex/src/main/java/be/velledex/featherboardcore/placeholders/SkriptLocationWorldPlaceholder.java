/*
 * Gives the world name of a Location stored in the global Skript variable the placeholder names,
 * and falls back to the replacer's default output for any other value.
 */
package be.velledex.featherboardcore.placeholders;

import ch.njol.skript.variables.Variables;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;

class SkriptLocationWorldPlaceholder extends PlaceholderReplacer {
	final SkriptPlaceholder owner;

	SkriptLocationWorldPlaceholder(SkriptPlaceholder owner, Class<?> type) {
		super(type);
		this.owner = owner;
	}

	public String getLocationWorld(String placeholder, OfflinePlayer p) {
		String variable = placeholder.replace("skript_aslocation_world:", "");
		if (p != null) {
			variable = variable.replace("%player%", p.getName().toLowerCase());
		}
		if (p != null) {
			variable = variable.replace("%uuid%", p.getUniqueId().toString());
		}
		Object result = Variables.getVariable(
				variable, null, false);
		if (!(result instanceof Location)) {
			// This branch also covers an unset variable, since instanceof is false for null; the
			// default output must be a String or this cast throws.
			return (String) getDefaultOutput();
		}

		Location loc = (Location) result;
		return loc.getWorld().getName();
	}

	@Override
	public Object getResult(String placeholder, OfflinePlayer player) {
		return getLocationWorld(placeholder, player);
	}
}
