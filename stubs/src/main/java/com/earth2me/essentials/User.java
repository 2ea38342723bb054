// Stand-in for Essentials's API (com.earth2me.essentials.User): only the members the placeholders call; data from plugins/Essentials/data.yml.
package com.earth2me.essentials;

import org.bukkit.configuration.ConfigurationSection;

public class User {
	private final ConfigurationSection data;

	User(ConfigurationSection data) {
		this.data = data;
	}

	public boolean isJailed() {
		return data.getBoolean("jailed");
	}

	public long getJailTimeout() {
		return data.getLong("jailTimeout");
	}

	public boolean isVanished() {
		return data.getBoolean("vanished");
	}

	public boolean isAfk() {
		return data.getBoolean("afk");
	}

	public boolean isConversing() {
		return data.getBoolean("conversing");
	}

	public boolean isBlocking() {
		return data.getBoolean("blocking");
	}
}
