// Stand-in for AutoSell's API (me.clip.autosell.AutoSellAPI): only the members the placeholders call; data from plugins/AutoSell/data.yml.
package me.clip.autosell;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

import me.clip.autosell.multipliers.Multiplier;
import me.clip.autosell.objects.Shop;

public class AutoSellAPI {
	private static ConfigurationSection player(Player p) {
		ConfigurationSection s = AutoSell.instance.players.get(p.getName());
		return s != null ? s : new YamlConfiguration();
	}

	public static Shop getCurrentShop(Player p) {
		String name = player(p).getString("shop");
		if (name == null)
			return null;
		ConfigurationSection s = AutoSell.instance.shops.get(name);
		return new Shop(name, s == null ? 0 : s.getInt("priority"));
	}

	public static boolean hasShop(Player p) {
		return getCurrentShop(p) != null;
	}

	public static Multiplier getMultiplier(Player p) {
		ConfigurationSection s = player(p).getConfigurationSection("multiplier");
		return s == null ? null : new Multiplier(s);
	}

	public static boolean hasMultiplier(Player p) {
		return getMultiplier(p) != null;
	}

	public static boolean isInAutoSellMode(Player p) {
		return player(p).getBoolean("sellMode");
	}

	public static boolean isInAutoSmeltMode(Player p) {
		return player(p).getBoolean("smeltMode");
	}
}
