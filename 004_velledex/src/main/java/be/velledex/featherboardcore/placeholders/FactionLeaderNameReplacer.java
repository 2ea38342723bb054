/*
 * Gives the leader's name of the player's own faction as a String, or an empty string when either
 * the faction or its leader is missing.
 */
package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.entity.Faction;
import com.massivecraft.factions.entity.MPlayer;

import org.bukkit.OfflinePlayer;

class FactionLeaderNameReplacer extends PlaceholderReplacer<String> {

	final FactionsPlaceholder owner;

	FactionLeaderNameReplacer(FactionsPlaceholder plugin, Class<?> type) {
		super(type);
		owner = plugin;
	}

	public String getFactionLeaderName(String placeholder, OfflinePlayer  player) {
		Faction f = MPlayer.get(player).getFaction();
		if (f == null)
			return "";
		// getLeader is called twice, so this check keeps the second call from dereferencing null.
		if (f.getLeader() == null)
			return "";
		return f.getLeader().getName();
	}

	@Override
	public Object getResult(String placeholder,OfflinePlayer  player) {
		return getFactionLeaderName(placeholder,player);
	}
}
