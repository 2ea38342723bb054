/*
 * Returns the faction-at-location maximum power as the Integer from getPowerMaxRounded, looking up
 * the owner of the player's current position on each call.
 */
package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.entity.BoardColl;
import com.massivecraft.factions.entity.Faction;
import com.massivecraft.massivecore.ps.PS;

import org.bukkit.entity.Player;

class LocationFactionMaxPowerRoundedReplacer extends OnlinePlaceholderReplacer<Integer> {

	final FactionsPlaceholder owner;

	LocationFactionMaxPowerRoundedReplacer(FactionsPlaceholder plugin, Class<?> type) {
		super(type);
		owner = plugin;
	}

	public Integer getLocationFactionMaxPowerRounded(String placeholder, Player player) {
		Faction f = BoardColl.get().getFactionAt(PS.valueOf(player.getLocation()));
		// Zero when nothing is found there, the same fallback FactionMaxPowerRoundedReplacer uses
		// for the player's own faction.
		if (f == null)
			return 0;
		
		return f.getPowerMaxRounded();
	}

	@Override
	public Object getResult(String placeholder, Player player) {
		return getLocationFactionMaxPowerRounded(placeholder, player);
	}
}
