/*
 * Exposes AutoSell data as named scoreboard placeholders. The constructor registers a replacer per
 * key under the "autosell" name, guarded by a condition on the AutoSell plugin. Per-player keys
 * registered with addPlaceholder have two overloads: the OfflinePlayer one always yields an empty
 * string, and the Player one computes the value. The global-multiplier keys go through
 * addOfflinePlaceholder because they need no player. The items-sold key reads the autoSell field,
 * so initialize must run before that key is resolved.
 */
package be.velledex.featherboardcore.placeholders;

import java.util.List;

import me.clip.autosell.AutoSell;
import me.clip.autosell.AutoSellAPI;
import me.clip.autosell.multipliers.Multipliers;
import me.clip.autosell.objects.SellerStats;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

import be.velledex.featherboardcore.hooks.PluginUtil;
import be.velledex.featherboardcore.utils.text.TextFormatter;

public class AutoSellPlaceholder extends Placeholder {
	/**
	 * Stays null until initialize looks up the AutoSell plugin; only the items-sold replacer
	 * dereferences it.
	 */
	private AutoSell autoSell = null;

	public AutoSellPlaceholder(Plugin plugin) {
		super(plugin, "autosell");
		addCondition(ConditionType.PLUGIN, "AutoSell");
		// Counts sold-item entries for an online player by searching the shared seller stats list
		// rather than calling a per-player API.
		addPlaceholder("autosell_itemssold", "AutoSell items sold", new PlaceholderReplacer() {
			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				return "";
			}

			@Override
			public String getResult(String placeholder, Player player) {
				// Null stats, an empty list, no matching entry and a null items-sold value each
				// yield "0" rather than an empty string.
				List<SellerStats> stats = autoSell.getStats();
				SellerStats playerStat = null;
				if (stats == null) {
					return "0";
				}
				if (stats.isEmpty()) {
					return "0";
				}
				for (SellerStats stat : stats) {

					// Matching is by name and ignores case, and the first match wins. With entries
					// "Steve" then "alex", player "Alex" matches the second entry.
					if (stat.getPlayerName().equalsIgnoreCase(player.getName())) {
						playerStat = stat;
						break;
					}
				}
				if (playerStat == null) {
					return "0";
				}
				if (playerStat.getItemsSold() == null) {
					return "0";
				}
				// The result is the size of the items-sold collection, meaning its number of
				// entries, not a sum over them.
				return playerStat.getItemsSold().size() + "";
			}
		});

		addPlaceholder("autosell_multiplier", "AutoSell multiplier", new PlaceholderReplacer() {
			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				return "";
			}

			@Override
			public String getResult(String placeholder, Player player) {
				// The multiplier is fetched twice, once for the null check and once for the value.
				// Without an active multiplier the value key reports "1.0", a neutral factor,
				// while both time keys report "0".
				if (AutoSellAPI.getMultiplier(player) == null) {
					return "1.0";
				}
				return AutoSellAPI.getMultiplier(player).getMultiplier() + "";
			}
		});

		addPlaceholder("autosell_multiplier_timeleft", "AutoSell multiplier time left", new PlaceholderReplacer() {
			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				return "";
			}

			@Override
			public String getResult(String placeholder, Player player) {
				if (AutoSellAPI.getMultiplier(player) == null) {
					return "0";
				}
				return AutoSellAPI.getMultiplier(player).getTimeLeft() + "";
			}
		});

		addPlaceholder("autosell_multiplier_minutesleft", "AutoSell multiplier minutes left",
				new PlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, OfflinePlayer player) {
						return "";
					}

					@Override
					public String getResult(String placeholder, Player player) {
						if (AutoSellAPI.getMultiplier(player) == null) {
							return "0";
						}
						return AutoSellAPI.getMultiplier(player).getMinutesLeft() + "";
					}
				});

		// Global-multiplier keys ignore the player argument and use the same fallbacks as the
		// per-player keys: "1.0" for the factor and "0" for both remaining-time keys.
		addOfflinePlaceholder("autosell_globalmultiplier", "AutoSell global multiplier", false,
				new PlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, OfflinePlayer player) {
						if (Multipliers.getGlobalMultiplier() == null) {
							return "1.0";
						}
						return Multipliers.getGlobalMultiplier().getMultiplier() + "";
					}
				});

		addOfflinePlaceholder("autosell_globalmultiplier_timeleft", "AutoSell global multiplier time left", false,
				new PlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, OfflinePlayer player) {
						if (Multipliers.getGlobalMultiplier() == null) {
							return "0";
						}
						return Multipliers.getGlobalMultiplier().getTimeLeft() + "";
					}
				});

		addOfflinePlaceholder("autosell_globalmultiplier_minutesleft", "AutoSell global multiplier minutes left", false,
				new PlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, OfflinePlayer player) {
						if (Multipliers.getGlobalMultiplier() == null) {
							return "0";
						}
						return Multipliers.getGlobalMultiplier().getMinutesLeft() + "";
					}
				});

		addPlaceholder("autosell_currentshop_name", "AutoSell current shop name", new PlaceholderReplacer() {
			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				return "";
			}

			@Override
			public String getResult(String placeholder, Player player) {
				// Name and priority fall back to an empty string, not "0", when the player has no
				// current shop.
				if (AutoSellAPI.getCurrentShop(player) == null) {
					return "";
				}
				return AutoSellAPI.getCurrentShop(player).getName() + "";
			}
		});

		addPlaceholder("autosell_currentshop_priority", "AutoSell current shop priority", new PlaceholderReplacer() {
			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				return "";
			}

			@Override
			public String getResult(String placeholder, Player player) {
				if (AutoSellAPI.getCurrentShop(player) == null) {
					return "";
				}
				return AutoSellAPI.getCurrentShop(player).getPriority() + "";
			}
		});

		addPlaceholder("autosell_insellmode", "AutoSell in sell mode (configure: placeholder_autosell.yml)",
				new PlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, OfflinePlayer player) {
						return "";
					}

					@Override
					public String getResult(String placeholder, Player player) {
						// The boolean keys print text from this placeholder's config under
						// "<key>.true" or "<key>.false" (here insellmode), passed through
						// TextFormatter, instead of a literal true/false.
						if (AutoSellAPI.isInAutoSellMode(player)) {
							return TextFormatter.format(getConfig().getString("insellmode.true"));
						}
						return TextFormatter.format(getConfig().getString("insellmode.false"));
					}
				});

		addPlaceholder("autosell_insmeltmode", "AutoSell in smelt mode (configure: placeholder_autosell.yml)",
				new PlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, OfflinePlayer player) {
						return "";
					}

					@Override
					public String getResult(String placeholder, Player player) {
						if (AutoSellAPI.isInAutoSmeltMode(player)) {
							return TextFormatter.format(getConfig().getString("insmeltmode.true"));
						}
						return TextFormatter.format(getConfig().getString("insmeltmode.false"));
					}
				});

		addPlaceholder("autosell_hasshop", "AutoSell has shop (configure: placeholder_autosell.yml)",
				new PlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, OfflinePlayer player) {
						return "";
					}

					@Override
					public String getResult(String placeholder, Player player) {
						if (AutoSellAPI.hasShop(player)) {
							return TextFormatter.format(getConfig().getString("hasshop.true"));
						}
						return TextFormatter.format(getConfig().getString("hasshop.false"));
					}
				});

		addPlaceholder("autosell_hasmulitplier", "AutoSell has multiplier (configure: placeholder_autosell.yml)",
				new PlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, OfflinePlayer player) {
						return "";
					}

					@Override
					public String getResult(String placeholder, Player player) {
						if (AutoSellAPI.hasMultiplier(player)) {
							return TextFormatter.format(getConfig().getString("hasmultiplier.true"));
						}
						return TextFormatter.format(getConfig().getString("hasmultiplier.false"));
					}
				});
		// Runs after every key has been added, so registration sees the complete set.
		registerPlaceHolder(this);
	}

	@Override
	public void initialize() {
		// Resolves the AutoSell plugin instance by name and casts it; the items-sold key depends
		// on this assignment.
		autoSell = (AutoSell) PluginUtil.getPlugin("AutoSell");
	}
}
