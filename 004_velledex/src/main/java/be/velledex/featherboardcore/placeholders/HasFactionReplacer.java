/*
 * Answers whether the faction lookup for a player gives any faction at all, backing the
 * factions_infaction key.
 */
package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.entity.Faction;
import com.massivecraft.factions.entity.MPlayer;

import org.bukkit.OfflinePlayer;

class HasFactionReplacer extends PlaceholderReplacer<Boolean> {

	final FactionsPlaceholder owner;

	HasFactionReplacer(FactionsPlaceholder plugin, Class<?> type) {
		super(type);
		owner = plugin;
	}

	public Boolean hasFaction(String placeholder, OfflinePlayer player) {
		MPlayer mplayer = MPlayer.get(player);
		Faction f = mplayer.getFaction();
		// Only null counts as no faction; any non-null Faction object, whatever its kind, yields
		// true.
		if (f == null)
			return false;
		return true;
	}

	@Override
	public Object getResult(String placeholder, OfflinePlayer player) {
		return hasFaction(placeholder,player);
	}
}
