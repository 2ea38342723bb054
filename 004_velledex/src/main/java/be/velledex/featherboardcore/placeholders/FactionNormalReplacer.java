/*
 * Returns the player's own faction's isNormal flag as a Boolean, resolved from an OfflinePlayer.
 */
package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.entity.Faction;
import com.massivecraft.factions.entity.MPlayer;

import org.bukkit.OfflinePlayer;

class FactionNormalReplacer extends PlaceholderReplacer<Boolean> {

	final FactionsPlaceholder owner;

	FactionNormalReplacer(FactionsPlaceholder plugin, Class<?> type) {
		super(type);
		owner = plugin;
	}

	public Boolean isFactionNormal(String placeholder, OfflinePlayer player) {
		Faction f = MPlayer.get(player).getFaction();
		// False when the lookup gives null, the same default as the other faction flag replacers
		// here apart from FactionOfflineReplacer.
		if (f == null)
			return false;
		return f.isNormal();
	}

	@Override
	public Object getResult(String placeholder, OfflinePlayer player) {
		return isFactionNormal(placeholder, player);
	}
}
