/*
 * Returns the player's own faction's power as the Integer from getPowerRounded, behind
 * factions_power_rounded.
 */
package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.entity.Faction;
import com.massivecraft.factions.entity.MPlayer;

import org.bukkit.OfflinePlayer;

class PlayerFactionPowerRoundedReplacer extends PlaceholderReplacer<Integer> {

	final FactionsPlaceholder owner;

	PlayerFactionPowerRoundedReplacer(FactionsPlaceholder plugin, Class<?> type) {
		super(type);
		owner = plugin;
	}

	public Integer getPlayerFactionPowerRounded(String placeholder, OfflinePlayer player) {
		Faction f = MPlayer.get(player).getFaction();
		// Null from the faction lookup becomes 0, the same fallback FactionPowerRoundedReplacer
		// uses for factions_faction_power_rounded.
		if (f == null)
			return 0;
		return f.getPowerRounded();
	}

	@Override
	public Object getResult(String placeholder, OfflinePlayer player) {
		return getPlayerFactionPowerRounded(placeholder, player);
	}
}
