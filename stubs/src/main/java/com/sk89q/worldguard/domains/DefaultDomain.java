// Stand-in for WorldGuard's API (com.sk89q.worldguard.domains.DefaultDomain): only the members the placeholders call; data from plugins/WorldGuard/data.yml.
package com.sk89q.worldguard.domains;

import java.util.Set;

public class DefaultDomain {
	private final Set<String> players;

	public DefaultDomain(Set<String> players) {
		this.players = players;
	}

	public int size() {
		return players.size();
	}

	public Set<String> getPlayers() {
		return players;
	}
}
