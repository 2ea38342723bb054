// Stand-in for PlayerPoints's API (org.black_ixx.playerpoints.PlayerPointsAPI): only the members the placeholders call; data from plugins/PlayerPoints/data.yml.
package org.black_ixx.playerpoints;

import static standin.StandInData.byId;

import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

public class PlayerPointsAPI {
	private final Map<String, Integer> points;

	PlayerPointsAPI(Map<String, Integer> points) {
		this.points = points;
	}

	public int look(UUID id) {
		Integer n = byId(points, id);
		return n == null ? 0 : n;
	}

}
