/*
 * Tells whether the faction at the player's current position is considered offline, looked up by
 * location rather than by membership.
 */
package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.entity.BoardColl;
import com.massivecraft.factions.entity.Faction;
import com.massivecraft.massivecore.ps.PS;

import org.bukkit.entity.Player;

class LocationFactionOfflineReplacer extends OnlinePlaceholderReplacer<Boolean> {

	final FactionsPlaceholder owner;

	LocationFactionOfflineReplacer(FactionsPlaceholder plugin, Class<?> type) {
		super(type);
		owner = plugin;
	}

	public Boolean isLocationFactionOffline(String placeholder, Player player) {
		Faction f = BoardColl.get().getFactionAt(PS.valueOf(player.getLocation()));
		// A null lookup gives true here, while LocationFactionOnlineReplacer gives false in that
		// case, so the pair stays opposite for it.
		if (f == null)
			return true;
		
		return f.isFactionConsideredOffline();
	}

	@Override
	public Object getResult(String placeholder, Player player) {
		return isLocationFactionOffline	(placeholder, player);
	}
}
