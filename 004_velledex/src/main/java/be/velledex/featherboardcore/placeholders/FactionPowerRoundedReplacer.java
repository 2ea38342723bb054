/*
 * Returns the player's own faction's power as the Integer from getPowerRounded, for
 * offline-capable placeholders.
 */
package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.entity.Faction;
import com.massivecraft.factions.entity.MPlayer;

import org.bukkit.OfflinePlayer;

class FactionPowerRoundedReplacer extends PlaceholderReplacer<Integer> {

	final FactionsPlaceholder owner;

	FactionPowerRoundedReplacer(FactionsPlaceholder plugin, Class<?> type) {
		super(type);
		owner = plugin;
	}

	public Integer getFactionPowerRounded(String placeholder, OfflinePlayer player) {
		Faction f = MPlayer.get(player).getFaction();
		// A null faction gives 0 rather than null, so the value stays numeric;
		// PlayerFactionPowerRoundedReplacer mirrors this for factions_power_rounded.
		if (f == null)
			return 0;
		return f.getPowerRounded();
	}

	@Override
	public Object getResult(String placeholder, OfflinePlayer player) {
		return getFactionPowerRounded(placeholder, player);
	}
}
