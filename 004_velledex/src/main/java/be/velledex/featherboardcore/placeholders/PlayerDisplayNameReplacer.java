package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.entity.MPlayer;

import org.bukkit.OfflinePlayer;

class PlayerDisplayNameReplacer extends PlaceholderReplacer<String> {

	final FactionsPlaceholder owner;

	PlayerDisplayNameReplacer(FactionsPlaceholder plugin, Class<?> type) {
		super(type);
		owner = plugin;
	}

	/**
	 * Falls back to the default output set at registration ("") when MPlayer.get gives null; the
	 * cast requires that default to be a String.
	 */
	public String getPlayerDisplayName(String placeholder, OfflinePlayer player) {
		MPlayer f = MPlayer.get(player);
		if (f == null)
			return (String) getDefaultOutput();
		return f.getDisplayName();
	}

	@Override
	public Object getResult(String placeholders, OfflinePlayer player) {
		return getPlayerDisplayName(placeholders, player);
	}
}
