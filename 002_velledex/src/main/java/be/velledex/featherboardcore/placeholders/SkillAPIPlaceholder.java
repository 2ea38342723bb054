/*
 * Exposes nine offline placeholders that show a player's SkillAPI data, registered under a plugin
 * condition on "SkillAPI". On every call, each replacer fetches the player's PlayerSkills from the
 * handle stored by initialize. It returns one value rendered with String.valueOf, so nothing is
 * cached between lookups. The replacers therefore depend on initialize having set skillApi before
 * they are resolved.
 */
package be.velledex.featherboardcore.placeholders;

import com.sucy.skill.SkillAPI;
import com.sucy.skill.api.PlayerSkills;

import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.Plugin;

import be.velledex.featherboardcore.hooks.PluginUtil;

public class SkillAPIPlaceholder extends Placeholder {

	/**
	 * Null until initialize runs; every replacer below reads it.
	 */
	private SkillAPI skillApi = null;

	public SkillAPIPlaceholder(Plugin plugin) {
		super(plugin, "skillapi");
		addCondition(ConditionType.PLUGIN, "SkillAPI");

		// All names here are fixed with no wildcard, so no replacer in this class reads the
		// placeholder argument.
		addOfflinePlaceholder("skillapi_expremaining", "SkillAPI Exp remaining", true, new PlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				PlayerSkills skills = skillApi.getPlayer(player);
				return String.valueOf(skills.getExpToNextLevel());
			}

		});

		addOfflinePlaceholder("skillapi_level", "SkillAPI level", true, new PlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				PlayerSkills skills = skillApi.getPlayer(player);
				return String.valueOf(skills.getLevel());
			}

		});

		addOfflinePlaceholder("skillapi_exp", "SkillAPI Exp", true, new PlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				PlayerSkills skills = skillApi.getPlayer(player);
				return String.valueOf(skills.getExp());
			}

		});

		addOfflinePlaceholder("skillapi_mana", "SkillAPI mana", true, new PlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				PlayerSkills skills = skillApi.getPlayer(player);
				return String.valueOf(skills.getMana());
			}

		});

		addOfflinePlaceholder("skillapi_maxmana", "SkillAPI max mana", true, new PlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				PlayerSkills skills = skillApi.getPlayer(player);
				return String.valueOf(skills.getMaxMana());
			}

		});

		addOfflinePlaceholder("skillapi_points", "SkillAPI points", true, new PlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				PlayerSkills skills = skillApi.getPlayer(player);
				return String.valueOf(skills.getPoints());
			}

		});

		addOfflinePlaceholder("skillapi_professionlevel", "SkillAPI profession level", true,
				new PlaceholderReplacer() {

					@Override
					public String getResult(String placeholder, OfflinePlayer player) {
						PlayerSkills skills = skillApi.getPlayer(player);
						return String.valueOf(skills.getProfessionLevel());
					}

				});
		
		addOfflinePlaceholder("skillapi_exprequired", "SkillAPI Exp required", true,
				new PlaceholderReplacer() {

					@Override
					public String getResult(String placeholder, OfflinePlayer player) {
						PlayerSkills skills = skillApi.getPlayer(player);
						return String.valueOf(skills.getRequiredExp());
					}

				});
		
		addOfflinePlaceholder("skillapi_prefix", "SkillAPI Prefix", true,
				new PlaceholderReplacer() {

					@Override
					public String getResult(String placeholder, OfflinePlayer player) {
						PlayerSkills skills = skillApi.getPlayer(player);
						// String.valueOf turns a null prefix into the text "null" rather than an
						// empty string.
						return String.valueOf(skills.getPrefix());
					}

				});

		registerPlaceHolder(this);

	}

	@Override
	public void initialize() {
		// Looked up by name through PluginUtil; the cast expects the plugin found under "SkillAPI"
		// to be a SkillAPI instance.
		skillApi = (SkillAPI) PluginUtil.getPlugin("SkillAPI");
	}

}
