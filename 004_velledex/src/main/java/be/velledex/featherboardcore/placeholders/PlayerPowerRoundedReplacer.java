/*
 * Returns the player's own power as the Integer from getPowerRounded, behind
 * factions_player_power_rounded.
 */
package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.entity.MPlayer;

import org.bukkit.OfflinePlayer;

class PlayerPowerRoundedReplacer extends PlaceholderReplacer<Integer> {

	final FactionsPlaceholder owner;

	PlayerPowerRoundedReplacer(FactionsPlaceholder plugin, Class<?> type) {
		super(type);
		owner = plugin;
	}

	public Integer getPlayerPowerRounded(String placeholder, OfflinePlayer player) {
		MPlayer mplayer = MPlayer.get(player);
		// A null record gives 0, boxed to the Integer return type.
		if (mplayer == null)
			return 0;
		return mplayer.getPowerRounded();
	}

	@Override
	public Object getResult(String placeholder, OfflinePlayer player) {
		return getPlayerPowerRounded(placeholder, player);
	}
}
