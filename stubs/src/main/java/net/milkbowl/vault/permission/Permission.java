// Stand-in for Vault's API (net.milkbowl.vault.permission.Permission): only the members the placeholders call; data from plugins/Vault/data.yml.
package net.milkbowl.vault.permission;

import java.util.List;

import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

import net.milkbowl.vault.StandInPlugin;

public class Permission {
	public String getPrimaryGroup(Player p) {
		return getPrimaryGroup((String) null, p);
	}

	public String getPrimaryGroup(String world, OfflinePlayer p) {
		String[] g = getPlayerGroups(world, p);
		return g.length > 0 ? g[0] : StandInPlugin.instance.defaultGroup;
	}

	public String[] getPlayerGroups(Player p) {
		return getPlayerGroups((String) null, p);
	}

	/**
	 * The world is ignored here, while in Vault this method is abstract and the provider answers.
	 */
	public String[] getPlayerGroups(String world, OfflinePlayer p) {
		ConfigurationSection s = StandInPlugin.instance.player(p);
		if (s == null)
			return new String[0];
		List<String> g = s.getStringList("groups");
		return g.toArray(new String[g.size()]);
	}
}
