/*
 * Exposes WickedSkyWars player statistics as placeholders, gated on the WickedSkyWars plugin. Each
 * replacer overrides both overloads: the online form builds a GamePlayer from the Player object
 * and the offline form builds one from the player's name. Both hand it to a local formatStat that
 * picks the statistic, so formatStat is the only part that differs between placeholders. A new
 * GamePlayer is created on every request, so values reflect whatever that constructor loads at
 * that moment.
 */
package be.velledex.featherboardcore.placeholders;

import com.mooglemods.wickedskywars.player.GamePlayer;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class WickedSkyWarsPlaceholder extends Placeholder {

	public WickedSkyWarsPlaceholder(Plugin plugin) {
		super(plugin, "wickedskywars");
		addCondition(ConditionType.PLUGIN, "WickedSkyWars");
		addOfflinePlaceholder("wickedskywars_deaths", "WickedSkyWars death count", true, new PlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, Player player) {
				// Whichever overload the caller picks, the text comes from formatStat below, so
				// changing the displayed value needs only that one method.
				GamePlayer gPlayer = new GamePlayer(player);
				return formatStat(gPlayer);
			}

			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				// The offline path identifies the player only by name, so the result depends on
				// GamePlayer finding stats under that name.
				GamePlayer gPlayer = new GamePlayer(player.getName());
				return formatStat(gPlayer);
			}

			// This is not an override; it is a helper on the anonymous class, reached only from
			// the two getResult overloads.
			public String formatStat(GamePlayer gPlayer) {
				return gPlayer.getDeaths() + "";
			}
		});
		addOfflinePlaceholder("wickedskywars_gamesplayed", "WickedSkyWars amount of games played", true,
				new PlaceholderReplacer() {

					@Override
					public String getResult(String placeholder, Player player) {
						GamePlayer gPlayer = new GamePlayer(player);
						return formatStat(gPlayer);
					}

					@Override
					public String getResult(String placeholder, OfflinePlayer player) {
						GamePlayer gPlayer = new GamePlayer(player.getName());
						return formatStat(gPlayer);
					}

					public String formatStat(GamePlayer gPlayer) {
						return gPlayer.getGamesPlayed() + "";
					}
				});
		addOfflinePlaceholder("wickedskywars_gameswon", "WickedSkyWars amount of games won", true,
				new PlaceholderReplacer() {

					@Override
					public String getResult(String placeholder, Player player) {
						GamePlayer gPlayer = new GamePlayer(player);
						return formatStat(gPlayer);
					}

					@Override
					public String getResult(String placeholder, OfflinePlayer player) {
						GamePlayer gPlayer = new GamePlayer(player.getName());
						return formatStat(gPlayer);
					}

					public String formatStat(GamePlayer gPlayer) {
						return gPlayer.getGamesWon() + "";
					}
				});
		addOfflinePlaceholder("wickedskywars_gameslost", "WickedSkyWars amount of games lost", true,
				new PlaceholderReplacer() {

					@Override
					public String getResult(String placeholder, Player player) {
						GamePlayer gPlayer = new GamePlayer(player);
						return formatStat(gPlayer);
					}

					@Override
					public String getResult(String placeholder, OfflinePlayer player) {
						GamePlayer gPlayer = new GamePlayer(player.getName());
						return formatStat(gPlayer);
					}

					public String formatStat(GamePlayer gPlayer) {
						// Losses are not stored but derived: 10 games played and 4 won gives "6".
						return (gPlayer.getGamesPlayed() - gPlayer.getGamesWon()) + "";
					}
				});
		addOfflinePlaceholder("wickedskywars_kills", "WickedSkyWars amount of kills", true, new PlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, Player player) {
				GamePlayer gPlayer = new GamePlayer(player);
				return formatStat(gPlayer);
			}

			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				GamePlayer gPlayer = new GamePlayer(player.getName());
				return formatStat(gPlayer);
			}

			public String formatStat(GamePlayer gPlayer) {
				return gPlayer.getKills() + "";
			}
		});
		// Score follows the same two-constructor pattern; another statistic means copying this
		// block and changing only formatStat.
		addOfflinePlaceholder("wickedskywars_score", "WickedSkyWars score", true, new PlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, Player player) {
				GamePlayer gPlayer = new GamePlayer(player);
				return formatStat(gPlayer);
			}

			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				GamePlayer gPlayer = new GamePlayer(player.getName());
				return formatStat(gPlayer);
			}

			public String formatStat(GamePlayer gPlayer) {
				return gPlayer.getScore() + "";
			}
		});
		registerPlaceHolder(this);
	}

	@Override
	public void initialize() {
	}

}
