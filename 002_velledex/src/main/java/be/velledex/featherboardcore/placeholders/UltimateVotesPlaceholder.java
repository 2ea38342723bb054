/*
 * Publishes UltimateVotes statistics as placeholders, active only when the UltimateVotes plugin
 * condition holds. Per-player counts and the has-voted check look the player up by name rather
 * than UUID. The top-voter pair comes from the API's top-players map. The has-voted wording comes
 * from this placeholder's own configuration. Every replacer is added before the instance registers
 * itself.
 */
package be.velledex.featherboardcore.placeholders;

import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.Plugin;

import be.velledex.featherboardcore.utils.text.TextFormatter;
import teozfrank.ultimatevotes.util.UltimateVotesAPI;

public class UltimateVotesPlaceholder extends Placeholder {

	public UltimateVotesPlaceholder(Plugin plugin) {
		super(plugin, "ultimatevotes");
		addCondition(ConditionType.PLUGIN, "UltimateVotes");
		addOfflinePlaceholder("ultimatevotes_totalvotes", "UltimateVotes total votes", false,
				new PlaceholderReplacer() {

					@Override
					public String getResult(String placeholder, OfflinePlayer player) {
						// String.valueOf turns the returned count into text; the monthly
						// placeholder below works the same way on the monthly tally.
						return String.valueOf(UltimateVotesAPI.getPlayerTotalVotes(player.getName()));
					}
				});
		addOfflinePlaceholder("ultimatevotes_monthlyvotes", "UltimateVotes monthly votes", false,
				new PlaceholderReplacer() {

					@Override
					public String getResult(String placeholder, OfflinePlayer player) {
						return String.valueOf(UltimateVotesAPI.getPlayerMonthlyVotes(player.getName()));
					}
				});
		addOfflinePlaceholder("ultimatevotes_topplayer", "UltimateVotes top voter", false, new PlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				// The top voter is the first entry of getTopPlayers(), so that map's iteration
				// order decides who is shown; the entry key is printed. With no votes yet it is "".
				if (UltimateVotesAPI.getTopPlayers().isEmpty())
					return "";
				return String.valueOf(UltimateVotesAPI.getTopPlayers().entrySet().iterator().next()
						.getKey());
			}
		});
		addOfflinePlaceholder("ultimatevotes_topplayercount", "UltimateVotes top voter vote count", false,
				new PlaceholderReplacer() {

					@Override
					public String getResult(String placeholder, OfflinePlayer player) {
						// Same first entry as the top-voter placeholder, but its value, the vote
						// count, is printed. With no votes yet it is 0.
						if (UltimateVotesAPI.getTopPlayers().isEmpty())
							return "0";
						return String.valueOf(UltimateVotesAPI.getTopPlayers().entrySet().iterator()
								.next().getValue());
					}
				});
		addOfflinePlaceholder("ultimatevotes_hasvoted", "UltimateVotes has voted", true,
				new PlaceholderReplacer() {
					
					@Override
					public String getResult(String placeholder, OfflinePlayer player) {
						// The displayed text is not a fixed yes or no. It is read from the
						// hasvoted.true or hasvoted.false key of this placeholder's config and
						// passed through TextFormatter.format, so the wording and formatting are
						// set in configuration.
						boolean hasvoted = UltimateVotesAPI.hasVotedToday(player.getName());
						if (hasvoted) {
							return TextFormatter.format(
									UltimateVotesPlaceholder.this.getConfig().getString("hasvoted.true"));
						} else {
							return TextFormatter.format(
									UltimateVotesPlaceholder.this.getConfig().getString("hasvoted.false"));
						}
					}
				});
		registerPlaceHolder(this);
	}

	@Override
	public void initialize() {

	}

}
