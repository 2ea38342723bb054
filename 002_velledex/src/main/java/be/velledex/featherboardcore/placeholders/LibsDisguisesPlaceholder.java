/*
 * Registers one placeholder, active under a "LibsDisguises" plugin condition, that shows the type
 * of the player's current disguise as an enum constant name, or an empty string when the player
 * has no disguise.
 */
package be.velledex.featherboardcore.placeholders;

import me.libraryaddict.disguise.DisguiseAPI;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class LibsDisguisesPlaceholder extends Placeholder {

	public LibsDisguisesPlaceholder(Plugin plugin) {
		super(plugin, "libsdisguises");

		addCondition(ConditionType.PLUGIN, "LibsDisguises");

		addPlaceholder("libsdisguises_disguise", "LibsDisguises Disguise", new OnlinePlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, Player player) {
				// The disguise is fetched twice, once for the null check and again for the type,
				// so an undisguised player never reaches getType().
				if (DisguiseAPI.getDisguise(player) == null)
					return "";
				return DisguiseAPI.getDisguise(player).getType().name();
			}
		});

		registerPlaceHolder(this);
	}

	@Override
	public void initialize() {

	}
}
