/*
 * Resolves a placeholder to the universe of the faction the player belongs to, as the Factions
 * plugin reports it. getResult, which the base class declares, delegates to getFactionUniverse.
 */
package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.entity.Faction;
import com.massivecraft.factions.entity.MPlayer;

import org.bukkit.OfflinePlayer;

class FactionUniverseReplacer extends PlaceholderReplacer<String> {

	final FactionsPlaceholder owner;

	FactionUniverseReplacer(FactionsPlaceholder plugin, Class<?> type) {
		super(type);
		owner = plugin;
	}

	/**
	 * Universe of the player's faction. The result is "" when getFaction returns null.
	 */
	public String getFactionUniverse(String placeholder, OfflinePlayer player) {
		// The player is mapped to their Factions record first. The placeholder text is never
		// consulted, so the value varies only with the player.
		Faction f = MPlayer.get(player).getFaction();
		if (f == null)
			return "";
		return f.getUniverse();
	}

	@Override
	public Object getResult(String placeholder, OfflinePlayer player) {
		return getFactionUniverse(placeholder, player);
	}
}
