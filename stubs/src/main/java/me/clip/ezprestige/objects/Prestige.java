// Stand-in for EZPrestige's API (me.clip.ezprestige.objects.Prestige): only the members the placeholders call; data from plugins/EZPrestige/data.yml.
package me.clip.ezprestige.objects;

import java.util.Map;

public class Prestige {
	private final Map<?, ?> data;

	public Prestige(Map<?, ?> data) {
		this.data = data;
	}

	public String getDisplayName() {
		return data.get("displayName") == null ? "" : String.valueOf(data.get("displayName"));
	}

	public String getDisplayTag() {
		return data.get("tag") == null ? "" : String.valueOf(data.get("tag"));
	}

	public double getCost() {
		Object cost = data.get("cost");
		return cost instanceof Number ? ((Number) cost).doubleValue() : 0.0;
	}
}
