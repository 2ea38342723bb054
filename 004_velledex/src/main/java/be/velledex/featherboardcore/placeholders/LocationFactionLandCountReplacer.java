/*
 * Returns the land count of the faction owning the player's current position as an Integer,
 * recomputed from the live location each time it is asked.
 */
package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.entity.BoardColl;
import com.massivecraft.factions.entity.Faction;
import com.massivecraft.massivecore.ps.PS;

import org.bukkit.entity.Player;

class LocationFactionLandCountReplacer extends OnlinePlaceholderReplacer<Integer> {

	final FactionsPlaceholder owner;

	LocationFactionLandCountReplacer(FactionsPlaceholder plugin, Class<?> type) {
		super(type);
		owner = plugin;
	}

	public Integer getLocationFactionLandCount(String placeholder, Player player) {
		Faction f = BoardColl.get().getFactionAt(PS.valueOf(player.getLocation()));
		// For example, a faction whose getLandCount is 7 yields 7; a spot where getFactionAt gives
		// null yields 0.
		if (f == null)
			return 0;
		return f.getLandCount();
	}

	@Override
	public Object getResult(String placeholder, Player player) {
		return getLocationFactionLandCount(placeholder, player);
	}
}
