/*
 * Produces a String[] of the power of each member of the player's faction, in getMPlayers
 * iteration order.
 */
package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.entity.MPlayer;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.OfflinePlayer;

import be.velledex.featherboardcore.utils.ListToArrayConverter;

class MembersPowerReplacer extends PlaceholderReplacer<String[]> {

	final FactionsPlaceholder owner;

	MembersPowerReplacer(FactionsPlaceholder plugin, Class<?> type) {
		super(type);
		owner = plugin;
	}

	public String[] getMembersPower(String placeholder, OfflinePlayer player) {
		List<String> powers = new ArrayList<String>();
		MPlayer p = MPlayer.get(player);

		for (MPlayer mplayer : p.getFaction().getMPlayers()) {
			// String.valueOf formats each value, so a member with power 12.5 contributes "12.5"
			// and one with 10 contributes "10.0".
			powers.add(String.valueOf(mplayer.getPower()));
		}
		return ListToArrayConverter.toArray(powers);
	}

	@Override
	public Object getResult(String placeholder, OfflinePlayer player) {
		return getMembersPower(placeholder, player);
	}
}
