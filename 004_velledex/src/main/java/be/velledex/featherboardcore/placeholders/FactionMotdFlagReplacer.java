/*
 * Tells whether the player's own faction has a message of the day set, as a Boolean that works for
 * offline players too.
 */
package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.entity.Faction;
import com.massivecraft.factions.entity.MPlayer;

import org.bukkit.OfflinePlayer;

class FactionMotdFlagReplacer extends PlaceholderReplacer<Boolean> {

	final FactionsPlaceholder owner;

	FactionMotdFlagReplacer(FactionsPlaceholder plugin, Class<?> type) {
		super(type);
		owner = plugin;
	}

	public Boolean hasMotd(String placeholder, OfflinePlayer player) {
		Faction f = MPlayer.get(player).getFaction();
		// Null from the faction lookup maps to false.
		if (f == null)
			return false;
		return f.hasMotd();
	}

	@Override
	public Object getResult(String placeholder, OfflinePlayer player) {
		return hasMotd(placeholder, player);
	}
}
