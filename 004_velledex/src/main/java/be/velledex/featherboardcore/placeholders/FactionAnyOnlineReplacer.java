package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.entity.Faction;
import com.massivecraft.factions.entity.MPlayer;

import org.bukkit.OfflinePlayer;

class FactionAnyOnlineReplacer extends PlaceholderReplacer<Boolean> {

	final FactionsPlaceholder owner;

	FactionAnyOnlineReplacer(FactionsPlaceholder plugin, Class<?> type) {
		super(type);
		owner = plugin;
	}

	/**
	 * Whether any member of the player's faction is online. The result is true when getFaction returns null.
	 */
	public Boolean isFactionAnyOnline(String placeholder, OfflinePlayer player) {
		Faction f = MPlayer.get(player).getFaction();
		if (f == null)
			return true;
		return f.isAnyMPlayersOnline();
	}

	@Override
	public Object getResult(String placeholder, OfflinePlayer player) {
		return isFactionAnyOnline(placeholder, player);
	}
}
