/*
 * Exposes Autorank play-time and group data as placeholders, guarded by a condition on the
 * Autorank plugin. Every replacer calls through the autorank field, so initialize must have set it
 * before any key is resolved. The play-time keys look players up by UUID and work offline. The
 * group and player-time keys pass player.getPlayer(), which Bukkit returns as null when the player
 * is not online.
 */
package be.velledex.featherboardcore.placeholders;

import me.armar.plugins.autorank.Autorank;

import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.Plugin;

import be.velledex.featherboardcore.hooks.PluginUtil;

public class AutorankPlaceholder extends Placeholder {
	/**
	 * Null until initialize runs.
	 */
	private Autorank autorank = null;

	public AutorankPlaceholder(Plugin plugin) {
		super(plugin, "autorank");
		addCondition(ConditionType.PLUGIN, "Autorank");
		addOfflinePlaceholder("autorank_globalplaytime", "AutoRank global play time", true, new PlaceholderReplacer() {
			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				// Both play-time values are converted to text by concatenating with an empty
				// string.
				return autorank.getAPI().getGlobalPlayTime(player.getUniqueId()) + "";
			}
		});

		addOfflinePlaceholder("autorank_localplaytime", "AutoRank local play time", true, new PlaceholderReplacer() {
			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				return autorank.getAPI().getLocalPlayTime(player.getUniqueId()) + "";
			}
		});
		addPlaceholder("autorank_nextrankupgroup", "AutoRank next rankup group", new PlaceholderReplacer() {
			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				// Returns the API's string as is, with no fallback text for a null result.
				return autorank.getAPI().getNextRankupGroup(player.getPlayer());
			}
		});
		addPlaceholder("autorank_primarygroup", "AutoRank primary group", new PlaceholderReplacer() {
			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				return autorank.getAPI().getPrimaryGroup(player.getPlayer());
			}
		});
		addPlaceholder("autorank_playertime", "AutoRank player time", new PlaceholderReplacer() {
			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				return autorank.getAPI().getTimeOfPlayer(player.getPlayer()) + "";
			}
		});

		registerPlaceHolder(this);
	}

	@Override
	public void initialize() {
		autorank = (Autorank) PluginUtil.getPlugin("Autorank");
	}
}
