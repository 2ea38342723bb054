// Stand-in for BattleLevels's API (me.RobiRami.battlelevels.LevelAPI): only the members the placeholders call; data from plugins/BattleLevels/data.yml.
package me.RobiRami.battlelevels;

import org.bukkit.entity.Player;

public class LevelAPI {
	public static int getLevel(String uuid) {
		return StandInPlugin.player(uuid).getInt("level");
	}

	public static double getMultiplier(Player p) {
		return StandInPlugin.player(p.getName()).getDouble("multiplier", 1.0);
	}

	public static int getStreakPoints(String name) {
		return StandInPlugin.player(name).getInt("streak");
	}

	public static double getScore(String uuid) {
		return StandInPlugin.player(uuid).getDouble("score");
	}

	public static int boosterTime(String name) {
		return StandInPlugin.player(name).getInt("boosterTime");
	}

	public static String getBar(String uuid) {
		return StandInPlugin.player(uuid).getString("bar", "");
	}
}
