/*
 * Gives the title from the player's MPlayer record as a String for factions_player_title.
 */
package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.entity.MPlayer;

import org.bukkit.OfflinePlayer;

class PlayerTitleReplacer extends PlaceholderReplacer<String> {

	final FactionsPlaceholder owner;

	PlayerTitleReplacer(FactionsPlaceholder plugin, Class<?> type) {
		super(type);
		owner = plugin;
	}

	public String getPlayerTitle(String placeholder, OfflinePlayer player) {
		MPlayer mplayer = MPlayer.get(player);
		// A null record returns the default output, set to an empty string where this replacer is
		// registered; the cast matches the String return type.
		if (mplayer == null)
			return (String) getDefaultOutput();
		return mplayer.getTitle();
	}

	@Override
	public Object getResult(String placeholder, OfflinePlayer player) {
		return getPlayerTitle(placeholder, player);
	}
}
