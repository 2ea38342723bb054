/*
 * Publishes mcMMO statistics as placeholders under the "mcmmo" group, gated on a plugin condition
 * for "mcMMO". There are three families: current power and skill levels read from the player's
 * McMMOPlayer through UserManager, level caps read from ExperienceAPI, and experience still needed
 * for the next level. Every online replacer first asks UserManager whether mcMMO holds data for
 * the player and returns an empty string if not. The cap and next-level replacers build the skill
 * name from the placeholder string itself, so their keys must end with the mcMMO skill name.
 * registerPlaceHolder runs once, after all entries have been added.
 */
package be.velledex.featherboardcore.placeholders;

import com.gmail.nossr50.api.ExperienceAPI;
import com.gmail.nossr50.datatypes.player.McMMOPlayer;
import com.gmail.nossr50.util.player.UserManager;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class McMMOPlaceholder extends Placeholder {

	/**
	 * Each add call pairs a key, a display description and an anonymous replacer; nothing is
	 * evaluated until a replacer's getResult is called.
	 */
	public McMMOPlaceholder(Plugin plugin) {
		super(plugin, "mcmmo");

		// All replacers below call mcMMO classes directly, so they rely on the plugin this
		// condition names.
		addCondition(ConditionType.PLUGIN, "mcMMO");

		// Power level is taken from the McMMOPlayer object rather than from ExperienceAPI.
		addPlaceholder("mcmmo_powerlevel", "mcMMO Power level", new OnlinePlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, Player player) {
				// Without this guard the profile lookup would run for players mcMMO has no data
				// for; such players see an empty string instead of a number.
				if (!UserManager.hasPlayerDataKey(player)) {
					return "";
				}
				McMMOPlayer mp = UserManager.getPlayer(player);
				// String.valueOf turns the numeric level into text, for example a power level of
				// 250 becomes "250".
				return String.valueOf(mp.getPowerLevel());
			}
		});
		// From here to woodcutting each skill entry follows one pattern: guard on player data,
		// fetch the McMMOPlayer, then ask that skill's manager for its level; adding a skill means
		// adding a block with its own manager getter.
		addPlaceholder("mcmmo_acrobatics", "mcMMO Acrobatics level", new OnlinePlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, Player player) {
				if (!UserManager.hasPlayerDataKey(player)) {
					return "";
				}
				McMMOPlayer mp = UserManager.getPlayer(player);
				// The level comes from the acrobatics manager held by this player's McMMOPlayer,
				// so it reflects the player's loaded data.
				return String.valueOf(mp.getAcrobaticsManager().getSkillLevel());
			}
		});
		addPlaceholder("mcmmo_alchemy", "mcMMO Alchemy level", new OnlinePlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, Player player) {
				if (!UserManager.hasPlayerDataKey(player)) {
					return "";
				}
				McMMOPlayer mp = UserManager.getPlayer(player);
				return String.valueOf(mp.getAlchemyManager().getSkillLevel());
			}
		});
		addPlaceholder("mcmmo_archery", "mcMMO Archery level", new OnlinePlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, Player player) {
				if (!UserManager.hasPlayerDataKey(player)) {
					return "";
				}
				McMMOPlayer mp = UserManager.getPlayer(player);
				// Archery, like every skill entry, differs from its neighbours only in the key,
				// the description and the manager getter.
				return String.valueOf(mp.getArcheryManager().getSkillLevel());
			}
		});
		addPlaceholder("mcmmo_axes", "mcMMO Axes level", new OnlinePlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, Player player) {
				if (!UserManager.hasPlayerDataKey(player)) {
					return "";
				}
				McMMOPlayer mp = UserManager.getPlayer(player);
				return String.valueOf(mp.getAxesManager().getSkillLevel());
			}
		});
		addPlaceholder("mcmmo_excavation", "mcMMO Excavation level", new OnlinePlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, Player player) {
				if (!UserManager.hasPlayerDataKey(player)) {
					return "";
				}
				McMMOPlayer mp = UserManager.getPlayer(player);
				return String.valueOf(mp.getExcavationManager().getSkillLevel());
			}
		});
		addPlaceholder("mcmmo_fishing", "mcMMO Fishing level", new OnlinePlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, Player player) {
				if (!UserManager.hasPlayerDataKey(player)) {
					return "";
				}
				McMMOPlayer mp = UserManager.getPlayer(player);
				return String.valueOf(mp.getFishingManager().getSkillLevel());
			}
		});
		addPlaceholder("mcmmo_herbalism", "mcMMO Herbalism level", new OnlinePlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, Player player) {
				if (!UserManager.hasPlayerDataKey(player)) {
					return "";
				}
				McMMOPlayer mp = UserManager.getPlayer(player);
				return String.valueOf(mp.getHerbalismManager().getSkillLevel());
			}
		});
		addPlaceholder("mcmmo_mining", "mcMMO Mining level", new OnlinePlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, Player player) {
				if (!UserManager.hasPlayerDataKey(player)) {
					return "";
				}
				McMMOPlayer mp = UserManager.getPlayer(player);
				// Mining level read through the mining manager; same empty-string rule for players
				// without data.
				return String.valueOf(mp.getMiningManager().getSkillLevel());
			}
		});
		addPlaceholder("mcmmo_repair", "mcMMO Repair level", new OnlinePlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, Player player) {
				if (!UserManager.hasPlayerDataKey(player)) {
					return "";
				}
				McMMOPlayer mp = UserManager.getPlayer(player);
				return String.valueOf(mp.getRepairManager().getSkillLevel());
			}
		});
		addPlaceholder("mcmmo_smelting", "mcMMO Smelting level", new OnlinePlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, Player player) {
				if (!UserManager.hasPlayerDataKey(player)) {
					return "";
				}
				McMMOPlayer mp = UserManager.getPlayer(player);
				return String.valueOf(mp.getSmeltingManager().getSkillLevel());
			}
		});
		addPlaceholder("mcmmo_swords", "mcMMO Swords level", new OnlinePlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, Player player) {
				if (!UserManager.hasPlayerDataKey(player)) {
					return "";
				}
				McMMOPlayer mp = UserManager.getPlayer(player);
				return String.valueOf(mp.getSwordsManager().getSkillLevel());
			}
		});
		addPlaceholder("mcmmo_taming", "mcMMO Taming level", new OnlinePlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, Player player) {
				if (!UserManager.hasPlayerDataKey(player)) {
					return "";
				}
				McMMOPlayer mp = UserManager.getPlayer(player);
				return String.valueOf(mp.getTamingManager().getSkillLevel());
			}
		});
		addPlaceholder("mcmmo_unarmed", "mcMMO Unarmed level", new OnlinePlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, Player player) {
				if (!UserManager.hasPlayerDataKey(player)) {
					return "";
				}
				McMMOPlayer mp = UserManager.getPlayer(player);
				return String.valueOf(mp.getUnarmedManager().getSkillLevel());
			}
		});
		addPlaceholder("mcmmo_woodcutting", "mcMMO Woodcutting level", new OnlinePlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, Player player) {
				if (!UserManager.hasPlayerDataKey(player)) {
					return "";
				}
				McMMOPlayer mp = UserManager.getPlayer(player);
				// Last of the per-skill level entries; the entries after it use ExperienceAPI
				// instead of skill managers.
				return String.valueOf(mp.getWoodcuttingManager().getSkillLevel());
			}
		});

		// The cap is the same for every player, yet the player-data guard still applies, so a
		// player without mcMMO data sees an empty string here too.
		addPlaceholder("mcmmo_maxpowerlevel", "mcMMO Max power level", new OnlinePlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, Player player) {
				if (!UserManager.hasPlayerDataKey(player)) {
					return "";
				}
				return String.valueOf(ExperienceAPI.getPowerLevelCap());
			}
		});
		// Cap entries are offline replacers: they receive an OfflinePlayer but never use it,
		// because the cap depends only on the skill.
		addOfflinePlaceholder("mcmmo_maxacrobatics", "mcMMO Maximum acrobatics level", false, new PlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				// Worked trace: "mcmmo_maxacrobatics" stays the same after lowercasing, loses
				// "mcmmo_max" to give "acrobatics", then becomes "ACROBATICS", the name passed to
				// getLevelCap.
				String skill = placeholder.toLowerCase().replace("mcmmo_max", "").toUpperCase();
				return String.valueOf(ExperienceAPI.getLevelCap(skill));
			}
		});
		addOfflinePlaceholder("mcmmo_maxalchemy", "mcMMO Maximum Alchemy level", false, new PlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				// Lowercasing first means a key that arrives as "MCMMO_MAXALCHEMY" still loses its
				// prefix and yields "ALCHEMY".
				String skill = placeholder.toLowerCase().replace("mcmmo_max", "").toUpperCase();
				return String.valueOf(ExperienceAPI.getLevelCap(skill));
			}
		});
		addOfflinePlaceholder("mcmmo_maxarchery", "mcMMO Maximum Archery level", false, new PlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				// "mcmmo_maxarchery" gives "ARCHERY" by the same prefix strip and upper-casing.
				String skill = placeholder.toLowerCase().replace("mcmmo_max", "").toUpperCase();
				return String.valueOf(ExperienceAPI.getLevelCap(skill));
			}
		});
		addOfflinePlaceholder("mcmmo_maxaxes", "mcMMO Maximum Axes level", false, new PlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				// replace removes every occurrence of "mcmmo_max", not just a leading one; in
				// these keys it appears once, so "mcmmo_maxaxes" gives "AXES".
				String skill = placeholder.toLowerCase().replace("mcmmo_max", "").toUpperCase();
				return String.valueOf(ExperienceAPI.getLevelCap(skill));
			}
		});
		addOfflinePlaceholder("mcmmo_maxexcavation", "mcMMO Maximum Excavation level", false, new PlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				// "mcmmo_maxexcavation" gives "EXCAVATION".
				String skill = placeholder.toLowerCase().replace("mcmmo_max", "").toUpperCase();
				return String.valueOf(ExperienceAPI.getLevelCap(skill));
			}
		});
		addOfflinePlaceholder("mcmmo_maxfishing", "mcMMO Maximum Fishing level", false, new PlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				// "mcmmo_maxfishing" gives "FISHING".
				String skill = placeholder.toLowerCase().replace("mcmmo_max", "").toUpperCase();
				return String.valueOf(ExperienceAPI.getLevelCap(skill));
			}
		});
		addOfflinePlaceholder("mcmmo_maxherbalism", "mcMMO Maximum Herbalism level", false, new PlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				// "mcmmo_maxherbalism" gives "HERBALISM".
				String skill = placeholder.toLowerCase().replace("mcmmo_max", "").toUpperCase();
				return String.valueOf(ExperienceAPI.getLevelCap(skill));
			}
		});
		addOfflinePlaceholder("mcmmo_maxmining", "mcMMO Maximum mining level", false, new PlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				// "mcmmo_maxmining" gives "MINING"; renaming the key would change the skill name
				// sent to mcMMO.
				String skill = placeholder.toLowerCase().replace("mcmmo_max", "").toUpperCase();
				return String.valueOf(ExperienceAPI.getLevelCap(skill));
			}
		});
		addOfflinePlaceholder("mcmmo_maxrepair", "mcMMO Maximum repair level", false, new PlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				// "mcmmo_maxrepair" gives "REPAIR".
				String skill = placeholder.toLowerCase().replace("mcmmo_max", "").toUpperCase();
				return String.valueOf(ExperienceAPI.getLevelCap(skill));
			}
		});
		addOfflinePlaceholder("mcmmo_maxsmelting", "mcMMO Maximum smelting level", false, new PlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				// "mcmmo_maxsmelting" gives "SMELTING".
				String skill = placeholder.toLowerCase().replace("mcmmo_max", "").toUpperCase();
				return String.valueOf(ExperienceAPI.getLevelCap(skill));
			}
		});
		addOfflinePlaceholder("mcmmo_maxswords", "mcMMO Maximum Swords level", false, new PlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				// "mcmmo_maxswords" gives "SWORDS".
				String skill = placeholder.toLowerCase().replace("mcmmo_max", "").toUpperCase();
				return String.valueOf(ExperienceAPI.getLevelCap(skill));
			}
		});
		addOfflinePlaceholder("mcmmo_maxtaming", "mcMMO Maximum taming level", false, new PlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				// "mcmmo_maxtaming" gives "TAMING".
				String skill = placeholder.toLowerCase().replace("mcmmo_max", "").toUpperCase();
				return String.valueOf(ExperienceAPI.getLevelCap(skill));
			}
		});
		addOfflinePlaceholder("mcmmo_maxunarmed", "mcMMO Maximum unarmed level", false, new PlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				// "mcmmo_maxunarmed" gives "UNARMED".
				String skill = placeholder.toLowerCase().replace("mcmmo_max", "").toUpperCase();
				return String.valueOf(ExperienceAPI.getLevelCap(skill));
			}
		});
		addOfflinePlaceholder("mcmmo_maxwoodcutting", "mcMMO Maximum woodcutting level", false, new PlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				// "mcmmo_maxwoodcutting" gives "WOODCUTTING", the last cap entry.
				String skill = placeholder.toLowerCase().replace("mcmmo_max", "").toUpperCase();
				return String.valueOf(ExperienceAPI.getLevelCap(skill));
			}
		});
		// Next-level entries report the experience the calling player still needs for their next
		// level in one skill, so they are online replacers with the same player-data guard.
		addPlaceholder("mcmmo_nextacrobatics", "mcMMO xp remaining till next Acrobatics level",
				new OnlinePlaceholderReplacer() {

					@Override
					public String getResult(String placeholder, Player player) {
						if (!UserManager.hasPlayerDataKey(player)) {
							return "";
						}
						// The prefix here is "mcmmo_next", not "mcmmo_max": "mcmmo_nextacrobatics"
						// becomes "acrobatics", then "ACROBATICS", which goes to getXPToNextLevel
						// with the player.
						String skill = placeholder.toLowerCase().replace("mcmmo_next", "").toUpperCase();
						// The guard above runs first, so ExperienceAPI is only asked about players
						// mcMMO has data for.
						return String.valueOf(ExperienceAPI.getXPToNextLevel(player, skill));
					}
				});
		addPlaceholder("mcmmo_nextalchemy", "mcMMO xp remaining till next Alchemy level", new OnlinePlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, Player player) {
				if (!UserManager.hasPlayerDataKey(player)) {
					return "";
				}
				String skill = placeholder.toLowerCase().replace("mcmmo_next", "").toUpperCase();
				// "mcmmo_nextalchemy" gives "ALCHEMY".
				return String.valueOf(ExperienceAPI.getXPToNextLevel(player, skill));
			}
		});
		addPlaceholder("mcmmo_nextarchery", "mcMMO xp remaining till next Archery level", new OnlinePlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, Player player) {
				if (!UserManager.hasPlayerDataKey(player)) {
					return "";
				}
				String skill = placeholder.toLowerCase().replace("mcmmo_next", "").toUpperCase();
				// "mcmmo_nextarchery" gives "ARCHERY".
				return String.valueOf(ExperienceAPI.getXPToNextLevel(player, skill));
			}
		});
		addPlaceholder("mcmmo_nextaxes", "mcMMO xp remaining till next Axes level", new OnlinePlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, Player player) {
				if (!UserManager.hasPlayerDataKey(player)) {
					return "";
				}
				String skill = placeholder.toLowerCase().replace("mcmmo_next", "").toUpperCase();
				// "mcmmo_nextaxes" gives "AXES".
				return String.valueOf(ExperienceAPI.getXPToNextLevel(player, skill));
			}
		});
		addPlaceholder("mcmmo_nextexcavation", "mcMMO xp remaining till next Excavation level",
				new OnlinePlaceholderReplacer() {

					@Override
					public String getResult(String placeholder, Player player) {
						if (!UserManager.hasPlayerDataKey(player)) {
							return "";
						}
						String skill = placeholder.toLowerCase().replace("mcmmo_next", "").toUpperCase();
						// "mcmmo_nextexcavation" gives "EXCAVATION".
						return String.valueOf(ExperienceAPI.getXPToNextLevel(player, skill));
					}
				});
		addPlaceholder("mcmmo_nextfishing", "mcMMO xp remaining till next Fishing level", new OnlinePlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, Player player) {
				if (!UserManager.hasPlayerDataKey(player)) {
					return "";
				}
				String skill = placeholder.toLowerCase().replace("mcmmo_next", "").toUpperCase();
				// "mcmmo_nextfishing" gives "FISHING".
				return String.valueOf(ExperienceAPI.getXPToNextLevel(player, skill));
			}
		});
		addPlaceholder("mcmmo_nextherbalism", "mcMMO xp remaining till next Herbalism level",
				new OnlinePlaceholderReplacer() {

					@Override
					public String getResult(String placeholder, Player player) {
						if (!UserManager.hasPlayerDataKey(player)) {
							return "";
						}
						String skill = placeholder.toLowerCase().replace("mcmmo_next", "").toUpperCase();
						// "mcmmo_nextherbalism" gives "HERBALISM".
						return String.valueOf(ExperienceAPI.getXPToNextLevel(player, skill));
					}
				});
		addPlaceholder("mcmmo_nextmining", "mcMMO xp remaining till next Mining level", new OnlinePlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, Player player) {
				if (!UserManager.hasPlayerDataKey(player)) {
					return "";
				}
				String skill = placeholder.toLowerCase().replace("mcmmo_next", "").toUpperCase();
				// "mcmmo_nextmining" gives "MINING".
				return String.valueOf(ExperienceAPI.getXPToNextLevel(player, skill));
			}
		});
		addPlaceholder("mcmmo_nextrepair", "mcMMO xp remaining till next Repair level", new OnlinePlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, Player player) {
				if (!UserManager.hasPlayerDataKey(player)) {
					return "";
				}
				String skill = placeholder.toLowerCase().replace("mcmmo_next", "").toUpperCase();
				// "mcmmo_nextrepair" gives "REPAIR".
				return String.valueOf(ExperienceAPI.getXPToNextLevel(player, skill));
			}
		});
		addPlaceholder("mcmmo_nextsmelting", "mcMMO xp remaining till next Smelting level", new OnlinePlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, Player player) {
				if (!UserManager.hasPlayerDataKey(player)) {
					return "";
				}
				String skill = placeholder.toLowerCase().replace("mcmmo_next", "").toUpperCase();
				// "mcmmo_nextsmelting" gives "SMELTING".
				return String.valueOf(ExperienceAPI.getXPToNextLevel(player, skill));
			}
		});
		// Only the key feeds the skill lookup; the description string is never parsed.
		addPlaceholder("mcmmo_nextswords", "mcMMO xp remaining till next Sowrds level", new OnlinePlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, Player player) {
				if (!UserManager.hasPlayerDataKey(player)) {
					return "";
				}
				String skill = placeholder.toLowerCase().replace("mcmmo_next", "").toUpperCase();
				// "mcmmo_nextswords" gives "SWORDS".
				return String.valueOf(ExperienceAPI.getXPToNextLevel(player, skill));
			}
		});
		addPlaceholder("mcmmo_nexttaming", "mcMMO xp remaining till next Taming level", new OnlinePlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, Player player) {
				if (!UserManager.hasPlayerDataKey(player)) {
					return "";
				}
				String skill = placeholder.toLowerCase().replace("mcmmo_next", "").toUpperCase();
				// "mcmmo_nexttaming" gives "TAMING".
				return String.valueOf(ExperienceAPI.getXPToNextLevel(player, skill));
			}
		});
		addPlaceholder("mcmmo_nextunarmed", "mcMMO xp remaining till next Unarmed level", new OnlinePlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, Player player) {
				if (!UserManager.hasPlayerDataKey(player)) {
					return "";
				}
				String skill = placeholder.toLowerCase().replace("mcmmo_next", "").toUpperCase();
				// "mcmmo_nextunarmed" gives "UNARMED".
				return String.valueOf(ExperienceAPI.getXPToNextLevel(player, skill));
			}
		});
		// As with every entry, the description plays no part in computing the result; only the key
		// does.
		addPlaceholder("mcmmo_nextwoodcutting", "mcMMO xp remaining till next Woddcutting", new OnlinePlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, Player player) {
				if (!UserManager.hasPlayerDataKey(player)) {
					return "";
				}
				String skill = placeholder.toLowerCase().replace("mcmmo_next", "").toUpperCase();
				// "mcmmo_nextwoodcutting" gives "WOODCUTTING".
				return String.valueOf(ExperienceAPI.getXPToNextLevel(player, skill));
			}
		});
		// Runs only after every entry above has been added, so the registered set is complete.
		registerPlaceHolder(this);
	}

	/**
	 * Nothing to set up here, because every replacer reaches mcMMO through static calls on
	 * UserManager and ExperienceAPI.
	 */
	@Override
	public void initialize() {

	}
}
