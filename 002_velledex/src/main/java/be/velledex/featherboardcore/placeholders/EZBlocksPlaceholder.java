/*
 * Shows how many blocks an online player has broken, according to the EZBlocks plugin, under a
 * condition on that plugin.
 */
package be.velledex.featherboardcore.placeholders;

import be.velledex.featherboardcore.hooks.PluginUtil;

import me.clip.ezblocks.EZBlocks;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class EZBlocksPlaceholder extends Placeholder {
	private EZBlocks ezBlocks = null;

	public EZBlocksPlaceholder(Plugin plugin) {
		super(plugin, "ezblocks");
		addCondition(ConditionType.PLUGIN, "EZBlocks");
		addPlaceholder("ezblocks_blocksmined", "EZBlocks blocks mined",
				new OnlinePlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, Player player) {
						return "" + ezBlocks.getBlocksBroken(player);
					}
				});

		registerPlaceHolder(this);
	}

	@Override
	public void initialize() {
		// Sets the field the replacer reads; until this runs ezBlocks is null, so lookups depend
		// on initialize coming first.
		ezBlocks = (EZBlocks) PluginUtil.getPlugin("EZBlocks");
	}

}
