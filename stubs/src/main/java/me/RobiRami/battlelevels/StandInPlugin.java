// Stand-in for BattleLevels's API (me.RobiRami.battlelevels.StandInPlugin): only the members the placeholders call; data from plugins/BattleLevels/data.yml.
package me.RobiRami.battlelevels;

import static standin.StandInData.byId;
import static standin.StandInData.sections;

import java.io.File;
import java.util.*;

import org.bukkit.*;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInPlugin extends JavaPlugin {
	static StandInPlugin instance;
	final Map<String, ConfigurationSection> players = new TreeMap<String, ConfigurationSection>(String.CASE_INSENSITIVE_ORDER);

	@Override
	public void onEnable() {
		instance = this;
		YamlConfiguration data = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "data.yml"));
		sections(data.getConfigurationSection("players"), players);
	}

	static ConfigurationSection player(String nameOrUuid) {
		ConfigurationSection s = instance.players.get(nameOrUuid);
		if (s == null) {
			try {
				s = byId(instance.players, UUID.fromString(nameOrUuid));
			} catch (IllegalArgumentException e) {
				s = null;
			}
		}
		return s != null ? s : new YamlConfiguration();
	}

}
