// Stand-in for WorldGuard's API (com.sk89q.worldguard.protection.regions.ProtectedRegion): only the members the placeholders call; data from plugins/WorldGuard/data.yml.
package com.sk89q.worldguard.protection.regions;

import java.util.LinkedHashSet;

import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;

import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.domains.DefaultDomain;

/**
 * Always a box, whereas WorldGuard's ProtectedRegion is abstract, with cuboid, polygonal and
 * global subclasses.
 */
public class ProtectedRegion {
	private final String id;
	private final int[] min = new int[3];
	private final int[] max = new int[3];
	private final int priority;
	private final DefaultDomain owners;
	private final DefaultDomain members;

	public ProtectedRegion(String id, ConfigurationSection data) {
		this.id = id;
		String[] a = data.getString("min", "0,0,0").split(",");
		String[] b = data.getString("max", "0,0,0").split(",");
		for (int i = 0; i < 3; i++) {
			int p = Integer.parseInt(a[i].trim()), q = Integer.parseInt(b[i].trim());
			min[i] = Math.min(p, q);
			max[i] = Math.max(p, q);
		}
		priority = data.getInt("priority");
		owners = new DefaultDomain(new LinkedHashSet<String>(data.getStringList("owners")));
		members = new DefaultDomain(new LinkedHashSet<String>(data.getStringList("members")));
	}

	public boolean contains(Location l) {
		int[] p = { l.getBlockX(), l.getBlockY(), l.getBlockZ() };
		for (int i = 0; i < 3; i++)
			if (p[i] < min[i] || p[i] > max[i])
				return false;
		return true;
	}

	public int getPriority() {
		return priority;
	}

	public String getId() {
		return id;
	}

	public DefaultDomain getMembers() {
		return members;
	}

	public DefaultDomain getOwners() {
		return owners;
	}

	/**
	 * Only this region's owner names count; WorldGuard also accepts owner groups and parent
	 * regions' owners.
	 */
	public boolean isOwner(LocalPlayer p) {
		for (String o : owners.getPlayers())
			if (o.equalsIgnoreCase(p.getName()))
				return true;
		return false;
	}

	public int volume() {
		return (max[0] - min[0] + 1) * (max[1] - min[1] + 1) * (max[2] - min[2] + 1);
	}
}
