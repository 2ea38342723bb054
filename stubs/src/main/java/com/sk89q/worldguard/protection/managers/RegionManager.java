// Stand-in for WorldGuard's API (com.sk89q.worldguard.protection.managers.RegionManager): only the members the placeholders call; data from plugins/WorldGuard/data.yml.
package com.sk89q.worldguard.protection.managers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;

import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

public class RegionManager {
	private final Map<String, ProtectedRegion> regions;

	public RegionManager(Map<String, ProtectedRegion> regions) {
		this.regions = regions;
	}

	public Map<String, ProtectedRegion> getRegions() {
		return regions;
	}

	public ApplicableRegionSet getApplicableRegions(Location l) {
		List<ProtectedRegion> in = new ArrayList<ProtectedRegion>();
		for (ProtectedRegion r : regions.values())
			if (r.contains(l))
				in.add(r);
		Collections.sort(in, new Comparator<ProtectedRegion>() {
			public int compare(ProtectedRegion a, ProtectedRegion b) {
				return b.getPriority() - a.getPriority();
			}
		});
		return new ApplicableRegionSet(in);
	}
}
