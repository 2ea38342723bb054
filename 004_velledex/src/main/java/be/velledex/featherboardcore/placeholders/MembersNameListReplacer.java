/*
 * Collects the name of each member of the player's faction into a String[], building the same list
 * as MembersNameReplacer.
 */
package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.entity.MPlayer;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.OfflinePlayer;

import be.velledex.featherboardcore.utils.ListToArrayConverter;

class MembersNameListReplacer extends PlaceholderReplacer<String[]> {

	final FactionsPlaceholder owner;

	MembersNameListReplacer(FactionsPlaceholder plugin, Class<?> type) {
		super(type);
		owner = plugin;
	}

	public String[] getMembersNameList(String placeholder, OfflinePlayer player) {
		List<String> names = new ArrayList<String>();
		MPlayer p = MPlayer.get(player);

		// Iterates getMPlayers directly, so the order is that collection's own, which the
		// registration text marks as unsorted.
		for (MPlayer mplayer : p.getFaction().getMPlayers()) {
			names.add(String.valueOf(mplayer.getName()));
		}
		return ListToArrayConverter.toArray(names);
	}

	@Override
	public Object getResult(String placeholder, OfflinePlayer player) {
		return getMembersNameList(placeholder, player);
	}
}
