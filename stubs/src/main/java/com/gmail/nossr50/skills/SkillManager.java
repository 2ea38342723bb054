// Stand-in for mcMMO's API (com.gmail.nossr50.skills.SkillManager): only the members the placeholders call; data from plugins/mcMMO/data.yml.
package com.gmail.nossr50.skills;

public class SkillManager {
	private final int level;

	public SkillManager(int level) {
		this.level = level;
	}

	public int getSkillLevel() {
		return level;
	}
}
