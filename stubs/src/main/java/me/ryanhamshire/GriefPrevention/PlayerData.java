// Stand-in for GriefPrevention's API (me.ryanhamshire.GriefPrevention.PlayerData): only the members the placeholders call; data from plugins/GriefPrevention/data.yml.
package me.ryanhamshire.GriefPrevention;

import java.util.Vector;

import org.bukkit.configuration.ConfigurationSection;

public class PlayerData {
	public int spamCount;
	private final ConfigurationSection data;

	PlayerData(ConfigurationSection data) {
		this.data = data;
		this.spamCount = data.getInt("spamCount");
	}

	/**
	 * The claim strings from data.yml come back here, where GriefPrevention's PlayerData gives
	 * Claim objects in this Vector.
	 */
	public Vector<Object> getClaims() {
		return new Vector<Object>(data.getStringList("claims"));
	}

	public int getAccruedClaimBlocks() {
		return data.getInt("accruedClaimBlocks");
	}

	public int getBonusClaimBlocks() {
		return data.getInt("bonusClaimBlocks");
	}

	public int getRemainingClaimBlocks() {
		int used = 0;
		for (String claim : data.getStringList("claims")) {
			String[] a = claim.split(",");
			used += (Math.abs(Integer.parseInt(a[3].trim()) - Integer.parseInt(a[1].trim())) + 1)
					* (Math.abs(Integer.parseInt(a[4].trim()) - Integer.parseInt(a[2].trim())) + 1);
		}
		return getAccruedClaimBlocks() + getBonusClaimBlocks() - used;
	}
}
