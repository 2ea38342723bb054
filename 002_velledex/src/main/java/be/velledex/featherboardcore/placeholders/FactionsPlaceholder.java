/*
 * Provides Factions placeholders that also work for offline players: faction name, land count,
 * leader name, and the faction's power and max power, both raw and rounded. Each replacer resolves
 * the player to an MPlayer, reads that player's faction, and returns "" when there is none. The
 * group requires the Factions plugin and does no setup in initialize.
 */
package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.entity.Faction;
import com.massivecraft.factions.entity.MPlayer;

import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.Plugin;

public class FactionsPlaceholder extends Placeholder {

	public FactionsPlaceholder(Plugin plugin) {
		super(plugin, "factions");
		addCondition(ConditionType.PLUGIN, "Factions");
		
		addOfflinePlaceholder("factions_faction_name", "Factions faction name", true, new PlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				// MPlayer.get resolves the player on each call; nothing here is cached between
				// calls.
				MPlayer mplayer = MPlayer.get(player);
				Faction faction = mplayer.getFaction();
				if (faction == null)
					return "";
				return faction.getName();
			}
		});

		addOfflinePlaceholder("factions_faction_landcount", "Factions faction landcount", true,
				new PlaceholderReplacer() {

					@Override
					public String getResult(String placeholder, OfflinePlayer player) {
						MPlayer mplayer = MPlayer.get(player);
						Faction faction = mplayer.getFaction();
						if (faction == null)
							return "";
						// The land count is appended as a plain decimal string.
						return faction.getLandCount() + "";
					}
				});
		
		addOfflinePlaceholder("factions_faction_leadername", "Factions faction leader name", true,
				new PlaceholderReplacer() {

					@Override
					public String getResult(String placeholder, OfflinePlayer player) {
						MPlayer mplayer = MPlayer.get(player);
						Faction faction = mplayer.getFaction();
						if (faction == null)
							return "";
						// Reports the leader's name; a faction without a leader gives "".
						if (faction.getLeader() == null)
							return "";
						// The trailing + "" makes a String, so a null name comes out as the text
						// "null".
						return faction.getLeader().getName() + "";
					}
				});
		
		addOfflinePlaceholder("factions_power", "Factions power", true,
				new PlaceholderReplacer() {

					@Override
					public String getResult(String placeholder, OfflinePlayer player) {
						MPlayer mplayer = MPlayer.get(player);
						Faction faction = mplayer.getFaction();
						if (faction == null)
							return "";
						// Power is appended as getPower returns it; the _rounded keys below read
						// getPowerRounded instead.
						return faction.getPower() + "";
					}
				});
		
		addOfflinePlaceholder("factions_maxpower", "Factions max power", true,
				new PlaceholderReplacer() {

					@Override
					public String getResult(String placeholder, OfflinePlayer player) {
						MPlayer mplayer = MPlayer.get(player);
						Faction faction = mplayer.getFaction();
						if (faction == null)
							return "";
						// Maximum power, appended as getPowerMax returns it.
						return faction.getPowerMax() + "";
					}
				});
		
		addOfflinePlaceholder("factions_power_rounded", "Factions power rounded", true,
				new PlaceholderReplacer() {

					@Override
					public String getResult(String placeholder, OfflinePlayer player) {
						MPlayer mplayer = MPlayer.get(player);
						Faction faction = mplayer.getFaction();
						if (faction == null)
							return "";
						// Same lookup as factions_power, using the faction's rounded power.
						return faction.getPowerRounded() + "";
					}
				});
		
		addOfflinePlaceholder("factions_maxpower_rounded", "Factions maxpower rounded", true,
				new PlaceholderReplacer() {

					@Override
					public String getResult(String placeholder, OfflinePlayer player) {
						MPlayer mplayer = MPlayer.get(player);
						Faction faction = mplayer.getFaction();
						if (faction == null)
							return "";
						// Same lookup as factions_maxpower, using the rounded maximum.
						return faction.getPowerMaxRounded() + "";
					}
				});

		registerPlaceHolder(this);
	}

	@Override
	public void initialize() {

	}

}
