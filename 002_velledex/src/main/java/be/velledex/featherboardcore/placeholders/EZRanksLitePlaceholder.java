/*
 * Exposes rankup data from EZRanksLite for online players, plus a wildcard for that plugin's own
 * custom placeholders, all added under a condition on the plugin. Most replacers first ask the API
 * for the player's next rankup and return an empty string when there is none, then parse its cost
 * string as a double and combine it with the player's economy balance. The plugin instance used by
 * the wildcard is fetched in initialize, while the other replacers go through the static API.
 */
package be.velledex.featherboardcore.placeholders;

import be.velledex.featherboardcore.hooks.PluginUtil;

import me.clip.ezrankslite.EZRanksLite;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class EZRanksLitePlaceholder extends Placeholder {
	private EZRanksLite ezRanksLite = null;

	public EZRanksLitePlaceholder(Plugin plugin) {
		super(plugin, "ezrankslite");
		addCondition(ConditionType.PLUGIN, "EZRanksLite");
		addPlaceholder("ezrankslite_difference",
				"EZRanksLite difference cost", new OnlinePlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, Player player) {
						// With no next rankup there is no cost to subtract from, so the line is
						// left empty.
						if (EZRanksLite.getAPI().getNextRankup(player) == null) {
							return "";
						}
						// Cost minus balance as a double, so a cost of "2000" and a balance of 500
						// give "1500.0"; the result turns negative once the balance passes the
						// cost. The cost string must parse as a number, or Double.parseDouble
						// throws NumberFormatException.
						return (Double.parseDouble(EZRanksLite.getAPI()
								.getNextRankup(player).getCost())
								- EZRanksLite.getAPI().getEconBalance(player)
								+ "");
					}
				});
		addPlaceholder("ezrankslite_difference_formatted",
				"EZRanksLite difference cost formatted",
				new OnlinePlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, Player player) {
						if (EZRanksLite.getAPI().getNextRankup(player) == null) {
							return "";
						}
						// The same difference as above, passed through fixMoney before
						// concatenation.
						return (EZRanksLite.fixMoney(Double.parseDouble(EZRanksLite
								.getAPI().getNextRankup(player).getCost())
								- EZRanksLite.getAPI().getEconBalance(player)) + "");
					}
				});
		addPlaceholder("ezrankslite_cost",
				"EZRanksLite cost", new OnlinePlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, Player player) {
						if (EZRanksLite.getAPI().getNextRankup(player) == null) {
							return "";
						}
						return EZRanksLite.getAPI().getNextRankup(player)
								.getCost();
					}
				});
		addPlaceholder("ezrankslite_cost_formatted",
				"EZRanksLite cost formatted", new OnlinePlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, Player player) {
						if (EZRanksLite.getAPI().getNextRankup(player) == null) {
							return "";
						}
						return (EZRanksLite.fixMoney(Double.parseDouble(EZRanksLite
								.getAPI().getNextRankup(player).getCost())) + "");
					}
				});
		addPlaceholder("ezrankslite_rankto",
				"EZRanksLite rank to", new OnlinePlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, Player player) {
						if (EZRanksLite.getAPI().getNextRankup(player) == null) {
							return "";
						}
						return EZRanksLite.getAPI().getNextRankup(player)
								.getRank();
					}
				});
		addPlaceholder("ezrankslite_rankfrom",
				"EZRanksLite rank from", new OnlinePlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, Player player) {
						// No guard here: the current rank and, below, the prefix are returned as
						// the API gives them, even when there is no next rankup.
						return EZRanksLite.getAPI().getCurrentRank(player);
					}
				});
		addPlaceholder("ezrankslite_rankprefix",
				"EZRanksLite rank prefix", new OnlinePlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, Player player) {
						return EZRanksLite.getAPI().getRankupPrefix(player);
					}
				});
		addPlaceholder("ezrankslite_progress",
				"EZRanksLite progress", new OnlinePlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, Player player) {
						if (EZRanksLite.getAPI().getNextRankup(player) == null) {
							return "";
						}
						return EZRanksLite.getAPI().getProgress(
								EZRanksLite.getAPI().getEconBalance(player),
								Double.parseDouble(EZRanksLite.getAPI()
										.getNextRankup(player).getCost()))
								+ "";
					}
				});
		addPlaceholder("ezrankslite_progress_exact",
				"EZRanksLite progress exact", new OnlinePlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, Player player) {
						if (EZRanksLite.getAPI().getNextRankup(player) == null) {
							return "";
						}
						double balance = EZRanksLite.getAPI().getEconBalance(player);
						
						double nextRankCost = Double.parseDouble(EZRanksLite.getAPI().getNextRankup(player).getCost());
						
						// Percentage of the cost already held: cost 2000 and balance 500 give
						// 25.0, balance 3000 gives 150.0 since nothing caps it, and a cost of 0
						// gives Infinity or NaN rather than an exception.
						return String.valueOf(100.0 / nextRankCost * balance);
					}
				});
		addPlaceholder("ezrankslite_progressbar",
				"EZRanksLite progress bar", new OnlinePlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, Player player) {
						if (EZRanksLite.getAPI().getNextRankup(player) == null) {
							return "";
						}
						// The same progress value as ezrankslite_progress is handed to
						// getProgressBar to render it.
						return EZRanksLite.getAPI().getProgressBar(
								EZRanksLite.getAPI().getProgress(
										EZRanksLite.getAPI().getEconBalance(
												player),
										Double.parseDouble(EZRanksLite.getAPI()
												.getNextRankup(player).getCost())));
					}
				});
		addPlaceholder("ezrankslite_balance",
				"EZRanksLite balance formatted", new OnlinePlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, Player player) {
						return EZRanksLite.fixMoney(EZRanksLite.getAPI().getEconBalance(player)) + "";
					}
				});
		addOfflinePlaceholder("ezrankslite_custom_*",
				"EZRanksLite custom placeholders", false, new PlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, OfflinePlayer player) {
						// Change placeholder format
						String placeholderFiltered = "%" + placeholder.toLowerCase()
								.replace("ezrankslite_custom_", "") + "%";
						// For ezrankslite_custom_Rank the name is lowercased, stripped of its
						// prefix and wrapped as %rank%; the player-specific placeholders are
						// filled in first, keyed by the player's name, and that result then goes
						// through the global ones.
						return ezRanksLite.getPlaceholders().getGlobalPlaceholders(ezRanksLite.getPlaceholders().getPlayerPlaceholders(player.getName(), placeholderFiltered));
					}
				});
		
		registerPlaceHolder(this);
	}

	@Override
	public void initialize() {
		// Run before lookups so the wildcard replacer has the EZRanksLite instance; until then the
		// field is null.
		ezRanksLite = (EZRanksLite) PluginUtil
				.getPlugin("EZRanksLite");
	}

}
