/*
 * Returns the player's own faction's maximum power as a Double, or zero when the faction lookup
 * gives null.
 */
package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.entity.Faction;
import com.massivecraft.factions.entity.MPlayer;

import org.bukkit.OfflinePlayer;

class FactionMaxPowerReplacer extends PlaceholderReplacer<Double> {

	final FactionsPlaceholder owner;

	FactionMaxPowerReplacer(FactionsPlaceholder plugin, Class<?> type) {
		super(type);
		owner = plugin;
	}

	public Double getFactionMaxPower(String placeholder, OfflinePlayer player) {
		Faction f = MPlayer.get(player).getFaction();
		// The fallback is written as 0d because a plain int literal cannot be boxed into the
		// Double return type.
		if (f == null)
			return 0d;
		return f.getPowerMax();
	}

	@Override
	public Object getResult(String placeholder, OfflinePlayer player) {
		return getFactionMaxPower(placeholder, player);
	}
}
