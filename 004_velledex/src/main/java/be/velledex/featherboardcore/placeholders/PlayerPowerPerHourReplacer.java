/*
 * Returns getPowerPerHour from the player's MPlayer record as a Double for
 * factions_player_powerperhour.
 */
package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.entity.MPlayer;

import org.bukkit.OfflinePlayer;

class PlayerPowerPerHourReplacer extends PlaceholderReplacer<Double> {

	final FactionsPlaceholder owner;

	PlayerPowerPerHourReplacer(FactionsPlaceholder plugin, Class<?> type) {
		super(type);
		owner = plugin;
	}

	public Double getPlayerPowerPerHour(String placeholder, OfflinePlayer player) {
		MPlayer mplayer = MPlayer.get(player);
		// When MPlayer.get gives null the result is 0d, the same default as the other numeric
		// player replacers.
		if (mplayer == null)
			return 0d;
		return mplayer.getPowerPerHour();
	}

	@Override
	public Object getResult(String placeholder, OfflinePlayer player) {
		return getPlayerPowerPerHour(placeholder, player);
	}
}
