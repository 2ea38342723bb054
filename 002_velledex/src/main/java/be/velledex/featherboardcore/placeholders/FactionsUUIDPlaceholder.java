/*
 * Supplies FactionsUUID placeholders for the faction name (its tag), land count and leader name,
 * and for power and max power, raw and rounded. Each replacer overrides both getResult variants.
 * The online one resolves the player with getByPlayer and the offline one with getByOfflinePlayer.
 * Both pass the faction to the same private helper, so the two paths format results alike. The
 * group needs the Factions plugin plus a VERSION condition of "1.6", and initialize does nothing.
 */
package be.velledex.featherboardcore.placeholders;

import com.massivecraft.factions.FPlayer;
import com.massivecraft.factions.FPlayers;
import com.massivecraft.factions.Faction;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class FactionsUUIDPlaceholder extends Placeholder {

	public FactionsUUIDPlaceholder(Plugin plugin) {
		super(plugin, "factionsuuid");
		// Uses the same plugin name as the Factions group; the VERSION condition added next is the
		// extra requirement here.
		addCondition(ConditionType.PLUGIN, "Factions");
		addCondition(ConditionType.VERSION, "1.6");

		addOfflinePlaceholder("factionsuuid_faction_name", "FactionsUUID faction name", true, new PlaceholderReplacer() {
			// Called with an online Player, which is resolved through getByPlayer.
			@Override
			public String getResult(String placeholder, Player player) {
				FPlayer fplayer = FPlayers.getInstance().getByPlayer(player);
				Faction faction = fplayer.getFaction();
				return getFactionTag(fplayer, faction);
			}

			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				// Offline counterpart, resolved through getByOfflinePlayer; it feeds the same
				// helper, so both paths produce the same output.
				FPlayer fplayer = FPlayers.getInstance().getByOfflinePlayer(player);
				Faction faction = fplayer.getFaction();
				return getFactionTag(fplayer, faction);
			}

			private String getFactionTag(FPlayer fplayer, Faction faction) {
				// The faction's tag serves as its name.
				return faction.getTag();
			}
		});

		addOfflinePlaceholder("factionsuuid_faction_landcount", "FactionsUUID faction land count",
				true, new PlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, Player player) {
						FPlayer fplayer = FPlayers.getInstance().getByPlayer(player);
						Faction faction = fplayer.getFaction();
						return getLandCount(fplayer, faction);
					}

					@Override
					public String getResult(String placeholder, OfflinePlayer player) {
						FPlayer fplayer = FPlayers.getInstance().getByOfflinePlayer(player);
						Faction faction = fplayer.getFaction();
						return getLandCount(fplayer, faction);
					}

					private String getLandCount(FPlayer fplayer, Faction faction) {
						// Land count is the number of chunks the faction claims (the
						// claim-ownership map holds only claims given owners of their own).
						return faction.getLandRounded() + "";
					}
				});

		addOfflinePlaceholder("factionsuuid_faction_leadername", "FactionsUUID faction leader name",
				true, new PlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, Player player) {
						FPlayer fplayer = FPlayers.getInstance().getByPlayer(player);
						Faction faction = fplayer.getFaction();
						return getLeaderName(fplayer, faction);
					}

					@Override
					public String getResult(String placeholder, OfflinePlayer player) {
						FPlayer fplayer = FPlayers.getInstance().getByOfflinePlayer(player);
						Faction faction = fplayer.getFaction();
						return getLeaderName(fplayer, faction);
					}

					// Uses the faction's admin as the displayed leader
					private String getLeaderName(FPlayer fplayer, Faction faction) {
						// A faction without one, such as the wilderness, gives "".
						FPlayer admin = faction.getFPlayerAdmin();
						// For an admin with a null name, + "" gives the text "null".
						return admin == null ? "" : admin.getName() + "";
					}
				});

		addOfflinePlaceholder("factionsuuid_power", "FactionsUUID power", true, new PlaceholderReplacer() {
			@Override
			public String getResult(String placeholder, Player player) {
				FPlayer fplayer = FPlayers.getInstance().getByPlayer(player);
				Faction faction = fplayer.getFaction();
				return getPower(fplayer, faction);
			}

			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				FPlayer fplayer = FPlayers.getInstance().getByOfflinePlayer(player);
				Faction faction = fplayer.getFaction();
				return getPower(fplayer, faction);
			}

			private String getPower(FPlayer fplayer, Faction faction) {
				// Raw power, appended as getPower returns it.
				return faction.getPower() + "";
			}
		});

		addOfflinePlaceholder("factionsuuid_maxpower", "FactionsUUID max power", true, new PlaceholderReplacer() {
			@Override
			public String getResult(String placeholder, Player player) {
				FPlayer fplayer = FPlayers.getInstance().getByPlayer(player);
				Faction faction = fplayer.getFaction();
				return getMaxPower(fplayer, faction);
			}

			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				FPlayer fplayer = FPlayers.getInstance().getByOfflinePlayer(player);
				Faction faction = fplayer.getFaction();
				return getMaxPower(fplayer, faction);
			}

			private String getMaxPower(FPlayer fplayer, Faction faction) {
				// Maximum power, appended as getPowerMax returns it.
				return faction.getPowerMax() + "";
			}
		});

		addOfflinePlaceholder("factionsuuid_power_rounded", "FactionsUUID power rounded", true, new PlaceholderReplacer() {
			@Override
			public String getResult(String placeholder, Player player) {
				FPlayer fplayer = FPlayers.getInstance().getByPlayer(player);
				Faction faction = fplayer.getFaction();
				return getRoundedPower(fplayer, faction);
			}

			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				FPlayer fplayer = FPlayers.getInstance().getByOfflinePlayer(player);
				Faction faction = fplayer.getFaction();
				return getRoundedPower(fplayer, faction);
			}

			private String getRoundedPower(FPlayer fplayer, Faction faction) {
				// Rounded variant of factionsuuid_power.
				return faction.getPowerRounded() + "";
			}
		});

		addOfflinePlaceholder("factionsuuid_maxpower_rounded", "FactionsUUID maxpower rounded", true, new PlaceholderReplacer() {
			@Override
			public String getResult(String placeholder, Player player) {
				FPlayer fplayer = FPlayers.getInstance().getByPlayer(player);
				Faction faction = fplayer.getFaction();
				return getMaxRoundedPower(fplayer, faction);
			}

			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				FPlayer fplayer = FPlayers.getInstance().getByOfflinePlayer(player);
				Faction faction = fplayer.getFaction();
				return getMaxRoundedPower(fplayer, faction);
			}

			private String getMaxRoundedPower(FPlayer fplayer, Faction faction) {
				// Rounded variant of factionsuuid_maxpower.
				return faction.getPowerMaxRounded() + "";
			}
		});

		registerPlaceHolder(this);
	}

	@Override
	public void initialize() {

	}

}
