/*
 * Reports whether the player's own faction is considered online, as a Boolean resolved from an
 * OfflinePlayer.
 */
package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.entity.Faction;
import com.massivecraft.factions.entity.MPlayer;

import org.bukkit.OfflinePlayer;

class FactionOnlineReplacer extends PlaceholderReplacer<Boolean> {

	final FactionsPlaceholder owner;

	FactionOnlineReplacer(FactionsPlaceholder plugin, Class<?> type) {
		super(type);
		owner = plugin;
	}

	public Boolean isFactionConsideredOnline(String placeholder, OfflinePlayer player) {
		Faction f = MPlayer.get(player).getFaction();
		// A null faction gives false, the mirror of FactionOfflineReplacer's true, so the two keys
		// never both read true in that case.
		if (f == null)
			return false;
		return f.isFactionConsideredOnline();
	}

	@Override
	public Object getResult(String placeholder, OfflinePlayer player) {
		return isFactionConsideredOnline(placeholder, player);
	}
}
