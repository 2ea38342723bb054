// Stand-in for Autorank's API (me.armar.plugins.autorank.Autorank): only the members the placeholders call; data from plugins/Autorank/data.yml.
package me.armar.plugins.autorank;

import static standin.StandInData.byId;
import static standin.StandInData.sections;

import java.io.File;
import java.util.*;

import org.bukkit.*;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import me.armar.plugins.autorank.api.API;

public class Autorank extends JavaPlugin {
	public static Autorank instance;
	private final API api = new API();
	public final Map<String, ConfigurationSection> players = new TreeMap<String, ConfigurationSection>(String.CASE_INSENSITIVE_ORDER);

	@Override
	public void onEnable() {
		instance = this;
		YamlConfiguration data = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "data.yml"));
		sections(data.getConfigurationSection("players"), players);
	}

	public API getAPI() {
		return api;
	}

	public ConfigurationSection player(UUID id) {
		ConfigurationSection s = byId(players, id);
		return s != null ? s : new YamlConfiguration();
	}

}
