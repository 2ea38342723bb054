// Stand-in for uSkyBlock's API (us.talabrek.ultimateskyblock.player.PlayerInfo): only the members the placeholders call; data from plugins/uSkyBlock/data.yml.
package us.talabrek.ultimateskyblock.player;

import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;

import us.talabrek.ultimateskyblock.uSkyBlock;

public class PlayerInfo {
	private final String name;
	private final ConfigurationSection data;

	public PlayerInfo(String name) {
		this.name = name;
		this.data = uSkyBlock.getInstance().player(name);
	}

	public String getPlayerName() {
		return name;
	}

	public String getDisplayName() {
		return data.getString("displayName", name);
	}

	public boolean getHasIsland() {
		return data.getString("island") != null;
	}

	public Location getHomeLocation() {
		return uSkyBlock.location(data.getString("home"));
	}

	public Location getIslandLocation() {
		return uSkyBlock.location(data.getString("island"));
	}

	public boolean challengeExists(String c) {
		for (String known : uSkyBlock.getInstance().challenges)
			if (known.equalsIgnoreCase(c))
				return true;
		return false;
	}

	public boolean checkChallenge(String c) {
		for (String done : data.getStringList("completedChallenges"))
			if (done.equalsIgnoreCase(c))
				return true;
		return false;
	}
}
