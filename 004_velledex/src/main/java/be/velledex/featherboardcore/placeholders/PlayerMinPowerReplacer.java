/*
 * Gives the minimum power from the player's MPlayer record as a Double, usable for offline
 * players.
 */
package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.entity.MPlayer;

import org.bukkit.OfflinePlayer;

class PlayerMinPowerReplacer extends PlaceholderReplacer<Double> {

	final FactionsPlaceholder owner;

	PlayerMinPowerReplacer(FactionsPlaceholder plugin, Class<?> type) {
		super(type);
		owner = plugin;
	}

	public Double getPlayerMinPower(String placeholder, OfflinePlayer player) {
		MPlayer mplayer = MPlayer.get(player);
		// 0d when the record lookup returns null.
		if (mplayer == null)
			return 0d;
		return mplayer.getPowerMin();
	}

	@Override
	public Object getResult(String placeholder, OfflinePlayer player) {
		return getPlayerMinPower(placeholder, player);
	}
}
