// Stand-in for Towny's API (com.palmergames.bukkit.towny.Towny): only the members the placeholders call; data from plugins/Towny/data.yml.
package com.palmergames.bukkit.towny;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

import com.palmergames.bukkit.towny.object.TownyUniverse;

public class Towny extends JavaPlugin {
	private TownyUniverse universe;

	@Override
	public void onEnable() {
		universe = new TownyUniverse(YamlConfiguration.loadConfiguration(new File(getDataFolder(), "data.yml")));
	}

	public TownyUniverse getTownyUniverse() {
		return universe;
	}
}
