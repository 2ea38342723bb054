// Stand-in for SkillAPI's API (com.sucy.skill.api.PlayerSkills): only the members the placeholders call; data from plugins/SkillAPI/data.yml.
package com.sucy.skill.api;

import org.bukkit.configuration.ConfigurationSection;

public class PlayerSkills {
	private final ConfigurationSection data;

	public PlayerSkills(ConfigurationSection data) {
		this.data = data;
	}

	public int getLevel() { return data.getInt("level"); }
	public int getExp() { return data.getInt("exp"); }
	public int getRequiredExp() { return data.getInt("requiredExp"); }
	public int getExpToNextLevel() { return getRequiredExp() - getExp(); }
	public int getMana() { return data.getInt("mana"); }
	public int getMaxMana() { return data.getInt("maxMana"); }
	public int getPoints() { return data.getInt("points"); }
	public String getPrefix() { return data.getString("prefix", ""); }
	public int getProfessionLevel() { return data.getInt("professionLevel"); }
}
