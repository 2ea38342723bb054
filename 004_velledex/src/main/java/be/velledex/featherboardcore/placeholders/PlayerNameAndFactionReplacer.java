/*
 * Gives the combined name-and-faction text from the player's MPlayer record, for
 * factions_player_nameandfaction.
 */
package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.entity.MPlayer;

import org.bukkit.OfflinePlayer;

class PlayerNameAndFactionReplacer extends PlaceholderReplacer<String> {

	final FactionsPlaceholder owner;

	PlayerNameAndFactionReplacer(FactionsPlaceholder plugin, Class<?> type) {
		super(type);
		owner = plugin;
	}

	public String getPlayerNameAndFaction(String placeholder, OfflinePlayer player) {
		MPlayer mplayer = MPlayer.get(player);
		// A null record returns the default output, which the registration sets to an empty
		// string.
		if (mplayer == null)
			return (String) getDefaultOutput();
		return mplayer.getNameAndFactionName();	
		}

	@Override
	public Object getResult(String placeholder, OfflinePlayer player) {
		return getPlayerNameAndFaction(placeholder, player);
	}
}
