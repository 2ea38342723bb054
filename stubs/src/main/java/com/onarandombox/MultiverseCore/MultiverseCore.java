// Stand-in for Multiverse-Core's API (com.onarandombox.MultiverseCore.MultiverseCore): only the members the placeholders call; data from plugins/Multiverse-Core/data.yml.
package com.onarandombox.MultiverseCore;

import java.io.File;
import java.util.*;

import org.bukkit.*;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import com.onarandombox.MultiverseCore.api.MVWorldManager;
import com.onarandombox.MultiverseCore.api.MultiverseWorld;

public class MultiverseCore extends JavaPlugin {
	final Map<String, String> aliases = new HashMap<String, String>();

	@Override
	public void onEnable() {
		ConfigurationSection s = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "data.yml"))
				.getConfigurationSection("worlds");
		if (s != null)
			for (String k : s.getKeys(false))
				aliases.put(k.toLowerCase(), s.getString(k + ".alias", ""));
	}

	/**
	 * Each call builds a new manager over the aliases map, while Multiverse-Core hands back the
	 * single manager it keeps.
	 */
	public MVWorldManager getMVWorldManager() {
		return new MVWorldManager() {
			public MultiverseWorld getMVWorld(final World w) {
				final String alias = aliases.get(w.getName().toLowerCase());
				if (alias == null)
					return null;
				return new MultiverseWorld() {
					public String getAlias() {
						return alias.isEmpty() ? w.getName() : alias;
					}
				};
			}
		};
	}
}
