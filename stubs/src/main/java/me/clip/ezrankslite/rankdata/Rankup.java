// Stand-in for EZRanksLite's API (me.clip.ezrankslite.rankdata.Rankup): only the members the placeholders call; data from plugins/EZRanksLite/data.yml.
package me.clip.ezrankslite.rankdata;

public class Rankup {
	private final String rank;
	private final String cost;

	public Rankup(String rank, String cost) {
		this.rank = rank;
		this.cost = cost;
	}

	public String getRank() {
		return rank;
	}

	public String getCost() {
		return cost;
	}
}
