/*
 * Exposes BattleLevels statistics as placeholders, guarded by a condition on the BattleLevels
 * plugin. Every lookup goes through static LevelAPI methods, so no plugin instance is stored and
 * initialize does nothing. Each value is turned into text with String.valueOf or by concatenating
 * with an empty string.
 */
package be.velledex.featherboardcore.placeholders;

import me.RobiRami.battlelevels.LevelAPI;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class BattleLevelsPlaceholder extends Placeholder {
	public BattleLevelsPlaceholder(Plugin plugin) {
		super(plugin, "battlelevels");
		addCondition(ConditionType.PLUGIN, "BattleLevels");
		addOfflinePlaceholder("battlelevels_level", "BattleLevels level", true, new PlaceholderReplacer() {
			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				// Level, score and bar are looked up by the player's UUID as a string. Streak
				// points and booster time are looked up by player name.
				return "" + LevelAPI.getLevel(player.getUniqueId().toString());
			}
		});
		addOfflinePlaceholder("battlelevels_multiplier", "BattleLevels multiplier", true,
				new OnlinePlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, Player player) {
						return "" + LevelAPI.getMultiplier(player);
					}
				});
		addOfflinePlaceholder("battlelevels_streakpoints", "BattleLevels streak points", true,
				new PlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, OfflinePlayer player) {
						return "" + LevelAPI.getStreakPoints(player.getName());
					}
				});
		addOfflinePlaceholder("battlelevels_score", "BattleLevels score", true, new PlaceholderReplacer() {
			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				return "" + LevelAPI.getScore(player.getUniqueId().toString());
			}
		});
		addOfflinePlaceholder("battlelevels_boostertime", "BattleLevels booster time", true, new PlaceholderReplacer() {
			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				return String.valueOf(LevelAPI.boosterTime(player.getName()));
			}
		});
		addOfflinePlaceholder("battlelevels_bar", "BattleLevels bar", true, new PlaceholderReplacer() {
			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				return String.valueOf(LevelAPI.getBar(player.getUniqueId().toString()));
			}
		});
		registerPlaceHolder(this);
	}

	/**
	 * Left empty because the LevelAPI calls are static and need no cached reference.
	 */
	@Override
	public void initialize() {

	}
}
