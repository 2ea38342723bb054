/*
 * Returns the player's own power, not their faction's, from the MPlayer record as a Double.
 */
package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.entity.MPlayer;

import org.bukkit.OfflinePlayer;

class PlayerPowerReplacer extends PlaceholderReplacer<Double> {

	final FactionsPlaceholder owner;

	PlayerPowerReplacer(FactionsPlaceholder plugin, Class<?> type) {
		super(type);
		owner = plugin;
	}

	public Double getPlayerPower(String placeholder, OfflinePlayer player) {
		MPlayer mplayer = MPlayer.get(player);
		// Zero, written 0d to box to Double, when no record is returned.
		if (mplayer == null)
			return 0d;
		return mplayer.getPower();
	}

	@Override
	public Object getResult(String placeholder, OfflinePlayer player) {
		return getPlayerPower(placeholder, player);
	}
}
