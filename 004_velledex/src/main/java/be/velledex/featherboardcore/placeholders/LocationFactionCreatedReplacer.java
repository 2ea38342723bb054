/*
 * Returns the creation time in milliseconds, from getCreatedAtMillis, of the faction that owns the
 * player's current location.
 */
package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.entity.BoardColl;
import com.massivecraft.factions.entity.Faction;
import com.massivecraft.massivecore.ps.PS;

import org.bukkit.entity.Player;

class LocationFactionCreatedReplacer extends OnlinePlaceholderReplacer<Long> {

	final FactionsPlaceholder owner;

	LocationFactionCreatedReplacer(FactionsPlaceholder plugin, Class<?> type) {
		super(type);
		owner = plugin;
	}

	public Long getLocationFactionCreated(String placeholder, Player player) {
		Faction f = BoardColl.get().getFactionAt(PS.valueOf(player.getLocation()));
		// 0L is the fallback for a null lookup; the L suffix is needed because an int literal
		// cannot box to Long.
		if (f == null)
			return 0L;
		return f.getCreatedAtMillis();
	}

	@Override
	public Object getResult(String placeholder, Player player) {
		return getLocationFactionCreated(placeholder, player);
	}
}
