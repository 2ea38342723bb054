/*
 * Publishes GAListener vote data. An online player's vote total and last vote time come through
 * VoteAPI. The best voter's name and vote count, which do not depend on the player, are read from
 * GAL.p.voteTotals. The group requires the GAListener plugin.
 */
package be.velledex.featherboardcore.placeholders;

import com.swifteh.GAL.GAL;
import com.swifteh.GAL.VoteAPI;

import java.util.Map;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class GAListenerPlaceholder extends Placeholder {

	public GAListenerPlaceholder(Plugin plugin) {
		super(plugin, "galistener");

		addCondition(ConditionType.PLUGIN, "GAListener");

		addPlaceholder("galistener_votetotal", "GAListener vote total", new OnlinePlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, Player player) {
				// getPlayer on a Player returns that same player, so VoteAPI receives the online
				// player.
				return String.valueOf(VoteAPI.getVoteTotal(player.getPlayer()));
			}
		});
		addPlaceholder("galistener_lastvote", "GAListener last vote", new OnlinePlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, Player player) {
				return String.valueOf(VoteAPI.getLastVoteTime(player.getPlayer()));
			}
		});
		// Only a total that strictly beats the current maximum replaces the best voter, so a tie
		// keeps whichever voter the map yields first. For example, iterating a=3, b=5, c=5 gives
		// "b". An empty map, or one with no total above 0, gives "".
		addOfflinePlaceholder("galistener_bestvoter", "GAListener best voter", false, new PlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				Map<String, Integer> topVotes = GAL.p.voteTotals;

				String bestVoter = "";
				int mostVotes = 0;
				for (String voter : topVotes.keySet()) {
					if (topVotes.get(voter) > mostVotes) {
						mostVotes = topVotes.get(voter);
						bestVoter = voter;
					}
				}

				return bestVoter;
			}
		});
		addOfflinePlaceholder("galistener_bestvoter_votes", "GAListener best voter votes", false,
				new PlaceholderReplacer() {

					@Override
					public String getResult(String placeholder, OfflinePlayer player) {
						Map<String, Integer> topVotes = GAL.p.voteTotals;

						// Same scan as bestvoter but keeps only the count, so empty or all-zero
						// totals give "0".
						int mostVotes = 0;
						for (String voter : topVotes.keySet()) {
							if (topVotes.get(voter) > mostVotes) {
								mostVotes = topVotes.get(voter);
							}
						}

						return mostVotes + "";
					}
				});
		registerPlaceHolder(this);
	}

	@Override
	public void initialize() {

	}

}
