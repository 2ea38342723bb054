/*
 * Returns the current power of the player's own faction as a Double for the factions_power key.
 */
package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.entity.Faction;
import com.massivecraft.factions.entity.MPlayer;

import org.bukkit.OfflinePlayer;

class PlayerFactionPowerReplacer extends PlaceholderReplacer<Double> {

	final FactionsPlaceholder owner;

	PlayerFactionPowerReplacer(FactionsPlaceholder plugin, Class<?> type) {
		super(type);
		owner = plugin;
	}

	public Double getPlayerFactionPower(String placeholder, OfflinePlayer player) {
		Faction f = MPlayer.get(player).getFaction();
		// 0d stands in for a null faction, matching FactionPowerReplacer behind
		// factions_faction_power.
		if (f == null)
			return 0d;
		return f.getPower();
	}

	@Override
	public Object getResult(String placeholder, OfflinePlayer player) {
		return getPlayerFactionPower(placeholder, player);
	}
}
