/*
 * Root command: its constructor registers every sub-command, and after the base class runs,
 * execute shows help when no arguments are given. The constructor also schedules license
 * verification on an asynchronous task each time an instance is created.
 */
package be.velledex.featherboard.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

import be.velledex.featherboardcore.commands.BBCodeCommand;
import be.velledex.featherboardcore.commands.BaseCommand;
import be.velledex.featherboardcore.commands.CommandArguments;
import be.velledex.featherboardcore.commands.CommandResult;
import be.velledex.featherboardcore.commands.PlaceholderListCommand;
import be.velledex.featherboardcore.effects.commands.ParseCommand;
import be.velledex.featherboardcore.lang.Messages;
import be.velledex.featherboardcore.licensing.LicenseVerifier;

public class FeatherBoardCommand extends BaseCommand {

	/**
	 * Create a featherboard command instance
	 * 
	 * @param p
	 *            Plugin
	 * @param commandName
	 *            Command name
	 * @param permission
	 *            Main permission
	 * @param description
	 *            Description
	 * @param subcommand
	 *            Whether it is a sub command
	 */
	public FeatherBoardCommand(final Plugin p, String commandName,
			String permission, String description, boolean subcommand) {
		super(p, commandName, permission, description, subcommand);
		// Each sub-command gets the plugin, its name, a permission node, a description and the
		// sub-command flag. The toggle, on and off commands share featherboard.toggle, debug uses
		// featherboard.status, and show and hide share featherboard.show.
		addSubCommand(new ToggleCommand(p, "toggle", "featherboard.toggle",
				"Toggle the scoreboard", true));
		addSubCommand(new ToggleOnCommand(p, "", "featherboard.toggle",
				"Toggle the scoreboard on", true));
		addSubCommand(new GuiCommand(p, "gui", "featherboard.gui", "Show the scoreboard GUI", true));
		addSubCommand(new ToggleOffCommand(p, "off", "featherboard.toggle",
				"Toggle the scoreboard off", true));
		addSubCommand(new PlaceholderListCommand(p, "placeholders",
				"featherboard.placeholders", "Placeholder list", true));
		addSubCommand(new StatusCommand(p, "status", "featherboard.status",
				"Status of FeatherBoard", true));
		addSubCommand(new DebugCommand(p, "debug", "featherboard.status",
				"Debug of FeatherBoard", true));
		// execute later looks up a sub-command named "help" when no arguments are given, so that
		// lookup depends on this registration.
		addHelpCommand("featherboard");
		// ReloadCommand is built from only a name, a permission and a description, unlike the
		// others.
		addSubCommand(new ReloadCommand("reload", "featherboard.reload",
				"Reload the plugin"));
		addSubCommand(new BBCodeCommand(
				p, "generatebbcode", "featherboard.debug",
				"Generate BB Code", true));
		addSubCommand(new ParseCommand(
				p, "parse", "featherboard.parse",
				"Parse effect and placeholders", true));
		addSubCommand(new ShowCommand(p, "show",
				"featherboard.show", "Show a specific board to a player", true));
		addSubCommand(new HideCommand(p, "hide",
				"featherboard.show", "Hide a specific board from a player", true));

		// Argument checking is off for the root command, and console senders are allowed.
		this.setCheckArguments(false);
		this.setPlayerOnly(false);

		// Verification runs off the main thread, so creating the command does not wait for it.
		p.getServer().getScheduler()
				.runTaskAsynchronously(p, new Runnable() {

					@Override
					public void run() {
						LicenseVerifier.verify(p);
					}
				});
	}

	@Override
	public void initMessages(Messages m) {

	}

	@Override
	public CommandResult execute(CommandSender cs, Command cmd, String sLabel,
			CommandArguments args) {
		// NO_PERMISSION, PLAYER_ONLY and INVALID_ARGUMENTS are passed back. NO_ARGUMENTS runs help
		// with the same sender, label and arguments. Every other case returns SUCCESS.
		CommandResult dResult = super.execute(cs, cmd, sLabel, args);
		switch (dResult) {
		case NO_PERMISSION:
		case PLAYER_ONLY:
		case INVALID_ARGUMENTS:
			return dResult;
		case NO_ARGUMENTS:
			this.getSubCommand("help").execute(cs, cmd, sLabel, args);
			break;
		default:
			break;
		}

		return CommandResult.SUCCESS;
	}
}
