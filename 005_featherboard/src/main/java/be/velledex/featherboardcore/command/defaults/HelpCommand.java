/*
 * Sends the help lines the parent command supplies at construction, one message per line, in list
 * order.
 */
package be.velledex.featherboardcore.command.defaults;

import be.velledex.featherboardcore.utils.PlayerMessenger;

import java.util.List;

import org.bukkit.command.CommandSender;

/**
 * Shows the help lines of the parent command
 */
public class HelpCommand extends DefaultCommand {
	private List<String> help = null;

	public HelpCommand(String command, String permission, String description, List<String> help) {
		super(command, permission, description);
		this.help = help;
	}

	@Override
	void run(CommandSender sender) {
		// The list must be non-null, since the loop dereferences it. Lines are sent without adding
		// the prefix.
		for (String line : help)
			PlayerMessenger.send(line, sender);
	}
}
