package be.velledex.featherboardcore.util;

import org.bukkit.command.CommandSender;

/**
 * Permission check for command senders
 */
public class PermissionChecker {

	/**
	 * Check if a sender has a permission
	 * 
	 * @param permission
	 *            Permission node
	 * @param sender
	 *            Sender, may be null
	 * @return Sender has the permission
	 */
	public static boolean hasPermission(String permission, CommandSender sender) {
		if (sender == null)
			return false;
		return sender.hasPermission(permission);
	}
}
