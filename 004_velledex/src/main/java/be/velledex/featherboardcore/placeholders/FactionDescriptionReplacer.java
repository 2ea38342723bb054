/*
 * Resolves a placeholder to the description of the player's faction, found through MPlayer.get, or
 * "" when getFaction returns null; getResult passes that value on.
 */
package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.entity.Faction;
import com.massivecraft.factions.entity.MPlayer;

import org.bukkit.OfflinePlayer;

class FactionDescriptionReplacer extends PlaceholderReplacer<String> {

	final FactionsPlaceholder owner;

	FactionDescriptionReplacer(FactionsPlaceholder plugin, Class<?> type) {
		super(type);
		owner = plugin;
	}

	/**
	 * Description of the player's faction. The result is "" when getFaction returns null.
	 */
	public String getFactionDescription(String placeholder, OfflinePlayer player) {
		Faction f = MPlayer.get(player).getFaction();
		// The placeholder text is never read, so each placeholder mapped here gives the same
		// description.
		if (f == null)
			return "";
		return f.getDescription();
	}

	@Override
	public Object getResult(String placeholder, OfflinePlayer player) {
		return getFactionDescription(placeholder, player);
	}
}
