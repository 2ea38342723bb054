package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.entity.Faction;
import com.massivecraft.factions.entity.MPlayer;

import org.bukkit.OfflinePlayer;

class FactionDefaultReplacer extends PlaceholderReplacer<Boolean> {

	final FactionsPlaceholder owner;

	FactionDefaultReplacer(FactionsPlaceholder plugin, Class<?> type) {
		super(type);
		owner = plugin;
	}

	/**
	 * Whether the player's faction is the default one. The result is false when getFaction returns null.
	 */
	public Boolean isFactionDefault(String placeholder, OfflinePlayer player) {
		Faction f = MPlayer.get(player).getFaction();
		if (f == null)
			return false;
		return f.isDefault();
	}

	@Override
	public Object getResult(String placeholder, OfflinePlayer player) {
		return isFactionDefault(placeholder, player);
	}
}
