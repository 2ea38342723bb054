// Stand-in for WorldGuard's API (com.sk89q.worldguard.protection.ApplicableRegionSet): only the members the placeholders call; data from plugins/WorldGuard/data.yml.
package com.sk89q.worldguard.protection;

import java.util.Iterator;
import java.util.List;

import com.sk89q.worldguard.protection.regions.ProtectedRegion;

public class ApplicableRegionSet implements Iterable<ProtectedRegion> {
	private final List<ProtectedRegion> regions;

	public ApplicableRegionSet(List<ProtectedRegion> regions) {
		this.regions = regions;
	}

	public Iterator<ProtectedRegion> iterator() {
		return regions.iterator();
	}
}
