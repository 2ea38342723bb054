/*
 * Resolves a placeholder to the name of the player's faction, looked up through the Factions
 * plugin's MPlayer record. getResult, which the base class declares, delegates to getFactionName.
 */
package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.entity.Faction;
import com.massivecraft.factions.entity.MPlayer;

import org.bukkit.OfflinePlayer;

class FactionNameReplacer extends PlaceholderReplacer<String> {

	final FactionsPlaceholder owner;

	FactionNameReplacer(FactionsPlaceholder plugin, Class<?> type) {
		super(type);
		owner = plugin;
	}

	/**
	 * Name of the player's faction. The result is "" when getFaction returns null.
	 */
	public String getFactionName(String placeholder, OfflinePlayer player) {
		// The placeholder argument is ignored: the result depends only on the player, whose
		// MPlayer record gives the faction.
		Faction f = MPlayer.get(player).getFaction();
		if (f == null)
			return "";
		return f.getName();
	}

	@Override
	public Object getResult(String placeholder, OfflinePlayer player) {
		return getFactionName(placeholder, player);
	}
}
