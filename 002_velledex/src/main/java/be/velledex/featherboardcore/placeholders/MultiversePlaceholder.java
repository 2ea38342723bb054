/*
 * Supplies the mv_worldalias placeholder, which returns MultiverseHook's alias for an online
 * player's current world, only under the Multiverse-Core plugin condition; initialize hooks
 * Multiverse through MultiverseHook.hook and then calls getMultiverse.
 */
package be.velledex.featherboardcore.placeholders;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

import be.velledex.featherboardcore.hooks.MultiverseHook;

public class MultiversePlaceholder extends Placeholder {

	public MultiversePlaceholder(Plugin plugin) {
		super(plugin, "multiverse");
		addCondition(ConditionType.PLUGIN, "Multiverse-Core");

		addPlaceholder("mv_worldalias", "Multiverse world alias where the player is in",
				new OnlinePlaceholderReplacer() {
					public String getResult(String placeholder, Player player) {
						return MultiverseHook.getWorldAlias(player.getWorld());
					}
				});
		registerPlaceHolder(this);

	}

	public void initialize() {
		MultiverseHook.hook(plugin, false);
		MultiverseHook.getMultiverse();
	}
}
