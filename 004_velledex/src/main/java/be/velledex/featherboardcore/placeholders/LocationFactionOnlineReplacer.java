/*
 * Tells whether the faction owning the player's current location is considered online, from
 * isFactionConsideredOnline after a BoardColl lookup; it needs a live Player because the position
 * comes from getLocation.
 */
package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.entity.BoardColl;
import com.massivecraft.factions.entity.Faction;
import com.massivecraft.massivecore.ps.PS;

import org.bukkit.entity.Player;

class LocationFactionOnlineReplacer extends OnlinePlaceholderReplacer<Boolean> {

	final FactionsPlaceholder owner;

	LocationFactionOnlineReplacer(FactionsPlaceholder plugin, Class<?> type) {
		super(type);
		owner = plugin;
	}

	public Boolean isLocationFactionOnline(String placeholder, Player player) {
		Faction f = BoardColl.get().getFactionAt(PS.valueOf(player.getLocation()));
		// With no faction found the flag reads false.
		if (f == null)
			return false;
		
		return f.isFactionConsideredOnline();
	}

	@Override
	public Object getResult(String placeholder, Player player) {
		return isLocationFactionOnline(placeholder, player);
	}
}
