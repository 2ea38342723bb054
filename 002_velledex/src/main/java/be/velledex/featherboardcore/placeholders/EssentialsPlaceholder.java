/*
 * Exposes Essentials data for online players: the jail count, a player's jail time left, and
 * vanish, AFK, conversing and blocking flags as "true" or "false". The group requires the
 * Essentials plugin. The essentials field stays null until initialize looks the plugin up, so
 * every replacer depends on initialize having run before its first result.
 */
package be.velledex.featherboardcore.placeholders;

import com.earth2me.essentials.Essentials;
import com.earth2me.essentials.User;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class EssentialsPlaceholder extends Placeholder {

	/**
	 * Set by initialize and read by every replacer in this group.
	 */
	private Essentials essentials = null;

	public EssentialsPlaceholder(Plugin plugin) {
		super(plugin, "essentials");
		addCondition(ConditionType.PLUGIN, "Essentials");
		addPlaceholder("essentials_jails", "Essentials jails count", new OnlinePlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, Player player) {
				// Counts the jails on the server; the player argument is not used.
				return essentials.getJails().getCount() + "";
			}

		});

		addPlaceholder("essentials_jail_timeleft", "Essentials jail time left", new OnlinePlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, Player player) {
				User user = essentials.getUser(player);
				// A player who isn't jailed reports "0" instead of any stored timeout.
				if (!user.isJailed()) {
					return "0";
				}
				// The raw getJailTimeout value, appended with no formatting.
				return user.getJailTimeout() + "";
			}

		});

		addPlaceholder("essentials_vanished", "Essentials is vanish (true/false)", new OnlinePlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, Player player) {
				User user = essentials.getUser(player);				
				return String.valueOf(user.isVanished());
			}

		});

		addPlaceholder("essentials_afk", "Essentials is afk (true/false)", new OnlinePlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, Player player) {
				User user = essentials.getUser(player);
				
				return String.valueOf(user.isAfk());
			}

		});

		addPlaceholder("essentials_conversing", "Essentials is conversing (true/false)",
				new OnlinePlaceholderReplacer() {

					@Override
					public String getResult(String placeholder, Player player) {
						User user = essentials.getUser(player);
						return String.valueOf(user.isConversing());
					}

				});

		addPlaceholder("essentials_blocking", "Essentials is blocing (true/false)", new OnlinePlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, Player player) {
				User user = essentials.getUser(player);

				return String.valueOf(user.isBlocking());
			}

		});
		registerPlaceHolder(this);
	}

	@Override
	public void initialize() {
		// Looked up by the same plugin name the constructor's condition requires, then cast to the
		// Essentials class.
		essentials = (Essentials) Bukkit.getServer().getPluginManager().getPlugin("Essentials");
	}

}
