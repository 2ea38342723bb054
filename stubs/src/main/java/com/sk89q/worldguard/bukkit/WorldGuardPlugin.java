// Stand-in for WorldGuard's API (com.sk89q.worldguard.bukkit.WorldGuardPlugin): only the members the placeholders call; data from plugins/WorldGuard/data.yml.
package com.sk89q.worldguard.bukkit;

import java.io.File;
import java.util.*;

import org.bukkit.*;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

public class WorldGuardPlugin extends JavaPlugin {
	final Map<String, RegionManager> managers = new HashMap<String, RegionManager>();

	@Override
	public void onEnable() {
		ConfigurationSection worlds = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "data.yml"))
				.getConfigurationSection("regions");
		if (worlds == null)
			return;
		for (String world : worlds.getKeys(false)) {
			Map<String, ProtectedRegion> regions = new LinkedHashMap<String, ProtectedRegion>();
			ConfigurationSection ws = worlds.getConfigurationSection(world);
			for (String id : ws.getKeys(false))
				regions.put(id, new ProtectedRegion(id, ws.getConfigurationSection(id)));
			managers.put(world.toLowerCase(), new RegionManager(regions));
		}
	}

	public RegionManager getRegionManager(World w) {
		RegionManager m = managers.get(w.getName().toLowerCase());
		// A world with no regions gets an empty manager in this stub, whereas WorldGuard's
		// getRegionManager returns null when regions are not enabled for the world.
		return m != null ? m : new RegionManager(new LinkedHashMap<String, ProtectedRegion>());
	}

	public LocalPlayer wrapPlayer(Player p) {
		return new LocalPlayer(p.getName());
	}
}
