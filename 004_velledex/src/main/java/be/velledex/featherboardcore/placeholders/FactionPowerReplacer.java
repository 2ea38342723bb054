/*
 * Returns the player's own faction's current power as a Double, with zero when the faction lookup
 * yields null.
 */
package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.entity.Faction;
import com.massivecraft.factions.entity.MPlayer;

import org.bukkit.OfflinePlayer;

class FactionPowerReplacer extends PlaceholderReplacer<Double> {

	final FactionsPlaceholder owner;

	FactionPowerReplacer(FactionsPlaceholder plugin, Class<?> type) {
		super(type);
		owner = plugin;
	}

	public Double getFactionPower(String placeholder, OfflinePlayer player) {
		Faction f = MPlayer.get(player).getFaction();
		// PlayerFactionPowerReplacer runs the same lookup and fallback for the short
		// factions_power key.
		if (f == null)
			return 0d;
		return f.getPower();
	}

	@Override
	public Object getResult(String placeholder, OfflinePlayer player) {
		return getFactionPower(placeholder, player);
	}
}
