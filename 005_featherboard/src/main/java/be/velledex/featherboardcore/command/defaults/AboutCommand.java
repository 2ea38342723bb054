/*
 * Replies to the sender with the plugin's name, version, authors and optional description, all
 * read from the plugin's description file.
 */
package be.velledex.featherboardcore.command.defaults;

import be.velledex.featherboardcore.utils.PlayerMessenger;

import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.command.CommandSender;

/**
 * Shows the name, version, authors and description of the plugin
 */
public class AboutCommand extends DefaultCommand {

	public AboutCommand(String command, String permission, String description) {
		super(command, permission, description);
	}

	@Override
	void run(CommandSender sender) {
		PluginDescriptionFile description = getPlugin().getDescription();
		// The & sequences are colour markers passed on to PlayerMessenger, e.g. &a before the name
		// and &7 before the version.
		PlayerMessenger.send(getPrefix() + "&a" + description.getName() + " &7v" + description.getVersion(), sender);
		// getAuthors is a list, so it prints in list form, e.g. [A, B].
		PlayerMessenger.send("&7Authors: &f" + description.getAuthors(), sender);
		// The description is optional in plugin.yml and null when absent, so the line is skipped
		// instead of printing null.
		if (description.getDescription() != null)
			PlayerMessenger.send("&7" + description.getDescription(), sender);
	}
}
