// Stand-in for EnjinMinecraftPlugin's API (com.enjin.officialplugin.points.PointsAPI): only the members the placeholders call; data from plugins/EnjinMinecraftPlugin/data.yml.
package com.enjin.officialplugin.points;

import com.enjin.officialplugin.StandInPlugin;

public class PointsAPI {
	public static int getPointsForPlayer(String name) {
		return StandInPlugin.instance.points(name);
	}
}
