/*
 * Sub-command that opens the scoreboard GUI for the player who ran it, after the base class has
 * checked permission and sender type.
 */
package be.velledex.featherboard.commands;

import be.velledex.featherboard.gui.ScoreboardGui;
import be.velledex.featherboardcore.BasePlugin;
import be.velledex.featherboardcore.commands.BaseCommand;
import be.velledex.featherboardcore.commands.CommandArguments;
import be.velledex.featherboardcore.commands.CommandResult;
import be.velledex.featherboardcore.lang.Messages;
import be.velledex.featherboardcore.utils.MessageSender;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public class GuiCommand extends BaseCommand {
	public GuiCommand(Plugin p, String commandName, String permission,
			String description, boolean subcommand) {
		super(p, commandName, permission, description, subcommand);
		// Being player-only lets the base class return PLAYER_ONLY for console senders, so the GUI
		// is opened only for players.
		this.setPlayerOnly(true);
		this.setCheckArguments(false);

	}

	@Override
	public void initMessages(Messages m) {

	}

	@Override
	public CommandResult execute(CommandSender sender, Command cmd, String commandLabel,
			CommandArguments args) {
		CommandResult dResult = super.execute(sender, cmd, commandLabel, args);
		switch (dResult) {
		case NO_PERMISSION:
		case PLAYER_ONLY:
			return dResult;
		case INVALID_ARGUMENTS:
			MessageSender.send("&cUsage: &4&o/featherboard gui", sender);
			return CommandResult.INVALID_ARGUMENTS;
		default:
			break;
		}

		// The GUI receives the shared instance from BasePlugin.getInstance(), not the plugin
		// passed to this command's constructor.
		ScoreboardGui.open(getPlayer(sender), BasePlugin.getInstance());

		return CommandResult.SUCCESS;
	}
}
