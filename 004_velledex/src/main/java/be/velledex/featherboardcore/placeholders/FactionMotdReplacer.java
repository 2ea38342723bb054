/*
 * Resolves a placeholder to the message of the day of the faction the player belongs to.
 * getResult, which the base class declares, hands the lookup to getFactionMotd.
 */
package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.entity.Faction;
import com.massivecraft.factions.entity.MPlayer;

import org.bukkit.OfflinePlayer;

class FactionMotdReplacer extends PlaceholderReplacer<String> {

	final FactionsPlaceholder owner;

	FactionMotdReplacer(FactionsPlaceholder plugin, Class<?> type) {
		super(type);
		owner = plugin;
	}

	/**
	 * MOTD of the player's faction. The result is "" when getFaction returns null.
	 */
	public String getFactionMotd(String placeholder, OfflinePlayer player) {
		// MPlayer.get maps the offline player to their Factions record. The placeholder text is
		// never read, so one player gets the same value from every placeholder this replacer
		// serves.
		Faction f = MPlayer.get(player).getFaction();
		if (f == null)
			return "";
		return f.getMotd();
	}

	@Override
	public Object getResult(String placeholder, OfflinePlayer player) {
		return getFactionMotd(placeholder, player);
	}
}
