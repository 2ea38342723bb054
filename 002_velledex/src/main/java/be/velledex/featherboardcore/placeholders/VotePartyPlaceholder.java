/*
 * Reports server-wide VoteParty counters as placeholders, gated on the VoteParty plugin. None of
 * the replacers reads the player, so every viewer sees the same numbers.
 */
package be.velledex.featherboardcore.placeholders;

import me.clip.voteparty.VotePartyAPI;

import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.Plugin;

public class VotePartyPlaceholder extends Placeholder {

	public VotePartyPlaceholder(Plugin plugin) {
		super(plugin, "voteparty");
		addCondition(ConditionType.PLUGIN, "VoteParty");
		addOfflinePlaceholder("voteparty_votes", "VoteParty votes", false, new PlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				// Appending to an empty string converts the API value to its default text form.
				return VotePartyAPI.getVotes() + "";
			}
		});
		addOfflinePlaceholder("voteparty_currentvotes", "VoteParty current votes", false, new PlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				return VotePartyAPI.getCurrentVoteCounter() + "";
			}
		});
		addOfflinePlaceholder("voteparty_votesneeded", "VoteParty votes needed", false, new PlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				return VotePartyAPI.getTotalVotesNeeded() + "";
			}
		});
		addOfflinePlaceholder("voteparty_votesremaining", "VoteParty votes remaining", false, new PlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				// Derived as total needed minus the current counter: 50 needed and 38 counted
				// gives "12". Nothing clamps it, so a counter above the target gives a negative
				// number.
				return String.valueOf(VotePartyAPI.getTotalVotesNeeded() - VotePartyAPI.getCurrentVoteCounter());
			}
		});
		registerPlaceHolder(this);
	}

	@Override
	public void initialize() {
	}

}
