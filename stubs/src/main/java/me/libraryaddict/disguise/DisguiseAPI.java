// Stand-in for LibsDisguises's API (me.libraryaddict.disguise.DisguiseAPI): only the members the placeholders call; data from plugins/LibsDisguises/data.yml.
package me.libraryaddict.disguise;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

import me.libraryaddict.disguise.disguisetypes.Disguise;
import me.libraryaddict.disguise.disguisetypes.DisguiseType;

public class DisguiseAPI {
	public static Disguise getDisguise(Entity e) {
		if (!(e instanceof Player))
			return null;
		DisguiseType type = StandInPlugin.instance.disguises.get(((Player) e).getName());
		return type == null ? null : new Disguise(type);
	}
}
