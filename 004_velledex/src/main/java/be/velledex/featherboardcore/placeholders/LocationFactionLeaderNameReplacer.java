/*
 * Gives the leader's name of the faction at the player's current position, or an empty string when
 * no faction is found or it has no leader.
 */
package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.entity.BoardColl;
import com.massivecraft.factions.entity.Faction;
import com.massivecraft.massivecore.ps.PS;

import org.bukkit.entity.Player;

class LocationFactionLeaderNameReplacer extends OnlinePlaceholderReplacer<String> {

	final FactionsPlaceholder owner;

	LocationFactionLeaderNameReplacer(FactionsPlaceholder plugin, Class<?> type) {
		super(type);
		owner = plugin;
	}

	public String getLocationFactionLeaderName(String placeholder, Player player) {
		Faction f = BoardColl.get().getFactionAt(PS.valueOf(player.getLocation()));
		if (f == null)
			return "";
		// Both this check and the call below invoke getLeader, so the guard keeps getName off a
		// null leader.
		if (f.getLeader() == null)
			return "";
		return f.getLeader().getName();
	}

	@Override
	public Object getResult(String placeholder, Player player) {
		return getLocationFactionLeaderName(placeholder, player);
	}
}
