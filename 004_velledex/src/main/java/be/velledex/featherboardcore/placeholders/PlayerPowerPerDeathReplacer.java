/*
 * Returns getPowerPerDeath from the player's MPlayer record as a Double, usable whether or not the
 * player is online.
 */
package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.entity.MPlayer;

import org.bukkit.OfflinePlayer;

class PlayerPowerPerDeathReplacer extends PlaceholderReplacer<Double> {

	final FactionsPlaceholder owner;

	PlayerPowerPerDeathReplacer(FactionsPlaceholder plugin, Class<?> type) {
		super(type);
		owner = plugin;
	}

	public Double getPlayerPowerPerDeath(String placeholder, OfflinePlayer player) {
		MPlayer mplayer = MPlayer.get(player);
		// 0d is returned for a null record.
		if (mplayer == null)
			return 0d;
		return mplayer.getPowerPerDeath();
	}

	@Override
	public Object getResult(String placeholder, OfflinePlayer player) {
		return getPlayerPowerPerDeath(placeholder, player);
	}
}
