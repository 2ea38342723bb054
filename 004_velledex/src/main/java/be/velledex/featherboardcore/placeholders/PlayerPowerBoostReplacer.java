/*
 * Returns the power boost from the player's MPlayer record as a Double for
 * factions_player_powerboost.
 */
package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.entity.MPlayer;

import org.bukkit.OfflinePlayer;

class PlayerPowerBoostReplacer extends PlaceholderReplacer<Double> {

	final FactionsPlaceholder owner;

	PlayerPowerBoostReplacer(FactionsPlaceholder plugin, Class<?> type) {
		super(type);
		owner = plugin;
	}

	public Double getPlayerPowerBoost(String placeholder, OfflinePlayer player) {
		MPlayer mplayer = MPlayer.get(player);
		// A null record yields 0d rather than calling getPowerBoost on null.
		if (mplayer == null)
			return 0d;
		return mplayer.getPowerBoost();
	}

	@Override
	public Object getResult(String placeholder, OfflinePlayer player) {
		return getPlayerPowerBoost(placeholder, player);
	}
}
