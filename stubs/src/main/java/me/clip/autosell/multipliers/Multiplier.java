// Stand-in for AutoSell's API (me.clip.autosell.multipliers.Multiplier): only the members the placeholders call; data from plugins/AutoSell/data.yml.
package me.clip.autosell.multipliers;

import org.bukkit.configuration.ConfigurationSection;

public class Multiplier {
	private final ConfigurationSection data;

	public Multiplier(ConfigurationSection data) {
		this.data = data;
	}

	public double getMultiplier() {
		return data.getDouble("multiplier", 1.0);
	}

	public int getMinutesLeft() {
		return data.getInt("minutesLeft");
	}

	public String getTimeLeft() {
		int m = getMinutesLeft();
		return m >= 60 ? (m / 60) + "h " + (m % 60) + "m" : m + "m";
	}
}
