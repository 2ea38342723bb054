/*
 * Offers two wildcard offline placeholders backed by SQLPerms, under a plugin condition on
 * "SQLPerms". The plugin handle is looked up in initialize and used by both replacers, so they
 * rely on initialize having run before any resolution. Each replacer takes the channel from the
 * text after the colon.
 */
package be.velledex.featherboardcore.placeholders;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.Plugin;

import src.john01dav.sqlperms.SQLPerms;
import src.john01dav.sqlperms.database.DataStore;

import be.velledex.featherboardcore.utils.text.TextFormatter;

public class SQLPermsPlaceholder extends Placeholder {

	private SQLPerms sqlPerms = null;

	public SQLPermsPlaceholder(Plugin plugin) {
		super(plugin, "sqlperms");
		addCondition(ConditionType.PLUGIN, "SQLPerms");
		addOfflinePlaceholder("sqlperms_rank:*", "SQLPerms rank  (ex. sqlperms_rank:channelhere)", true,
				new PlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, OfflinePlayer player) {
						DataStore store = sqlPerms.getDataStore();
						if (placeholder.startsWith("sqlperms_rank:")) {
							// Example: "sqlperms_rank:global" yields channel "global", and the
							// player's rank in that channel is returned unchanged.
							String channel = placeholder.replace("sqlperms_rank:", "");
							return store.getRank(player.getUniqueId(), channel);
						}
						return "";
					}
				});
		addOfflinePlaceholder("sqlperms_prefix:*", "SQLPerms rank prefix (ex. sqlperms_prefix:channelhere)", true,
				new PlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, OfflinePlayer player) {
						String prefix = "";
						DataStore store = sqlPerms.getDataStore();
						if (placeholder.startsWith("sqlperms_prefix:")) {
							String channel = placeholder.replace("sqlperms_prefix:", "");

							// The prefix comes from the permissions configuration for the player's
							// rank in that channel. It then passes through TextFormatter even when
							// it is still empty.
							prefix = sqlPerms.getConfigManager().getPermissionsConfigurationManager()
									.getPrefix(store.getRank(player.getUniqueId(), channel));

						}
						return TextFormatter.format(prefix);
					}
				});

		registerPlaceHolder(this);
	}

	@Override
	public void initialize() {
		sqlPerms = (SQLPerms) Bukkit.getPluginManager().getPlugin("SQLPerms");
	}

}
