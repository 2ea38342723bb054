// Stand-in for ASkyBlock's API (com.wasteofplastic.askyblock.ASkyBlockAPI): only the members the placeholders call; data from plugins/ASkyBlock/data.yml.
package com.wasteofplastic.askyblock;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;

public class ASkyBlockAPI {
	private static final ASkyBlockAPI INSTANCE = new ASkyBlockAPI();

	public static ASkyBlockAPI getInstance() {
		return INSTANCE;
	}

	private ConfigurationSection player(UUID id) {
		return standin.StandInData.byId(StandInPlugin.instance.players, id);
	}

	public Location getHomeLocation(UUID id) {
		ConfigurationSection s = player(id);
		return s == null ? null : StandInPlugin.location(s.getString("home"));
	}

	public Location getIslandLocation(UUID id) {
		ConfigurationSection s = player(id);
		return s == null ? null : StandInPlugin.location(s.getString("island"));
	}

	public int getIslandLevel(UUID id) {
		ConfigurationSection s = player(id);
		return s == null ? 0 : s.getInt("level");
	}

	public UUID getOwner(Location l) {
		double half = StandInPlugin.instance.islandDistance / 2.0;
		for (Map.Entry<String, ConfigurationSection> e : StandInPlugin.instance.players.entrySet()) {
			String island = e.getValue().getString("island");
			if (island == null)
				continue;
			String[] a = island.split(",");
			if (a[0].trim().equalsIgnoreCase(l.getWorld().getName())
					&& Math.abs(l.getX() - Double.parseDouble(a[1].trim())) <= half
					&& Math.abs(l.getZ() - Double.parseDouble(a[3].trim())) <= half)
				return Bukkit.getOfflinePlayer(e.getKey()).getUniqueId();
		}
		return null;
	}

	public UUID getTeamLeader(UUID id) {
		ConfigurationSection s = player(id);
		String leader = s == null ? null : s.getString("teamLeader");
		return leader == null ? null : Bukkit.getOfflinePlayer(leader).getUniqueId();
	}

	public List<UUID> getTeamMembers(UUID id) {
		List<UUID> list = new ArrayList<UUID>();
		ConfigurationSection s = player(id);
		if (s != null)
			for (String name : s.getStringList("team"))
				list.add(Bukkit.getOfflinePlayer(name).getUniqueId());
		return list;
	}
}
