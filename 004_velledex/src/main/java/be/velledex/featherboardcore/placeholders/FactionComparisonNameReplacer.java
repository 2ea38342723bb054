/*
 * Resolves a placeholder to the comparison name of the player's faction, found through
 * MPlayer.get, or "" when getFaction returns null; getResult passes that value on.
 */
package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.entity.Faction;
import com.massivecraft.factions.entity.MPlayer;

import org.bukkit.OfflinePlayer;

class FactionComparisonNameReplacer extends PlaceholderReplacer<String> {

	final FactionsPlaceholder owner;

	FactionComparisonNameReplacer(FactionsPlaceholder plugin, Class<?> type) {
		super(type);
		owner = plugin;
	}

	/**
	 * Comparison name of the player's faction. The result is "" when getFaction returns null.
	 */
	public String getFactionComparisonName(String placeholder, OfflinePlayer player) {
		Faction f = MPlayer.get(player).getFaction();
		// The placeholder text is never read, so every placeholder mapped here gives the same name
		// for a player.
		if (f == null)
			return "";
		return f.getComparisonName();
	}

	@Override
	public Object getResult(String placeholder, OfflinePlayer player) {
		return getFactionComparisonName(placeholder, player);
	}
}
