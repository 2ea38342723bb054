// Stand-in for LibsDisguises's API (me.libraryaddict.disguise.StandInPlugin): only the members the placeholders call; data from plugins/LibsDisguises/data.yml.
package me.libraryaddict.disguise;

import java.io.File;
import java.util.*;

import org.bukkit.*;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import me.libraryaddict.disguise.disguisetypes.DisguiseType;

public class StandInPlugin extends JavaPlugin {
	static StandInPlugin instance;
	final Map<String, DisguiseType> disguises = new TreeMap<String, DisguiseType>(String.CASE_INSENSITIVE_ORDER);

	@Override
	public void onEnable() {
		instance = this;
		YamlConfiguration data = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "data.yml"));
		ConfigurationSection s = data.getConfigurationSection("disguises");
		if (s != null)
			for (String k : s.getKeys(false))
				try {
					disguises.put(k, DisguiseType.valueOf(s.getString(k).toUpperCase()));
				} catch (RuntimeException e) {
					getLogger().warning("Unknown disguise type for " + k + ": " + s.getString(k));
				}
	}
}
