/*
 * Gives the description text of the faction at the online player's current location, as a String
 * for a location-based placeholder.
 */
package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.entity.BoardColl;
import com.massivecraft.factions.entity.Faction;
import com.massivecraft.massivecore.ps.PS;

import org.bukkit.entity.Player;

class LocationFactionDescriptionReplacer extends OnlinePlaceholderReplacer<String> {

	final FactionsPlaceholder owner;

	LocationFactionDescriptionReplacer(FactionsPlaceholder plugin, Class<?> type) {
		super(type);
		owner = plugin;
	}

	public String getLocationFactionDescription(String placeholder, Player player) {
		Faction f = BoardColl.get().getFactionAt(PS.valueOf(player.getLocation()));
		// Falls back to an empty string when the board lookup returns null, rather than calling
		// getDescription on null.
		if (f == null)
			return "";
		return f.getDescription();
	}

	@Override
	public Object getResult(String placeholder, Player player) {
		return getLocationFactionDescription(placeholder, player);
	}
}
