/*
 * Gives the player's minimum power as the Integer from getPowerMinRounded, for
 * factions_player_minpower_rounded.
 */
package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.entity.MPlayer;

import org.bukkit.OfflinePlayer;

class PlayerMinPowerRoundedReplacer extends PlaceholderReplacer<Integer> {

	final FactionsPlaceholder owner;

	PlayerMinPowerRoundedReplacer(FactionsPlaceholder plugin, Class<?> type) {
		super(type);
		owner = plugin;
	}

	public Integer getPlayerMinPowerRounded(String placeholder, OfflinePlayer player) {
		MPlayer mplayer = MPlayer.get(player);
		// Zero stands in when MPlayer.get gives null, matching PlayerMinPowerReplacer's 0d.
		if (mplayer == null)
			return 0;
		return mplayer.getPowerMinRounded();
	}

	@Override
	public Object getResult(String placeholder, OfflinePlayer player) {
		return getPlayerMinPowerRounded(placeholder, player);
	}
}
