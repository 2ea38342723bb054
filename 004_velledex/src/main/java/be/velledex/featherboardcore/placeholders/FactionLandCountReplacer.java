/*
 * Resolves a placeholder to the land count of the player's faction, found through MPlayer.get;
 * getResult returns the boxed Integer.
 */
package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.entity.Faction;
import com.massivecraft.factions.entity.MPlayer;

import org.bukkit.OfflinePlayer;

class FactionLandCountReplacer extends PlaceholderReplacer<Integer> {

	final FactionsPlaceholder owner;

	FactionLandCountReplacer(FactionsPlaceholder plugin, Class<?> type) {
		super(type);
		owner = plugin;
	}

	/**
	 * Land count of the player's faction. The result is 0 when getFaction returns null.
	 */
	public Integer getFactionLandCount(String placeholder, OfflinePlayer player) {
		Faction f = MPlayer.get(player).getFaction();
		// 0 covers both a player with no faction and a faction with no land, so the two look the
		// same.
		if (f == null)
			return 0;
		return f.getLandCount();
	}

	@Override
	public Object getResult(String placeholder, OfflinePlayer player) {
		return getFactionLandCount(placeholder, player);
	}
}
