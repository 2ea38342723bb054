/*
 * Gives the message-of-the-day text of the faction owning the player's current position, as a
 * String for a placeholder that needs an online player.
 */
package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.entity.BoardColl;
import com.massivecraft.factions.entity.Faction;
import com.massivecraft.massivecore.ps.PS;

import org.bukkit.entity.Player;

class LocationFactionMotdReplacer extends OnlinePlaceholderReplacer<String> {

	final FactionsPlaceholder owner;

	LocationFactionMotdReplacer(FactionsPlaceholder plugin, Class<?> type) {
		super(type);
		owner = plugin;
	}

	public String getLocationFactionMotd(String placeholder, Player player) {
		Faction f = BoardColl.get().getFactionAt(PS.valueOf(player.getLocation()));
		// An empty string replaces the text when the lookup gives null.
		if (f == null)
			return "";
		return f.getMotd();
	}

	@Override
	public Object getResult(String placeholder, Player player) {
		return getLocationFactionMotd(placeholder, player);
	}
}
