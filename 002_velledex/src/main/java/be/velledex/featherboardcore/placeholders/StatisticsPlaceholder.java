/*
 * Exposes a player's Bukkit statistics as named placeholders, one anonymous
 * OnlinePlaceholderReplacer per key, all added in the constructor and then registered with
 * registerPlaceHolder. Most replacers read a single Statistic from the online Player and return it
 * as decimal text. A few derive their values: item totals summed over every non-block Material,
 * block totals summed over a configured list of material names, combined kill counts, a session
 * count, and kill/death ratios both raw and rounded to two decimals. No state is kept between
 * calls, so each result is recomputed from the player's current statistics.
 */
package be.velledex.featherboardcore.placeholders;

import org.bukkit.Material;
import org.bukkit.Statistic;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Groups the statistics placeholders; every replacer here needs an online Player, so each one is
 * added with addPlaceholder rather than addOfflinePlaceholder.
 */
public class StatisticsPlaceholder extends Placeholder {
	/**
	 * Passes the plugin and the group name "statistics" to the base class before any placeholder
	 * is added.
	 */
	public StatisticsPlaceholder(Plugin plugin) {
		super(plugin, "statistics");
		/*
		 * Placeholder: stat_animalsbred <Description: Amount of animals bred>
		 */
		addPlaceholder("stat_animalsbred", "Amount of animals bred",
				new OnlinePlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, Player player) {
						// Concatenating with an empty string turns the int statistic into its
						// decimal text; most results in this class are produced with the same
						// idiom.
						return player.getStatistic(Statistic.ANIMALS_BRED)
								+ "";
					}
				});
		/*
		 * Placeholder: stat_boat_cm <Description: Distance traveled by boat in
		 * cm>
		 */
		addPlaceholder("stat_boat_cm",
				"Distance traveled by boat in cm",
				new OnlinePlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, Player player) {
						return player.getStatistic(Statistic.BOAT_ONE_CM) + "";
					}
				});
		/*
		 * Placeholder: stat_breakitem <Description: Amount of items broken>
		 */
		addPlaceholder("stat_breakitem", "Amount of items broken",
				new OnlinePlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, Player player) {
						// Running sum over all item materials; it stays 0 when no lookup succeeds,
						// and the result is then "0".
						int total = 0;
						// Scans the full Material enum on every call, so the cost grows with the
						// number of materials rather than with what the player has done.
						for (Material material : Material.values()) {
							// Blocks are skipped; only non-block materials are counted as items
							// for BREAK_ITEM.
							if (!material.isBlock()) {
								// Any material whose statistic lookup throws is ignored by the
								// empty catch and adds nothing to the total.
								try {
									total += player.getStatistic(
											Statistic.BREAK_ITEM, material);
								} catch (Exception ex) {
								}
							}
						}
						return total + "";
					}
				});
		/*
		 * Placeholder: stat_climb_cm <Description: Distance climbed in cm>
		 */
		addPlaceholder("stat_climb_cm", "Distance climbed in cm",
				new OnlinePlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, Player player) {
						return player.getStatistic(Statistic.CLIMB_ONE_CM) + "";
					}
				});
		/*
		 * Placeholder: stat_damagedealt <Description: Damage dealt>
		 */
		addPlaceholder("stat_damagedealt", "Damage dealt",
				new OnlinePlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, Player player) {
						return player.getStatistic(Statistic.DAMAGE_DEALT) + "";
					}
				});
		/*
		 * Placeholder: stat_damagetaken <Description: Damage taken>
		 */
		addPlaceholder("stat_damagetaken", "Damage taken",
				new OnlinePlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, Player player) {
						return player.getStatistic(Statistic.DAMAGE_TAKEN) + "";
					}
				});
		/*
		 * Placeholder: stat_deaths <Description: Death count>
		 */
		addPlaceholder("stat_deaths", "Death count",
				new OnlinePlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, Player player) {
						return player.getStatistic(Statistic.DEATHS) + "";
					}
				});
		/*
		 * Placeholder: stat_dive_cm <Description: Distance dived in cm>
		 */
		addPlaceholder("stat_dive_cm", "Distance dived in cm",
				new OnlinePlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, Player player) {
						return player.getStatistic(Statistic.DIVE_ONE_CM) + "";
					}
				});
		/*
		 * Placeholder: stat_dropped <Description: Amount of times dropped>
		 */
		addPlaceholder("stat_dropped", "Amount of times dropped",
				new OnlinePlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, Player player) {
						return player.getStatistic(Statistic.DROP) + "";
					}
				});
		/*
		 * Placeholder: stat_fall_cm <Description: Distance fallen in cm>
		 */
		addPlaceholder("stat_fall_cm", "Distance fallen in cm",
				new OnlinePlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, Player player) {
						return player.getStatistic(Statistic.FALL_ONE_CM) + "";
					}
				});
		/*
		 * Placeholder: stat_fishcaught <Description: Amount of fish caught>
		 */
		addPlaceholder("stat_fishcaught", "Amount of fish caught",
				new OnlinePlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, Player player) {
						return player.getStatistic(Statistic.FISH_CAUGHT) + "";
					}
				});
		/*
		 * Placeholder: stat_fly_cm <Description: Distance flown in cm>
		 */
		addPlaceholder("stat_fly_cm", "Distance flown in cm",
				new OnlinePlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, Player player) {
						return player.getStatistic(Statistic.FLY_ONE_CM) + "";
					}
				});
		/*
		 * Placeholder: stat_horse_cm <Description: Distance traveled by horse
		 * in cm>
		 */
		addPlaceholder("stat_horse_cm",
				"Distance traveled by horse in cm",
				new OnlinePlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, Player player) {
						return player.getStatistic(Statistic.HORSE_ONE_CM) + "";
					}
				});
		/*
		 * Placeholder: stat_jumped <Description: Amount of times jumped>
		 */
		addPlaceholder("stat_jumped", "Amount of times jumped",
				new OnlinePlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, Player player) {
						return player.getStatistic(Statistic.JUMP) + "";
					}
				});
		/*
		 * Placeholder: stat_junkfished <Description: Amount of junk fished>
		 */
		addPlaceholder("stat_junkfished", "Amount of junk fished",
				new OnlinePlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, Player player) {
						return player.getStatistic(Statistic.JUNK_FISHED) + "";
					}
				});
		/*
		 * Placeholder: stat_kills <Description: Total mob + player kills>
		 */
		addPlaceholder("stat_kills", "Total mob + player kills",
				new OnlinePlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, Player player) {
						// Sums the two kill statistics; for example, 10 mob kills and 2 player
						// kills give "12". stat_mkills and stat_pkills return the parts on their
						// own.
						int total = 0;
						total += player.getStatistic(Statistic.MOB_KILLS);
						total += player.getStatistic(Statistic.PLAYER_KILLS);
						return total + "";
					}
				});
		/*
		 * Placeholder: stat_gameleaved <Description: Player quits from the
		 * server>
		 */
		addPlaceholder("stat_gameleaved", "Player quits from the server",
				new OnlinePlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, Player player) {
						return player.getStatistic(Statistic.LEAVE_GAME) + "";
					}
				});
		/*
		 * Placeholder: stat_timesplayed <Description: Amount of times played>
		 */
		addPlaceholder("stat_timesplayed", "Amount of times played",
				new OnlinePlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, Player player) {
						// Derived as LEAVE_GAME plus one, so the session in progress is counted: a
						// player who has left 3 times shows "4". The addition runs before the
						// string concatenation because evaluation goes left to right.
						return player.getStatistic(Statistic.LEAVE_GAME) + 1
								+ "";
					}
				});
		/*
		 * Placeholder: stat_blocksmined <Description: Total blocks mined>
		 */
		addPlaceholder("stat_blocksmined", "Total blocks mined",
				new OnlinePlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, Player player) {
						// Sums MINE_BLOCK only over the material names listed under
						// blocksmined.blocks in this placeholder's config, so blocks missing from
						// that list are not counted, and an empty list gives "0".
						int total = 0;
						for (String block : getConfig().getStringList(
								"blocksmined.blocks")) {
							try {
								// Names are upper-cased before the enum lookup, so "stone" matches
								// STONE; an unknown name makes valueOf throw, and that entry is
								// skipped by the empty catch.
								Material blockMat = Material.valueOf(block
										.toUpperCase());
								total += player.getStatistic(
										Statistic.MINE_BLOCK, blockMat);
							} catch (Exception ex) {
							}
						}
						return total + "";
					}
				});
		/*
		 * Placeholder: stat_minecart_cm <Description: Distance by minecart in
		 * cm>
		 */
		addPlaceholder("stat_minecart_cm",
				"Distance by minecart in cm",
				new OnlinePlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, Player player) {
						return player.getStatistic(Statistic.MINECART_ONE_CM)
								+ "";
					}
				});
		/*
		 * Placeholder: stat_mkills <Description: Mob kills>
		 */
		addPlaceholder("stat_mkills", "Mob kills",
				new OnlinePlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, Player player) {
						return player.getStatistic(Statistic.MOB_KILLS) + "";
					}
				});
		/*
		 * Placeholder: stat_pkills <Description: Player kills>
		 */
		addPlaceholder("stat_pkills", "Player kills",
				new OnlinePlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, Player player) {
						return player.getStatistic(Statistic.PLAYER_KILLS) + "";
					}
				});
		/*
		 * Placeholder: stat_swim_cm <Description: Distance traveled while
		 * swimming in cm>
		 */
		addPlaceholder("stat_swim_cm",
				"Distance traveled while swimming in cm",
				new OnlinePlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, Player player) {
						return player.getStatistic(Statistic.SWIM_ONE_CM) + "";
					}
				});
		/*
		 * Placeholder: stat_treasurefished <Description: Amount of treasure
		 * fished>
		 */
		addPlaceholder("stat_treasurefished",
				"Amount of treasure fished",
				new OnlinePlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, Player player) {
						return player.getStatistic(Statistic.TREASURE_FISHED)
								+ "";
					}
				});
		/*
		 * Placeholder: stat_itemsused <Description: Amount of items used>
		 */
		addPlaceholder("stat_itemsused", "Amount of items used",
				new OnlinePlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, Player player) {
						int total = 0;
						for (Material material : Material.values()) {
							if (!material.isBlock()) {
								try {
									total += player.getStatistic(
											Statistic.USE_ITEM, material);
								} catch (Exception ex) {
								}
							}
						}
						return total + "";
					}
				});
		/*
		 * Placeholder: stat_walk_cm <Description: Distance walked in cm>
		 */
		addPlaceholder("stat_walk_cm", "Distance walked in cm",
				new OnlinePlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, Player player) {
						return player.getStatistic(Statistic.WALK_ONE_CM) + "";
					}
				});
		/*
		 * Placeholder: stat_crouch_cm <Description: Distance crouched in cm>
		 */
		addPlaceholder("stat_crouch_cm", "Distance crouched in cm",
				new OnlinePlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, Player player) {
						return player.getStatistic(Statistic.CROUCH_ONE_CM)
								+ "";
					}
				});
		/*
		 * Placeholder: stat_pig_cm <Description: Distance traveled by pig in
		 * cm>
		 */
		addPlaceholder("stat_pig_cm", "Distance traveled by pig in cm",
				new OnlinePlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, Player player) {
						return player.getStatistic(Statistic.PIG_ONE_CM) + "";
					}
				});

		// Kills for the ratio are mob kills plus player kills, the same sum as stat_kills.
		addPlaceholder("stat_kd", "Kill Death ratio",
				new OnlinePlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, Player player) {
						int kills = 0;
						kills += player.getStatistic(Statistic.MOB_KILLS);
						kills += player.getStatistic(Statistic.PLAYER_KILLS);
						int deaths = player.getStatistic(Statistic.DEATHS);
						// A player with no deaths gets "0" instead of a division by zero, even
						// when they have kills.
						if (deaths == 0) {
							return "0";
						}
						// The cast makes the division floating-point: 7 kills over 2 deaths gives
						// 3.5 rather than the integer 3. The unrounded double is returned as is,
						// so 7 over 3 shows 2.3333333333333335.
						double kd = (double) kills / deaths;
						return kd + "";
					}
				});

		// Uses the same kill and death inputs as stat_kd, with the ratio rounded before it is
		// turned into text.
		addPlaceholder("stat_kd_rounded", "Kill Death ratio rounded",
				new OnlinePlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, Player player) {
						int kills = 0;
						kills += player.getStatistic(Statistic.MOB_KILLS);
						kills += player.getStatistic(Statistic.PLAYER_KILLS);
						int deaths = player.getStatistic(Statistic.DEATHS);
						if (deaths == 0) {
							return "0";
						}
						double kd = (double) kills / deaths;
						// Rounds to two decimals by scaling: 7 kills over 3 deaths gives 2.333…,
						// times 100 is 233.33…, Math.round gives 233, and dividing the cast value
						// by 100 gives 2.33. Trailing zeros are not kept, so 3.5 stays "3.5".
						double kdRounded = (double) Math.round(kd * 100) / 100;
						return kdRounded + "";
					}
				});

		// Called only after every addPlaceholder call, so all the entries above exist before the
		// object is registered.
		registerPlaceHolder(this);
	}

	/**
	 * Has nothing to prepare, because the replacers read statistics straight from the Player and
	 * the config on each call.
	 */
	@Override
	public void initialize() {
	}
}
