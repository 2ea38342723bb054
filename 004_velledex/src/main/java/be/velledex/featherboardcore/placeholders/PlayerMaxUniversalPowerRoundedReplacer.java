/*
 * Returns the Integer from getPowerMaxUniversalRounded on the player's MPlayer record, behind
 * factions_player_maxuniversal_rounded.
 */
package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.entity.MPlayer;

import org.bukkit.OfflinePlayer;

class PlayerMaxUniversalPowerRoundedReplacer extends PlaceholderReplacer<Integer> {

	final FactionsPlaceholder owner;

	PlayerMaxUniversalPowerRoundedReplacer(FactionsPlaceholder plugin, Class<?> type) {
		super(type);
		owner = plugin;
	}

	public Integer getPlayerMaxUniversalPowerRounded(String placeholder, OfflinePlayer player) {
		MPlayer mplayer = MPlayer.get(player);
		// A null record gives 0, so the rounded and unrounded keys both read zero in that case.
		if (mplayer == null)
			return 0;
		return mplayer.getPowerMaxUniversalRounded();
	}

	@Override
	public Object getResult(String placeholder, OfflinePlayer player) {
		return getPlayerMaxUniversalPowerRounded(placeholder, player);
	}
}
