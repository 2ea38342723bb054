// Stand-in for mcMMO's API (com.gmail.nossr50.api.ExperienceAPI): only the members the placeholders call; data from plugins/mcMMO/data.yml.
package com.gmail.nossr50.api;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

import com.gmail.nossr50.StandInPlugin;

public final class ExperienceAPI {
	/**
	 * An unknown skill name gives no cap here, unlike mcMMO, which throws InvalidSkillException.
	 */
	public static int getLevelCap(String skill) {
		Integer cap = StandInPlugin.instance.levelCaps.get(skill.toUpperCase());
		return cap == null || cap <= 0 ? Integer.MAX_VALUE : cap;
	}

	public static int getPowerLevelCap() {
		int cap = StandInPlugin.instance.powerLevelCap;
		return cap <= 0 ? Integer.MAX_VALUE : cap;
	}

	public static int getXPToNextLevel(Player p, String skill) {
		ConfigurationSection s = StandInPlugin.instance.player(p.getName());
		return s == null ? 0 : s.getInt("xpToNextLevel." + skill.toUpperCase());
	}
}
