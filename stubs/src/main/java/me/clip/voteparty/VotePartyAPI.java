// Stand-in for VoteParty's API (me.clip.voteparty.VotePartyAPI): only the members the placeholders call; data from plugins/VoteParty/data.yml.
package me.clip.voteparty;

public class VotePartyAPI {
	public static int getVotes() {
		return StandInPlugin.instance.votes;
	}

	public static int getCurrentVoteCounter() {
		return StandInPlugin.instance.currentVotes;
	}

	public static int getTotalVotesNeeded() {
		return StandInPlugin.instance.votesNeeded;
	}
}
