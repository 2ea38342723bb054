/*
 * Reports whether the player's own faction has a home set, as a Boolean usable for offline
 * players; getResult boxes the answer from hasHome.
 */
package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.entity.Faction;
import com.massivecraft.factions.entity.MPlayer;

import org.bukkit.OfflinePlayer;

class FactionHomeFlagReplacer extends PlaceholderReplacer<Boolean> {

	final FactionsPlaceholder owner;

	FactionHomeFlagReplacer(FactionsPlaceholder plugin, Class<?> type) {
		super(type);
		owner = plugin;
	}

	public Boolean hasHome(String placeholder, OfflinePlayer player) {
		Faction f = MPlayer.get(player).getFaction();
		// A null faction counts as having no home.
		if (f == null)
			return false;
		return f.hasHome();
	}

	@Override
	public Object getResult(String placeholder, OfflinePlayer player) {
		return hasHome(placeholder, player);
	}
}
