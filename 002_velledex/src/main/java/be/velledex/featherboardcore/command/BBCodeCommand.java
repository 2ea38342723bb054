package be.velledex.featherboardcore.command;

import be.velledex.featherboardcore.lang.LanguageManager;
import be.velledex.featherboardcore.placeholders.Placeholder;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

/**
 * Command that generates the BBCode file of the placeholders
 */
public class BBCodeCommand extends BaseCommand {

	public BBCodeCommand(Plugin plugin, String command, String permission, String description, boolean subcommand) {
		super(plugin, command, permission, description, subcommand);
		// Players only: console senders get NOT_ALLOWED.
		setAllowConsole(false);
		// Accepting arguments keeps extra tokens from producing INVALID.
		setAcceptsArguments(true);
	}

	@Override
	public void registerDefaultMessages(LanguageManager messages) {
	}

	@Override
	public CommandResult handleCommand(CommandSender sender, Command command, String label, CommandArguments args) {
		CommandResult result = super.handleCommand(sender, command, label, args);
		// Any non-error result, including SUBCOMMAND, regenerates the BBCode file.
		switch (result) {
			case INVALID:
			case NOT_ALLOWED:
			case NO_PERMISSION:
				return result;
			default:
				Placeholder.generateBBCodeFile();
				return CommandResult.SUCCESS;
		}
	}

}
