package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.entity.BoardColl;
import com.massivecraft.factions.entity.Faction;
import com.massivecraft.massivecore.ps.PS;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Home of the faction at the player's position, converted from PS back to a Bukkit Location. The
 * result is null when no faction is found there or it has no home.
 */
class LocationFactionHomeReplacer extends OnlinePlaceholderReplacer<Location> {

	final FactionsPlaceholder owner;

	LocationFactionHomeReplacer(FactionsPlaceholder plugin, Class<?> type) {
		super(type);
		owner = plugin;
	}

	public Location getLocationFactionHome(String placeholder, Player player) {
		Faction f = BoardColl.get().getFactionAt(PS.valueOf(player.getLocation()));
		if (f == null || f.getHome() == null)
			return null;
		
		return f.getHome().getLocation().asBukkitLocation();
	}

	@Override
	public Object getResult(String placeholder, Player player) {
		return getLocationFactionHome(placeholder, player);
	}
}
