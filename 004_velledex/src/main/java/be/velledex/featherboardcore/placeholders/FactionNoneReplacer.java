/*
 * Returns the isNone flag of the player's own faction as a Boolean for an offline-capable
 * placeholder.
 */
package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.entity.Faction;
import com.massivecraft.factions.entity.MPlayer;

import org.bukkit.OfflinePlayer;

class FactionNoneReplacer extends PlaceholderReplacer<Boolean> {

	final FactionsPlaceholder owner;

	FactionNoneReplacer(FactionsPlaceholder plugin, Class<?> type) {
		super(type);
		owner = plugin;
	}

	public Boolean isFactionNone(String placeholder, OfflinePlayer player) {
		Faction f = MPlayer.get(player).getFaction();
		// A null faction yields false, so a true result only ever comes from isNone itself.
		if (f == null)
			return false;
		return f.isNone();
	}

	@Override
	public Object getResult(String placeholder, OfflinePlayer player) {
		return isFactionNone(placeholder, player);
	}
}
