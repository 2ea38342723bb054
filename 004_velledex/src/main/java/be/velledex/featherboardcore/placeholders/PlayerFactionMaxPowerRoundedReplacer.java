/*
 * Returns the player's own faction's maximum power as the Integer from getPowerMaxRounded, for
 * factions_maxpower_rounded.
 */
package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.entity.Faction;
import com.massivecraft.factions.entity.MPlayer;

import org.bukkit.OfflinePlayer;

class PlayerFactionMaxPowerRoundedReplacer extends PlaceholderReplacer<Integer> {

	final FactionsPlaceholder owner;

	PlayerFactionMaxPowerRoundedReplacer(FactionsPlaceholder plugin, Class<?> type) {
		super(type);
		owner = plugin;
	}

	public Integer getPlayerFactionMaxPowerRounded(String placeholder, OfflinePlayer player) {
		Faction f = MPlayer.get(player).getFaction();
		// A null faction gives 0; FactionMaxPowerRoundedReplacer computes the same value for
		// factions_faction_maxpower_rounded, so both keys agree.
		if (f == null)
			return 0;
		return f.getPowerMaxRounded();
	}

	@Override
	public Object getResult(String placeholder, OfflinePlayer player) {
		return getPlayerFactionMaxPowerRounded(placeholder, player);
	}
}
