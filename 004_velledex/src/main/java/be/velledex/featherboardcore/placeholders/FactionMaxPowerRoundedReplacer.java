/*
 * Gives the player's own faction's maximum power as the Integer from getPowerMaxRounded, for an
 * offline-capable placeholder.
 */
package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.entity.Faction;
import com.massivecraft.factions.entity.MPlayer;

import org.bukkit.OfflinePlayer;

class FactionMaxPowerRoundedReplacer extends PlaceholderReplacer<Integer> {

	final FactionsPlaceholder owner;

	FactionMaxPowerRoundedReplacer(FactionsPlaceholder plugin, Class<?> type) {
		super(type);
		owner = plugin;
	}

	public Integer getFactionMaxPowerRounded(String placeholder, OfflinePlayer player) {
		Faction f = MPlayer.get(player).getFaction();
		// With a null faction the value is 0, boxed to Integer to match the declared generic type
		// and the Integer.class given at registration.
		if (f == null)
			return 0;
		return f.getPowerMaxRounded();
	}

	@Override
	public Object getResult(String placeholder, OfflinePlayer player) {
		return getFactionMaxPowerRounded(placeholder, player);
	}
}
