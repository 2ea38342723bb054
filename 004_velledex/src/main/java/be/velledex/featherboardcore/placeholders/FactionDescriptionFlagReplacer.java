/*
 * Answers whether the player's own faction has a description, as a Boolean placeholder that works
 * for offline players; getResult simply forwards to hasDescription.
 */
package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.entity.Faction;
import com.massivecraft.factions.entity.MPlayer;

import org.bukkit.OfflinePlayer;

class FactionDescriptionFlagReplacer extends PlaceholderReplacer<Boolean> {

	final FactionsPlaceholder owner;

	FactionDescriptionFlagReplacer(FactionsPlaceholder plugin, Class<?> type) {
		super(type);
		owner = plugin;
	}

	public Boolean hasDescription(String placeholder, OfflinePlayer player) {
		Faction f = MPlayer.get(player).getFaction();
		// When the faction lookup yields null the flag reads false, rather than calling
		// hasDescription on null.
		if (f == null)
			return false;
		return f.hasDescription();
	}

	@Override
	public Object getResult(String placeholder, OfflinePlayer player) {
		return hasDescription(placeholder, player);
	}
}
