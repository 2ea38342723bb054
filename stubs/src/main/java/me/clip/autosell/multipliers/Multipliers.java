// Stand-in for AutoSell's API (me.clip.autosell.multipliers.Multipliers): only the members the placeholders call; data from plugins/AutoSell/data.yml.
package me.clip.autosell.multipliers;

import me.clip.autosell.AutoSell;

public class Multipliers {
	public static Multiplier getGlobalMultiplier() {
		return AutoSell.instance.globalMultiplier == null ? null : new Multiplier(AutoSell.instance.globalMultiplier);
	}
}
