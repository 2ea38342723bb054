/*
 * Tells whether the faction at the player's current position has a home, using the board lookup of
 * the location converted to a PS.
 */
package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.entity.BoardColl;
import com.massivecraft.factions.entity.Faction;
import com.massivecraft.massivecore.ps.PS;

import org.bukkit.entity.Player;

class LocationFactionHomeFlagReplacer extends OnlinePlaceholderReplacer<Boolean> {

	final FactionsPlaceholder owner;

	LocationFactionHomeFlagReplacer(FactionsPlaceholder plugin, Class<?> type) {
		super(type);
		owner = plugin;
	}

	public Boolean hasLocationFactionHome(String placeholder, Player player) {
		Faction f = BoardColl.get().getFactionAt(PS.valueOf(player.getLocation()));
		// Null from the lookup reads as false, so hasHome is never called on null.
		if (f == null)
			return false;
		
		return f.hasHome();
	}

	@Override
	public Object getResult(String placeholder, Player player) {
		return hasLocationFactionHome(placeholder, player);
	}
}
