/*
 * Gives the name of the faction that owns the player's current location, recomputed from
 * getLocation each time, so it changes as the player moves.
 */
package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.entity.BoardColl;
import com.massivecraft.factions.entity.Faction;
import com.massivecraft.massivecore.ps.PS;

import org.bukkit.entity.Player;

class LocationFactionNameReplacer extends OnlinePlaceholderReplacer<String> {

	final FactionsPlaceholder owner;

	LocationFactionNameReplacer(FactionsPlaceholder plugin, Class<?> type) {
		super(type);
		owner = plugin;
	}

	public String getLocationFactionName(String placeholder, Player player) {
		Faction f = BoardColl.get().getFactionAt(PS.valueOf(player.getLocation()));
		// Empty text when getFactionAt returns null for that spot.
		if (f == null)
			return "";
		return f.getName();
	}

	@Override
	public Object getResult(String placeholder, Player player) {
		return getLocationFactionName(placeholder, player);
	}
}
