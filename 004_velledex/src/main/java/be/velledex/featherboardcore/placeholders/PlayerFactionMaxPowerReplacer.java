/*
 * Returns the maximum power of the player's own faction as a Double for the short
 * factions_maxpower key.
 */
package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.entity.Faction;
import com.massivecraft.factions.entity.MPlayer;

import org.bukkit.OfflinePlayer;

class PlayerFactionMaxPowerReplacer extends PlaceholderReplacer<Double> {

	final FactionsPlaceholder owner;

	PlayerFactionMaxPowerReplacer(FactionsPlaceholder plugin, Class<?> type) {
		super(type);
		owner = plugin;
	}

	public Double getPlayerFactionMaxPower(String placeholder, OfflinePlayer player) {
		Faction f = MPlayer.get(player).getFaction();
		// Same lookup and 0d fallback as FactionMaxPowerReplacer, so both keys show the same
		// number.
		if (f == null)
			return 0d;
		return f.getPowerMax();
	}

	@Override
	public Object getResult(String placeholder, OfflinePlayer player) {
		return getPlayerFactionMaxPower(placeholder, player);
	}
}
