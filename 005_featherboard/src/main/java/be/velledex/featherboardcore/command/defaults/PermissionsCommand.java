/*
 * Lists every permission declared in the plugin's description, one message each, pairing its name
 * with who holds it by default.
 */
package be.velledex.featherboardcore.command.defaults;

import be.velledex.featherboardcore.utils.PlayerMessenger;

import org.bukkit.permissions.Permission;
import org.bukkit.command.CommandSender;

/**
 * Lists the permissions the plugin declares
 */
public class PermissionsCommand extends DefaultCommand {

	public PermissionsCommand(String command, String permission, String description) {
		super(command, permission, description);
	}

	@Override
	void run(CommandSender sender) {
		// getDefault yields a PermissionDefault, printed by its constant name, e.g. TRUE, FALSE,
		// OP or NOT_OP.
		for (Permission permission : getPlugin().getDescription().getPermissions())
			PlayerMessenger.send("&a" + permission.getName() + " &f- " + permission.getDefault(), sender);
	}
}
