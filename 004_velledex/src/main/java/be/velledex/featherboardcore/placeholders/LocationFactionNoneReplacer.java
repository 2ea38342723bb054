/*
 * Reports the isNone flag of the faction found at the player's current position through BoardColl,
 * as a Boolean.
 */
package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.entity.BoardColl;
import com.massivecraft.factions.entity.Faction;
import com.massivecraft.massivecore.ps.PS;

import org.bukkit.entity.Player;

class LocationFactionNoneReplacer extends OnlinePlaceholderReplacer<Boolean> {

	final FactionsPlaceholder owner;

	LocationFactionNoneReplacer(FactionsPlaceholder plugin, Class<?> type) {
		super(type);
		owner = plugin;
	}

	public Boolean isLocationFactionNone(String placeholder, Player player) {
		Faction f = BoardColl.get().getFactionAt(PS.valueOf(player.getLocation()));
		// A null lookup yields false, so true only comes from isNone on a found faction.
		if (f == null)
			return false;
		
		return f.isNone();
	}

	@Override
	public Object getResult(String placeholder, Player player) {
		return isLocationFactionNone(placeholder, player);
	}
}
