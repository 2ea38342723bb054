// Stand-in for SkillAPI's API (com.sucy.skill.SkillAPI): only the members the placeholders call; data from plugins/SkillAPI/data.yml.
package com.sucy.skill;

import static standin.StandInData.sections;

import java.io.File;
import java.util.*;

import org.bukkit.*;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import com.sucy.skill.api.PlayerSkills;

public class SkillAPI extends JavaPlugin {
	final Map<String, ConfigurationSection> players = new TreeMap<String, ConfigurationSection>(String.CASE_INSENSITIVE_ORDER);

	@Override
	public void onEnable() {
		YamlConfiguration data = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "data.yml"));
		sections(data.getConfigurationSection("players"), players);
	}

	public PlayerSkills getPlayer(OfflinePlayer p) {
		ConfigurationSection s = players.get(p.getName());
		return new PlayerSkills(s != null ? s : new YamlConfiguration());
	}

}
