/*
 * Returns the maximum power of the faction owning the player's current location as a Double, using
 * the board lookup on the converted position.
 */
package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.entity.BoardColl;
import com.massivecraft.factions.entity.Faction;
import com.massivecraft.massivecore.ps.PS;

import org.bukkit.entity.Player;

class LocationFactionMaxPowerReplacer extends OnlinePlaceholderReplacer<Double> {

	final FactionsPlaceholder owner;

	LocationFactionMaxPowerReplacer(FactionsPlaceholder plugin, Class<?> type) {
		super(type);
		owner = plugin;
	}

	public Double getLocationFactionMaxPower(String placeholder, Player player) {
		Faction f = BoardColl.get().getFactionAt(PS.valueOf(player.getLocation()));
		// A null faction gives 0d, written with the d suffix so it boxes to Double.
		if (f == null)
			return 0d;
		
		return f.getPowerMax();
	}

	@Override
	public Object getResult(String placeholder, Player player) {
		return getLocationFactionMaxPower(placeholder, player);
	}
}
