// Stand-in for uSkyBlock's API (us.talabrek.ultimateskyblock.island.IslandInfo): only the members the placeholders call; data from plugins/uSkyBlock/data.yml.
package us.talabrek.ultimateskyblock.island;

import org.bukkit.configuration.ConfigurationSection;

public class IslandInfo {
	private final ConfigurationSection data;

	public IslandInfo(ConfigurationSection data) {
		this.data = data;
	}

	public boolean isParty() {
		return data.getBoolean("party");
	}

	public double getLevel() {
		return data.getDouble("islandLevel");
	}
}
