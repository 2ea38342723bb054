// Stand-in for Skript's API (ch.njol.skript.StandInPlugin): only the members the placeholders call; data from plugins/Skript/data.yml.
package ch.njol.skript;

import java.io.File;
import java.util.*;

import org.bukkit.*;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInPlugin extends JavaPlugin {
	public static StandInPlugin instance;
	public final Map<String, Object> variables = new TreeMap<String, Object>(String.CASE_INSENSITIVE_ORDER);

	@Override
	public void onEnable() {
		instance = this;
		// Variables are read once from data.yml and never saved, unlike Skript, which stores its
		// variables and writes changes back.
		YamlConfiguration data = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "data.yml"));
		ConfigurationSection s = data.getConfigurationSection("variables");
		if (s != null)
			for (String k : s.getKeys(false))
				variables.put(k, s.isConfigurationSection(k) ? s.getConfigurationSection(k) : s.get(k));
	}
}
