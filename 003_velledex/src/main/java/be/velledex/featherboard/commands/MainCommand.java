/*
 * Builds the root /featherboard command by registering its subcommands in the constructor.
 * handleCommand leaves dispatch to the base class and returns refusals unchanged; a NO_SUBCOMMAND
 * result runs the help subcommand with the same arguments. The constructor also schedules one
 * asynchronous license check through LicenseVerifier.
 */
package be.velledex.featherboard.commands;

import be.velledex.featherboardcore.command.BaseCommand;
import be.velledex.featherboardcore.command.CommandArguments;
import be.velledex.featherboardcore.command.CommandResult;
import be.velledex.featherboardcore.command.BBCodeCommand;
import be.velledex.featherboardcore.command.PlaceholderListCommand;
import be.velledex.featherboardcore.lang.LanguageManager;
import be.velledex.featherboardcore.parsing.commands.ParseCommand;
import be.velledex.featherboardcore.licensing.LicenseVerifier;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public class MainCommand extends BaseCommand {
	public MainCommand(final Plugin plugin, final String commandName, final String permission, final String description,
			boolean subcommand) {
		super(plugin, commandName, permission, description, subcommand);
		// Toggle, on and off share the featherboard.toggle node, so granting that node enables all
		// three.
		addSubCommand(new ToggleCommand(plugin, "toggle", "featherboard.toggle", "Toggle the scoreboard", true));
		addSubCommand(new OnCommand(plugin, "on", "featherboard.toggle", "Toggle the scoreboard on", true));
		addSubCommand(new GuiCommand(plugin, "gui", "featherboard.gui", "Show the scoreboard GUI", true));
		addSubCommand(new OffCommand(plugin, "off", "featherboard.toggle", "Toggle the scoreboard off", true));
		addSubCommand(new PlaceholderListCommand(plugin, "placeholders", "featherboard.placeholders", "Placeholder list", true));
		addSubCommand(new StatusCommand(plugin, "status", "featherboard.status", "Status of FeatherBoard", true));
		// Debug is guarded by featherboard.status, the same node as status, while generatebbcode
		// uses featherboard.debug.
		addSubCommand(new DebugCommand(plugin, "debug", "featherboard.status", "Debug of FeatherBoard", true));
		// Adds the core's default subcommands under the featherboard name. A subcommand named help
		// must exist by the time handleCommand runs, because it is looked up by name and called
		// without a null check.
		registerDefaultSubCommands("featherboard");
		// ReloadCommand is built without the plugin argument, and later reads the plugin through
		// getParent().
		addSubCommand(new ReloadCommand("reload", "featherboard.reload", "Reload the plugin"));
		addSubCommand(new BBCodeCommand(plugin, "generatebbcode", "featherboard.debug", "Generate BB Code", true));
		addSubCommand(new ParseCommand(plugin, "parse", "featherboard.parse", "Parse effect and placeholders", true));
		addSubCommand(new ShowCommand(plugin, "show", "featherboard.show", "Show a specific board to a player", true));
		addSubCommand(new HideCommand(plugin, "hide", "featherboard.show", "Hide a specific board from a player", true));
		setAllowConsole(false);
		setOnlyForPlayers(false);
		// The license check runs once for each construction, off the main thread.
		plugin.getServer().getScheduler().runTaskAsynchronously(plugin, new Runnable() {

			@Override
			public void run() {
				LicenseVerifier.verify(plugin);
			}
		});
	}

	@Override
	public void registerDefaultMessages(LanguageManager messages) {
	}

	@Override
	public CommandResult handleCommand(CommandSender sender, Command command, String label, CommandArguments args) {
		CommandResult handeled = super.handleCommand(sender, command, label, args);
		switch (handeled) {
		case INVALID:
		case NO_PERMISSION:
		case NOT_ALLOWED:
			return handeled;
		case NO_SUBCOMMAND:
			this.findSubCommand("help").handleCommand(sender, command, label, args);
			break;
		default:
			break;
		}
		// After help has run, or after any result that is not a refusal, the root command reports
		// SUCCESS.
		return CommandResult.SUCCESS;
	}
}
