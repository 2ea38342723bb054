/*
 * Builds a String[] with the name-and-faction text of each member of the player's faction, in
 * whatever order getMPlayers gives them.
 */
package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.entity.MPlayer;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.OfflinePlayer;

import be.velledex.featherboardcore.utils.ListToArrayConverter;

class MembersNameAndFactionReplacer extends PlaceholderReplacer<String[]> {

	final FactionsPlaceholder owner;

	MembersNameAndFactionReplacer(FactionsPlaceholder plugin, Class<?> type) {
		super(type);
		owner = plugin;
	}

	public String[] getMembersNameAndFaction(String placeholder, OfflinePlayer player) {
		List<String> names = new ArrayList<String>();
		MPlayer p = MPlayer.get(player);

		for (MPlayer mplayer : p.getFaction().getMPlayers()) {
			// String.valueOf turns a null result into the text "null" instead of adding a null
			// element.
			names.add(String.valueOf(mplayer.getNameAndFactionName()));
		}
		// An empty member collection gives an empty list to the converter.
		return ListToArrayConverter.toArray(names);
	}

	@Override
	public Object getResult(String placeholder, OfflinePlayer player) {
		return getMembersNameAndFaction(placeholder, player);
	}
}
