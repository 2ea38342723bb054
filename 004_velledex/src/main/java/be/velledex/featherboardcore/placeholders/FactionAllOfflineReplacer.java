package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.entity.Faction;
import com.massivecraft.factions.entity.MPlayer;

import org.bukkit.OfflinePlayer;

class FactionAllOfflineReplacer extends PlaceholderReplacer<Boolean> {

	final FactionsPlaceholder owner;

	FactionAllOfflineReplacer(FactionsPlaceholder plugin, Class<?> type) {
		super(type);
		owner = plugin;
	}

	/**
	 * Whether every member of the player's faction is offline. The result is true when getFaction returns null.
	 */
	public Boolean isFactionAllOffline(String placeholder, OfflinePlayer player) {
		Faction f = MPlayer.get(player).getFaction();
		if (f == null)
			return true;
		return f.isAllMPlayersOffline();
	}

	@Override
	public Object getResult(String placeholder, OfflinePlayer player) {
		return isFactionAllOffline(placeholder, player);
	}
}
