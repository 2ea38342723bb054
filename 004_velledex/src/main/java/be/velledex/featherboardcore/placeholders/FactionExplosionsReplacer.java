/*
 * Resolves a placeholder to whether the player's faction allows explosions, found through
 * MPlayer.get; getResult returns the boxed Boolean.
 */
package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.entity.Faction;
import com.massivecraft.factions.entity.MPlayer;

import org.bukkit.OfflinePlayer;

class FactionExplosionsReplacer extends PlaceholderReplacer<Boolean> {

	final FactionsPlaceholder owner;

	FactionExplosionsReplacer(FactionsPlaceholder plugin, Class<?> type) {
		super(type);
		owner = plugin;
	}

	/**
	 * Whether the player's faction allows explosions. The result is false when getFaction returns null.
	 */
	public Boolean isFactionExplosionsAllowed(String placeholder, OfflinePlayer player) {
		Faction f = MPlayer.get(player).getFaction();
		// false covers both a player with no faction and a faction that forbids explosions, so the
		// two cannot be told apart.
		if (f == null)
			return false;
		return f.isExplosionsAllowed();
	}

	@Override
	public Object getResult(String placeholder, OfflinePlayer player) {
		return isFactionExplosionsAllowed(placeholder, player);
	}
}
