/*
 * Registers a fixed set of server-wide placeholders under the bukkit group, each backed by an
 * anonymous replacer that ignores the player and reads live state from the static Bukkit API at
 * call time. Numbers become strings by concatenation with an empty string, so counts come out as
 * plain integers such as 12. Registration happens once, after every placeholder has been added in
 * the constructor.
 */
package be.velledex.featherboardcore.placeholders;

import be.velledex.featherboardcore.util.DateFormatter;

import java.util.Date;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class BukkitPlaceholders extends Placeholder {

	public BukkitPlaceholders(Plugin plugin) {
		super(plugin, "bukkit");
		addOfflinePlaceholder("time", "System time", false,
				new PlaceholderReplacer() {
					@Override
					public String getResult(String placeholder,
							OfflinePlayer player) {
						// Formats the current moment with the pattern stored under time.format in
						// this group's config, read again on every call so a changed pattern takes
						// effect on the next lookup.
						return DateFormatter.formatDate(new Date(),
								getConfig().getString("time.format"));
					}
				});
		addOfflinePlaceholder("bukkitversion", "Bukkit version", false,
				new PlaceholderReplacer() {
					@Override
					public String getResult(String placeholder,
							OfflinePlayer player) {
						return Bukkit.getVersion();
					}
				});
		addOfflinePlaceholder("maxplayers", "Maximum players", false,
				new PlaceholderReplacer() {
					@Override
					public String getResult(String placeholder,
							OfflinePlayer player) {
						return Bukkit.getMaxPlayers() + "";
					}
				});
		addOfflinePlaceholder("playercount", "Player count", false,
				new PlaceholderReplacer() {
					@Override
					public String getResult(String placeholder,
							OfflinePlayer player) {
						return Bukkit.getOnlinePlayers().size() + "";
					}
				});
		addOfflinePlaceholder("onlineplayers", "Player count", false,
				new PlaceholderReplacer() {
					@Override
					public String getResult(String placeholder,
							OfflinePlayer player) {
						return Bukkit.getOnlinePlayers().size() + "";
					}
				});
		addOfflinePlaceholder("allplayers", "Total players", false,
				new PlaceholderReplacer() {
					@Override
					public String getResult(String placeholder,
							OfflinePlayer player) {
						// Counts every player the server holds data for, not only those online.
						return Bukkit.getOfflinePlayers().length + "";
					}
				});
		addOfflinePlaceholder("pluginscount", "Plugins count", false,
				new PlaceholderReplacer() {
					@Override
					public String getResult(String placeholder,
							OfflinePlayer player) {
						return Bukkit.getPluginManager().getPlugins().length
								+ "";
					}
				});
		addOfflinePlaceholder("worldscount", "Worlds count", false,
				new PlaceholderReplacer() {
					@Override
					public String getResult(String placeholder,
							OfflinePlayer player) {
						return Bukkit.getWorlds().size() + "";
					}
				});
		addOfflinePlaceholder("players",
				"Players in a comma seperated list [meant for scripts]",
				false, new PlaceholderReplacer() {
					@Override
					public String getResult(String placeholder,
							OfflinePlayer player) {
						// Each name is followed by a comma, so players A and B give "A,B," and an
						// empty server gives an empty string.
						String result = "";
						for (Player p : Bukkit.getOnlinePlayers()) {
							result += p.getName() + ",";
						}
						return result;
					}
				});
		// Called last so that registration sees the full set of placeholders added above.
		registerPlaceHolder(this);
	}

	@Override
	public void initialize() {

	}

}
