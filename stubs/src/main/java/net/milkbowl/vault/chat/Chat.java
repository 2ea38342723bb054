// Stand-in for Vault's API (net.milkbowl.vault.chat.Chat): only the members the placeholders call; data from plugins/Vault/data.yml.
package net.milkbowl.vault.chat;

import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

import net.milkbowl.vault.StandInPlugin;

public class Chat {
	public String getGroupPrefix(World w, String group) {
		return getGroupPrefix(w.getName(), group);
	}

	/**
	 * The world is ignored and a missing group or prefix gives an empty string, while in Vault
	 * this method is abstract and the registered chat provider decides.
	 */
	public String getGroupPrefix(String world, String group) {
		ConfigurationSection s = StandInPlugin.instance.group(group);
		return s == null ? "" : s.getString("prefix", "");
	}

	public String getGroupSuffix(World w, String group) {
		return getGroupSuffix(w.getName(), group);
	}

	public String getGroupSuffix(String world, String group) {
		ConfigurationSection s = StandInPlugin.instance.group(group);
		return s == null ? "" : s.getString("suffix", "");
	}

	public String getPlayerPrefix(Player p) {
		return getPlayerPrefix(p.getWorld().getName(), p);
	}

	public String getPlayerPrefix(String world, OfflinePlayer p) {
		ConfigurationSection s = StandInPlugin.instance.player(p);
		if (s != null && s.getString("prefix") != null)
			return s.getString("prefix");
		return getGroupPrefix(world, StandInPlugin.instance.permission.getPrimaryGroup(world, p));
	}

	public String getPlayerSuffix(Player p) {
		return getPlayerSuffix(p.getWorld().getName(), p);
	}

	public String getPlayerSuffix(String world, OfflinePlayer p) {
		ConfigurationSection s = StandInPlugin.instance.player(p);
		if (s != null && s.getString("suffix") != null)
			return s.getString("suffix");
		return getGroupSuffix(world, StandInPlugin.instance.permission.getPrimaryGroup(world, p));
	}
}
