/*
 * Root /featherboard command. Its constructor registers the toggle, placeholders, status, debug,
 * reload and BB code subcommands, plus the core's default ones. execute shows help when no
 * subcommand is given.
 */
package be.velledex.featherboard.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

import be.velledex.featherboardcore.command.BBCodeCommand;
import be.velledex.featherboardcore.command.BaseCommand;
import be.velledex.featherboardcore.command.CommandArguments;
import be.velledex.featherboardcore.command.CommandResult;
import be.velledex.featherboardcore.command.PlaceholderListCommand;
import be.velledex.featherboardcore.lang.LanguageManager;

public class FeatherBoardCommand extends BaseCommand {
	public FeatherBoardCommand(Plugin plugin, String command,
			String permission, String description, boolean subcommand) {
		super(plugin, command, permission, description, subcommand);
		// Each subcommand gets a name, a permission node and a help description; the trailing true
		// is passed as the subcommand flag.
		addSubCommand(new ToggleCommand(plugin, "toggle",
				"featherboard.toggle", "Toggle the scoreboard", true));
		addSubCommand(new PlaceholderListCommand(plugin, "placeholders",
				"featherboard.placeholders", "Placeholder list", true));
		addSubCommand(new StatusCommand(plugin, "status",
				"featherboard.status", "Status of FeatherBoard", true));
		addSubCommand(new DebugCommand(plugin, "debug", "featherboard.status",
				"Debug of FeatherBoard", true));
		registerDefaultSubCommands("featherboard");
		// ReloadCommand takes no plugin argument and reaches the plugin through getParent() when
		// it runs.
		addSubCommand(new ReloadCommand("reload", "featherboard.reload",
				"Reload the plugin"));
		addSubCommand(new BBCodeCommand(plugin, "generatebbcode",
				"featherboard.debug", "Generate BB Code", true));
		setConsoleAllowed(false);
		setAcceptsArguments(false);
	}

	@Override
	public void registerMessages(LanguageManager messages) {
	}

	@Override
	public CommandResult execute(CommandSender sender, Command command,
			String label, CommandArguments args) {
		CommandResult result = super.execute(sender, command, label, args);
		switch (result) {
		case ERROR_ARGUMENTS:
		case ERROR_PERMISSION:
		case ERROR_CONSOLE:
			return result;
		case NOARGUMENTS:
			// This needs a subcommand named help, and none of the explicit registrations add one,
			// so it must come from registerDefaultSubCommands; the help command's own result is
			// discarded.
			findSubCommand("help").execute(sender, command, label, args);
			break;
		default:
			break;
		}
		// Any result not returned above, including a subcommand that was handled, ends as SUCCESS.
		return CommandResult.SUCCESS;
	}

}
