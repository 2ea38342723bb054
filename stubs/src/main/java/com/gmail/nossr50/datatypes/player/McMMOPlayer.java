// Stand-in for mcMMO's API (com.gmail.nossr50.datatypes.player.McMMOPlayer): only the members the placeholders call; data from plugins/mcMMO/data.yml.
package com.gmail.nossr50.datatypes.player;

import org.bukkit.configuration.ConfigurationSection;

import com.gmail.nossr50.skills.SkillManager;

public class McMMOPlayer {
	private final ConfigurationSection levels;

	public McMMOPlayer(ConfigurationSection levels) {
		this.levels = levels;
	}

	private SkillManager skill(String name) {
		return new SkillManager(levels == null ? 0 : levels.getInt(name));
	}

	/**
	 * This stub sums every level listed for the player, unlike mcMMO, which counts only non-child
	 * skills the player has permission for.
	 */
	public int getPowerLevel() {
		int sum = 0;
		if (levels != null)
			for (String k : levels.getKeys(false))
				sum += levels.getInt(k);
		return sum;
	}

	public SkillManager getAcrobaticsManager() { return skill("ACROBATICS"); }
	public SkillManager getAlchemyManager() { return skill("ALCHEMY"); }
	public SkillManager getArcheryManager() { return skill("ARCHERY"); }
	public SkillManager getAxesManager() { return skill("AXES"); }
	public SkillManager getExcavationManager() { return skill("EXCAVATION"); }
	public SkillManager getFishingManager() { return skill("FISHING"); }
	public SkillManager getHerbalismManager() { return skill("HERBALISM"); }
	public SkillManager getMiningManager() { return skill("MINING"); }
	public SkillManager getRepairManager() { return skill("REPAIR"); }
	public SkillManager getSmeltingManager() { return skill("SMELTING"); }
	public SkillManager getSwordsManager() { return skill("SWORDS"); }
	public SkillManager getTamingManager() { return skill("TAMING"); }
	public SkillManager getUnarmedManager() { return skill("UNARMED"); }
	public SkillManager getWoodcuttingManager() { return skill("WOODCUTTING"); }
}
