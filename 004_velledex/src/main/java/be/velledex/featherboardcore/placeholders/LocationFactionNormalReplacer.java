/*
 * Reports whether the faction owning the player's current location is normal, using isNormal after
 * the board lookup of the converted position.
 */
package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.entity.BoardColl;
import com.massivecraft.factions.entity.Faction;
import com.massivecraft.massivecore.ps.PS;

import org.bukkit.entity.Player;

class LocationFactionNormalReplacer extends OnlinePlaceholderReplacer<Boolean> {

	final FactionsPlaceholder owner;

	LocationFactionNormalReplacer(FactionsPlaceholder plugin, Class<?> type) {
		super(type);
		owner = plugin;
	}

	public Boolean isLocationFactionNormal(String placeholder, Player player) {
		Faction f = BoardColl.get().getFactionAt(PS.valueOf(player.getLocation()));
		// Falls back to false when no faction is returned, the same as FactionNormalReplacer does
		// for the player's own faction.
		if (f == null)
			return false;
		return f.isNormal();
	}

	@Override
	public Object getResult(String placeholder, Player player) {
		return isLocationFactionNormal(placeholder, player);
	}
}
