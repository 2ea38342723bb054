/*
 * Returns the name stored on the player's MPlayer record as a String for an offline-capable
 * placeholder.
 */
package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.entity.MPlayer;

import org.bukkit.OfflinePlayer;

class PlayerNameReplacer extends PlaceholderReplacer<String> {

	final FactionsPlaceholder owner;

	PlayerNameReplacer(FactionsPlaceholder plugin, Class<?> type) {
		super(type);
		owner = plugin;
	}

	public String getPlayerName(String placeholder, OfflinePlayer player) {
		MPlayer mplayer = MPlayer.get(player);
		// When the record is null, the default output, set to empty text at registration, is
		// returned.
		if (mplayer == null)
			return (String) getDefaultOutput();
		return mplayer.getName();
	}

	@Override
	public Object getResult(String placeholder, OfflinePlayer player) {
		return getPlayerName(placeholder, player);
	}
}
