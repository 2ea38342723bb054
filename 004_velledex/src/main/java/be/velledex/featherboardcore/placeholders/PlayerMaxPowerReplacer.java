/*
 * Gives the player's own maximum power, not their faction's, from their MPlayer record as a
 * Double.
 */
package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.entity.MPlayer;

import org.bukkit.OfflinePlayer;

class PlayerMaxPowerReplacer extends PlaceholderReplacer<Double> {

	final FactionsPlaceholder owner;

	PlayerMaxPowerReplacer(FactionsPlaceholder plugin, Class<?> type) {
		super(type);
		owner = plugin;
	}

	public Double getPlayerMaxPower(String placeholder, OfflinePlayer player) {
		MPlayer mplayer = MPlayer.get(player);
		// A null record yields 0d rather than a call on null.
		if (mplayer == null)
			return 0d;
		return mplayer.getPowerMax();
	}

	@Override
	public Object getResult(String placeholder, OfflinePlayer player) {
		return getPlayerMaxPower(placeholder, player);
	}
}
