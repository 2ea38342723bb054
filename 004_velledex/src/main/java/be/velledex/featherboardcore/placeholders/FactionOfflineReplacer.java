/*
 * Reports whether the player's own faction is considered offline, as a Boolean that can be
 * resolved for offline players.
 */
package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.entity.Faction;
import com.massivecraft.factions.entity.MPlayer;

import org.bukkit.OfflinePlayer;

class FactionOfflineReplacer extends PlaceholderReplacer<Boolean> {

	final FactionsPlaceholder owner;

	FactionOfflineReplacer(FactionsPlaceholder plugin, Class<?> type) {
		super(type);
		owner = plugin;
	}

	public Boolean isFactionConsideredOffline(String placeholder, OfflinePlayer player) {
		Faction f = MPlayer.get(player).getFaction();
		// Unlike the other faction flags, a null faction gives true: with no faction found, it is
		// treated as offline.
		if (f == null)
			return true;
		return f.isFactionConsideredOffline();
	}

	@Override
	public Object getResult(String placeholder, OfflinePlayer player) {
		return isFactionConsideredOffline(placeholder, player);
	}
}
