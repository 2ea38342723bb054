/*
 * Returns the player's default power from their MPlayer record as a Double, resolvable for offline
 * players.
 */
package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.entity.MPlayer;

import org.bukkit.OfflinePlayer;

class PlayerDefaultPowerReplacer extends PlaceholderReplacer<Double> {

	final FactionsPlaceholder owner;

	PlayerDefaultPowerReplacer(FactionsPlaceholder plugin, Class<?> type) {
		super(type);
		owner = plugin;
	}

	public Double getPlayerDefaultPower(String placeholder, OfflinePlayer player) {
		MPlayer mplayer = MPlayer.get(player);
		// When MPlayer.get gives null the value is 0d instead, like the other numeric
		// factions_player_ replacers.
		if (mplayer == null)
			return 0d;
		return mplayer.getDefaultPower();
	}

	@Override
	public Object getResult(String placeholder, OfflinePlayer player) {
		return getPlayerDefaultPower(placeholder, player);
	}
}
