// Stand-in for PlotMe's API (com.worldcretornica.plotme_core.bukkit.PlotMe_CorePlugin): only the members the placeholders call; data from plugins/PlotMe/data.yml.
package com.worldcretornica.plotme_core.bukkit;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

import com.worldcretornica.plotme_core.PlotMeCoreManager;
import com.worldcretornica.plotme_core.PlotMe_Core;

public class PlotMe_CorePlugin extends JavaPlugin {
	private PlotMe_Core core;

	@Override
	public void onEnable() {
		core = new PlotMe_Core(new PlotMeCoreManager(YamlConfiguration.loadConfiguration(new File(getDataFolder(), "data.yml"))));
	}

	public PlotMe_Core getAPI() {
		return core;
	}
}
