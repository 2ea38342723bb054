package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.entity.Faction;
import com.massivecraft.factions.entity.MPlayer;

import org.bukkit.OfflinePlayer;

class FactionCreatedReplacer extends PlaceholderReplacer<Long> {

	final FactionsPlaceholder owner;

	FactionCreatedReplacer(FactionsPlaceholder plugin, Class<?> type) {
		super(type);
		owner = plugin;
	}

	/**
	 * Creation time in milliseconds of the player's faction. The result is 0L when getFaction returns null.
	 */
	public Long getFactionCreated(String placeholder, OfflinePlayer player) {
		Faction f = MPlayer.get(player).getFaction();
		if (f == null)
			return 0L;
		return f.getCreatedAtMillis();
	}

	@Override
	public Object getResult(String placeholder, OfflinePlayer player) {
		return getFactionCreated(placeholder, player);
	}
}
