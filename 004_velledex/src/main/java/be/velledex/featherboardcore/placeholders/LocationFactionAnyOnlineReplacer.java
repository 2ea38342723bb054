/*
 * Reports whether any member of the faction at the player's current location is online, found by
 * converting the position to a PS and asking BoardColl for its owner.
 */
package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.entity.BoardColl;
import com.massivecraft.factions.entity.Faction;
import com.massivecraft.massivecore.ps.PS;

import org.bukkit.entity.Player;

class LocationFactionAnyOnlineReplacer extends OnlinePlaceholderReplacer<Boolean> {

	final FactionsPlaceholder owner;

	LocationFactionAnyOnlineReplacer(FactionsPlaceholder plugin, Class<?> type) {
		super(type);
		owner = plugin;
	}

	public Boolean isLocationFactionAnyOnline(String placeholder, Player player) {
		Faction f = BoardColl.get().getFactionAt(PS.valueOf(player.getLocation()));
		// A null lookup gives true here, as in LocationFactionAllOfflineReplacer.
		if (f == null)
			return true;
		return f.isAnyMPlayersOnline();
	}

	@Override
	public Object getResult(String placeholder, Player player) {
		return isLocationFactionAnyOnline(placeholder, player);
	}
}
