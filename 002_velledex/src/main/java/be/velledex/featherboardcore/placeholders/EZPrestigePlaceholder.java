/*
 * Offers six EZPrestige placeholders for online players, each reading the player's current or next
 * prestige from PrestigeManager and returning its display name, tag or cost. All of them share one
 * pattern: look the prestige up, return an empty string when there is none, else look it up again
 * and read the field. Nothing is cached, so each lookup reflects the manager's state at that
 * moment.
 */
package be.velledex.featherboardcore.placeholders;

import me.clip.ezprestige.PrestigeManager;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class EZPrestigePlaceholder extends Placeholder {

	public EZPrestigePlaceholder(Plugin plugin) {
		super(plugin, "ezprestige");
		addCondition(ConditionType.PLUGIN, "EZPrestige");
		addPlaceholder("ezprestige_currentprestige",
				"EZPrestige current prestige name",
				new OnlinePlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, Player player) {
						// An empty string stands for a player without a current prestige, so the
						// line shows nothing instead of dereferencing null.
						if (PrestigeManager.getCurrentPrestige(player) == null) {
							return "";
						}
						return PrestigeManager.getCurrentPrestige(player)
								.getDisplayName();
					}
				});
		addPlaceholder("ezprestige_nextprestige",
				"EZPrestige next prestige name", new OnlinePlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, Player player) {
						// Same guard for the next prestige; the manager is queried twice per
						// lookup, once for the check and once for the value.
						if (PrestigeManager.getNextPrestige(player) == null) {
							return "";
						}
						return PrestigeManager.getNextPrestige(player)
								.getDisplayName();
					}
				});
		addPlaceholder("ezprestige_currentprestige_tag",
				"EZPrestige current prestige tag",
				new OnlinePlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, Player player) {
						if (PrestigeManager.getCurrentPrestige(player) == null) {
							return "";
						}
						return PrestigeManager.getCurrentPrestige(player)
								.getDisplayTag();
					}
				});
		addPlaceholder("ezprestige_nextprestige_tag",
				"EZPrestige next prestige tag", new OnlinePlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, Player player) {
						if (PrestigeManager.getNextPrestige(player) == null) {
							return "";
						}
						return PrestigeManager.getNextPrestige(player)
								.getDisplayTag();
					}
				});
		addPlaceholder("ezprestige_currentprestige_cost",
				"EZPrestige current prestige cost",
				new OnlinePlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, Player player) {
						if (PrestigeManager.getCurrentPrestige(player) == null) {
							return "";
						}
						// The cost is turned into text by concatenation with an empty string, so
						// it appears in its default string form.
						return PrestigeManager.getCurrentPrestige(player)
								.getCost() + "";
					}
				});
		addPlaceholder("ezprestige_nextprestige_cost",
				"EZPrestige next prestige cost", new OnlinePlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, Player player) {
						if (PrestigeManager.getNextPrestige(player) == null) {
							return "";
						}
						return PrestigeManager.getNextPrestige(player)
								.getCost() + "";
					}
				});

		registerPlaceHolder(this);
	}

	@Override
	public void initialize() {

	}

}
