package be.velledex.featherboardcore.hooks;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.plugin.RegisteredServiceProvider;

/**
 * Vault hooks: the permission and chat services Vault registers with Bukkit
 */
public class VaultHooks {

	/**
	 * Get the Vault permission service
	 * 
	 * @return Permission or null when none is registered
	 */
	public static Permission getPermission() {
		return getService(Permission.class);
	}

	/**
	 * Get the Vault chat service
	 * 
	 * @return Chat or null when none is registered
	 */
	public static Chat getChat() {
		return getService(Chat.class);
	}

	private static <T> T getService(Class<T> type) {
		RegisteredServiceProvider<T> rsp = Bukkit.getServicesManager().getRegistration(type);
		return rsp == null ? null : rsp.getProvider();
	}
}
