/*
 * Gives the universe string from the player's MPlayer record for factions_player_universe.
 */
package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.entity.MPlayer;

import org.bukkit.OfflinePlayer;

class PlayerUniverseReplacer extends PlaceholderReplacer<String> {

	final FactionsPlaceholder owner;

	PlayerUniverseReplacer(FactionsPlaceholder plugin, Class<?> type) {
		super(type);
		owner = plugin;
	}

	public String getPlayerUniverse(String placeholder, OfflinePlayer player) {
		MPlayer mplayer = MPlayer.get(player);
		// With a null record the default output, an empty string from registration, is returned
		// instead.
		if (mplayer == null)
			return (String) getDefaultOutput();
		return mplayer.getUniverse();
	}

	@Override
	public Object getResult(String placeholder, OfflinePlayer player) {
		return getPlayerUniverse(placeholder, player);
	}
}
