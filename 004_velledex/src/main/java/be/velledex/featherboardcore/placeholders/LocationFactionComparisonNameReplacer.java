/*
 * Gives the comparison name of the faction that owns the online player's current position,
 * resolved on each call from the live location.
 */
package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.entity.BoardColl;
import com.massivecraft.factions.entity.Faction;
import com.massivecraft.massivecore.ps.PS;

import org.bukkit.entity.Player;

class LocationFactionComparisonNameReplacer extends OnlinePlaceholderReplacer<String> {

	final FactionsPlaceholder owner;

	LocationFactionComparisonNameReplacer(FactionsPlaceholder plugin, Class<?> type) {
		super(type);
		owner = plugin;
	}

	public String getLocationFactionComparisonName(String placeholder, Player player) {
		Faction f = BoardColl.get().getFactionAt(PS.valueOf(player.getLocation()));
		// An empty string stands in when getFactionAt returns null, so this branch hands back text
		// rather than null.
		if (f == null)
			return "";
		return f.getComparisonName();
	}

	@Override
	public Object getResult(String placeholder, Player player) {
		return getLocationFactionComparisonName(placeholder, player);
	}
}
