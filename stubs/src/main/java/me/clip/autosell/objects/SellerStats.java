// Stand-in for AutoSell's API (me.clip.autosell.objects.SellerStats): only the members the placeholders call; data from plugins/AutoSell/data.yml.
package me.clip.autosell.objects;

import java.util.Map;

public class SellerStats {
	private final String playerName;
	private final Map<String, Integer> itemsSold;

	public SellerStats(String playerName, Map<String, Integer> itemsSold) {
		this.playerName = playerName;
		this.itemsSold = itemsSold;
	}

	public String getPlayerName() {
		return playerName;
	}

	public Map<String, Integer> getItemsSold() {
		return itemsSold;
	}
}
