// Stand-in for EZPrestige's API (me.clip.ezprestige.PrestigeManager): only the members the placeholders call; data from plugins/EZPrestige/data.yml.
package me.clip.ezprestige;

import org.bukkit.entity.Player;

import me.clip.ezprestige.objects.Prestige;

public class PrestigeManager {
	private static Prestige prestige(int number) {
		if (number < 1 || number > StandInPlugin.instance.prestiges.size())
			return null;
		return new Prestige(StandInPlugin.instance.prestiges.get(number - 1));
	}

	private static int current(Player p) {
		Integer n = StandInPlugin.instance.players.get(p.getName());
		return n == null ? 0 : n;
	}

	public static Prestige getCurrentPrestige(Player p) {
		return prestige(current(p));
	}

	public static Prestige getNextPrestige(Player p) {
		return prestige(current(p) + 1);
	}
}
