/*
 * Reports the isDefault flag of the faction at the player's current position; the lookup runs on
 * every call, so the answer follows the player as they move.
 */
package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.entity.BoardColl;
import com.massivecraft.factions.entity.Faction;
import com.massivecraft.massivecore.ps.PS;

import org.bukkit.entity.Player;

class LocationFactionDefaultReplacer extends OnlinePlaceholderReplacer<Boolean> {

	final FactionsPlaceholder owner;

	LocationFactionDefaultReplacer(FactionsPlaceholder plugin, Class<?> type) {
		super(type);
		owner = plugin;
	}

	public Boolean isLocationFactionDefault(String placeholder, Player player) {
		Faction f = BoardColl.get().getFactionAt(PS.valueOf(player.getLocation()));
		// No faction at that spot reads as false.
		if (f == null)
			return false;
	
		return f.isDefault();
	}

	@Override
	public Object getResult(String placeholder, Player player) {
		return isLocationFactionDefault(placeholder, player);
	}
}
