/*
 * Reports the land-inflation flag of the player's own faction as a Boolean, resolved from an
 * OfflinePlayer so it works whether or not they are online.
 */
package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.entity.Faction;
import com.massivecraft.factions.entity.MPlayer;

import org.bukkit.OfflinePlayer;

class FactionLandInflationReplacer extends PlaceholderReplacer<Boolean> {

	final FactionsPlaceholder owner;

	FactionLandInflationReplacer(FactionsPlaceholder plugin, Class<?> type) {
		super(type);
		owner = plugin;
	}

	public Boolean hasLandInflation(String placeholder, OfflinePlayer player) {
		Faction f = MPlayer.get(player).getFaction();
		// A null faction gives false rather than a call on null.
		if (f == null)
			return false;
		return f.hasLandInflation();
	}

	@Override
	public Object getResult(String placeholder, OfflinePlayer player) {
		return hasLandInflation(placeholder, player);
	}
}
