package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.entity.Faction;
import com.massivecraft.factions.entity.MPlayer;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;

/**
 * Turns the faction home's PS location back into a Bukkit Location. Returns null when the player's
 * faction lookup gives null or the faction has no home.
 */
class FactionHomeReplacer extends PlaceholderReplacer<Location> {

	final FactionsPlaceholder owner;

	FactionHomeReplacer(FactionsPlaceholder plugin, Class<?> type) {
		super(type);
		owner = plugin;
	}

	public Location getHome(String placeholder, OfflinePlayer player) {
		Faction f = MPlayer.get(player).getFaction();
		if (f == null || f.getHome() == null)
			return null;
		return f.getHome().getLocation().asBukkitLocation();
	}

	@Override
	public Object getResult(String placeholder, OfflinePlayer player) {
		return getHome(placeholder, player);
	}
}
