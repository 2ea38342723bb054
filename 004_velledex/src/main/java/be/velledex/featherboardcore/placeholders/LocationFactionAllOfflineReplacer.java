/*
 * Tells whether all members of the faction owning the player's current position are offline, via
 * the Factions board lookup; it needs a live Player because it reads getLocation.
 */
package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.entity.BoardColl;
import com.massivecraft.factions.entity.Faction;
import com.massivecraft.massivecore.ps.PS;

import org.bukkit.entity.Player;

class LocationFactionAllOfflineReplacer extends OnlinePlaceholderReplacer<Boolean> {

	final FactionsPlaceholder owner;

	LocationFactionAllOfflineReplacer(FactionsPlaceholder plugin, Class<?> type) {
		super(type);
		owner = plugin;
	}

	public Boolean isLocationFactionAllOffline(String placeholder, Player player) {
		Faction f = BoardColl.get().getFactionAt(PS.valueOf(player.getLocation()));
		// With no faction found at that spot the answer is true, the same default as
		// LocationFactionAnyOnlineReplacer.
		if (f == null)
			return true;
		return f.isAllMPlayersOffline();
	}

	@Override
	public Object getResult(String placeholder, Player player) {
		return isLocationFactionAllOffline(placeholder, player);
	}
}
