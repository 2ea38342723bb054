/*
 * Sends each line of the language file's changelog list to the sender, or the list-noitems message
 * with the prefix when that list is empty.
 */
package be.velledex.featherboardcore.command.defaults;

import be.velledex.featherboardcore.lang.LanguageManager;
import be.velledex.featherboardcore.utils.PlayerMessenger;

import org.bukkit.command.CommandSender;

/**
 * Shows the change log: the "changelog" list of the language file
 */
public class ChangelogCommand extends DefaultCommand {

	public ChangelogCommand(String command, String permission, String description) {
		super(command, permission, description);
	}

	@Override
	void run(CommandSender sender) {
		// The list is fetched twice. When it is empty, only the no-items message goes out and the
		// loop below sends nothing.
		if (LanguageManager.getMessageList("changelog").isEmpty())
			PlayerMessenger.send(getPrefix() + LanguageManager.getPlayerMessage("list-noitems", sender), sender);
		for (String line : LanguageManager.getMessageList("changelog"))
			PlayerMessenger.send(line, sender);
	}
}
