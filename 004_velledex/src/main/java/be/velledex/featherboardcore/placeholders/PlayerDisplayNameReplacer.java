/*
 * Gives the display name from the player's MPlayer record for factions_player_displayname.
 */
package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.entity.MPlayer;

import org.bukkit.OfflinePlayer;

class PlayerDisplayNameReplacer extends PlaceholderReplacer<String> {

	final FactionsPlaceholder owner;

	PlayerDisplayNameReplacer(FactionsPlaceholder plugin, Class<?> type) {
		super(type);
		owner = plugin;
	}

	public String getPlayerDisplayName(String placeholder, OfflinePlayer player) {
		MPlayer mplayer = MPlayer.get(player);
		// A null record returns the default output, which FactionsPlaceholder sets to an empty
		// string when registering this replacer.
		if (mplayer == null)
			return (String) getDefaultOutput();
		return mplayer.getDisplayName();
	}

	@Override
	public Object getResult(String placeholder, OfflinePlayer player) {
		return getPlayerDisplayName(placeholder, player);
	}
}
