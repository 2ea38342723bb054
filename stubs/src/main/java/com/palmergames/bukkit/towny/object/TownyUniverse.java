// Stand-in for Towny's API (com.palmergames.bukkit.towny.object.TownyUniverse): only the members the placeholders call; data from plugins/Towny/data.yml.
package com.palmergames.bukkit.towny.object;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

import com.palmergames.bukkit.towny.exceptions.NotRegisteredException;

public class TownyUniverse {
	private static TownyUniverse current;
	final Map<String, Resident> residents = new HashMap<String, Resident>();
	final Map<String, Town> towns = new HashMap<String, Town>();
	final Map<String, Town> townBlocks = new HashMap<String, Town>();

	public TownyUniverse(YamlConfiguration data) {
		current = this;
		ConfigurationSection s = data.getConfigurationSection("towns");
		if (s != null)
			for (String name : s.getKeys(false)) {
				Town town = new Town(name);
				towns.put(name.toLowerCase(), town);
				for (String block : s.getStringList(name + ".blocks"))
					townBlocks.put(block.replace(" ", "").toLowerCase(), town);
			}
		s = data.getConfigurationSection("residents");
		if (s != null)
			for (String name : s.getKeys(false))
				residents.put(name.toLowerCase(), new Resident(this, name, s.getConfigurationSection(name)));
	}

	public Resident getResident(String name) throws NotRegisteredException {
		Resident r = residents.get(name.toLowerCase());
		if (r == null)
			throw new NotRegisteredException(name + " is not registered.");
		return r;
	}

	public static TownBlock getTownBlock(Location l) {
		if (current == null)
			return null;
		// Town blocks are keyed by world and block coordinates shifted by 4, a fixed 16-block
		// cell, while Towny sizes its cells from its town block size setting.
		Town town = current.townBlocks.get((l.getWorld().getName() + "," + (l.getBlockX() >> 4) + ","
				+ (l.getBlockZ() >> 4)).toLowerCase());
		return town == null ? null : new TownBlock(town);
	}
}
