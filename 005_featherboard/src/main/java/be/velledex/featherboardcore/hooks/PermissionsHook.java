package be.velledex.featherboardcore.hooks;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.entity.Player;

/**
 * Permission groups of a player, through Vault when it is there
 */
public class PermissionsHook {
	private static PermissionsHook instance = new PermissionsHook();

	public static PermissionsHook getInstance() {
		return instance;
	}

	/**
	 * Get the permission groups of a player
	 * 
	 * @param player
	 *            Player
	 * @return Group names, none without a Vault permission service
	 */
	public String[] getPlayerGroups(Player player) {
		Permission permission = VaultHooks.getPermission();
		if (permission == null) {
			return new String[0];
		}
		return permission.getPlayerGroups(player);
	}
}
