// Stand-in for mcMMO's API (com.gmail.nossr50.util.player.UserManager): only the members the placeholders call; data from plugins/mcMMO/data.yml.
package com.gmail.nossr50.util.player;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

import com.gmail.nossr50.StandInPlugin;
import com.gmail.nossr50.datatypes.player.McMMOPlayer;

public final class UserManager {
	public static McMMOPlayer getPlayer(Player p) {
		ConfigurationSection s = StandInPlugin.instance.player(p.getName());
		return s == null ? null : new McMMOPlayer(s.getConfigurationSection("levels"));
	}

	public static boolean hasPlayerDataKey(Entity e) {
		return e instanceof Player && StandInPlugin.instance.player(((Player) e).getName()) != null;
	}
}
