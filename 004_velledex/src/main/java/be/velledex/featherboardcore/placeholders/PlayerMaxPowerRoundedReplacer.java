/*
 * Gives the player's own maximum power as the Integer from getPowerMaxRounded on their MPlayer
 * record.
 */
package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.entity.MPlayer;

import org.bukkit.OfflinePlayer;

class PlayerMaxPowerRoundedReplacer extends PlaceholderReplacer<Integer> {

	final FactionsPlaceholder owner;

	PlayerMaxPowerRoundedReplacer(FactionsPlaceholder plugin, Class<?> type) {
		super(type);
		owner = plugin;
	}

	public Integer getPlayerMaxPowerRounded(String placeholder, OfflinePlayer player) {
		MPlayer mplayer = MPlayer.get(player);
		// 0, boxed to Integer, replaces the value when MPlayer.get returns null.
		if (mplayer == null)
			return 0;
		return mplayer.getPowerMaxRounded();
	}

	@Override
	public Object getResult(String placeholder, OfflinePlayer player) {
		return getPlayerMaxPowerRounded(placeholder, player);
	}
}
