/*
 * Returns getPowerMaxUniversal from the player's MPlayer record as a Double, for the
 * factions_player_maxuniversal key.
 */
package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.entity.MPlayer;

import org.bukkit.OfflinePlayer;

class PlayerMaxUniversalPowerReplacer extends PlaceholderReplacer<Double> {

	final FactionsPlaceholder owner;

	PlayerMaxUniversalPowerReplacer(FactionsPlaceholder plugin, Class<?> type) {
		super(type);
		owner = plugin;
	}

	public Double getPlayerMaxUniversalPower(String placeholder, OfflinePlayer player) {
		MPlayer mplayer = MPlayer.get(player);
		// If MPlayer.get returns null, 0d is returned, the d suffix letting it box to Double.
		if (mplayer == null)
			return 0d;
		return mplayer.getPowerMaxUniversal();
	}

	@Override
	public Object getResult(String placeholder, OfflinePlayer player) {
		return getPlayerMaxUniversalPower(placeholder, player);
	}
}
