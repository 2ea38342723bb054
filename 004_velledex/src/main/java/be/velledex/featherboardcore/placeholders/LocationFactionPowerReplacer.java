/*
 * Returns the current power of the faction that owns the player's position as a Double, found by
 * converting getLocation to a PS for BoardColl.
 */
package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.entity.BoardColl;
import com.massivecraft.factions.entity.Faction;
import com.massivecraft.massivecore.ps.PS;

import org.bukkit.entity.Player;

class LocationFactionPowerReplacer extends OnlinePlaceholderReplacer<Double> {

	final FactionsPlaceholder owner;

	LocationFactionPowerReplacer(FactionsPlaceholder plugin, Class<?> type) {
		super(type);
		owner = plugin;
	}

	public Double getLocationFactionPower(String placeholder, Player player) {
		Faction f = BoardColl.get().getFactionAt(PS.valueOf(player.getLocation()));
		// Zero, written 0d so it boxes to Double, when the lookup yields null.
		if (f == null)
			return 0d;
		
		return f.getPower();
	}

	@Override
	public Object getResult(String placeholder, Player player) {
		return getLocationFactionPower(placeholder, player);
	}
}
