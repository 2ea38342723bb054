/*
 * Implements the gui subcommand, which opens the scoreboard menu for the player who ran it once
 * the base command checks pass.
 */
package be.velledex.featherboard.commands;

import be.velledex.featherboard.menu.ScoreboardMenu;
import be.velledex.featherboardcore.BasePlugin;
import be.velledex.featherboardcore.command.BaseCommand;
import be.velledex.featherboardcore.command.CommandArguments;
import be.velledex.featherboardcore.command.CommandResult;
import be.velledex.featherboardcore.lang.LanguageManager;
import be.velledex.featherboardcore.utils.PlayerMessenger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public class GuiCommand extends BaseCommand {
	public GuiCommand(Plugin plugin, String commandName, String permission, String description,
			boolean subcommand) {
		super(plugin, commandName, permission, description, subcommand);
		// The command is limited to players because the menu is opened for the sender's player,
		// which getPlayer obtains.
		setOnlyForPlayers(true);
		setAllowConsole(false);
	}

	@Override
	public void registerDefaultMessages(LanguageManager messages) {
		// No messages
	}

	@Override
	public CommandResult handleCommand(final CommandSender sender, Command command, String label,
			CommandArguments args) {
		CommandResult handeled = super.handleCommand(sender, command, label, args);
		switch (handeled) {
		case INVALID:
			PlayerMessenger.send("&cUsage: &4&o/featherboard gui", sender);
			return CommandResult.INVALID;
		case NO_PERMISSION:
		case NOT_ALLOWED:
			return handeled;
		default:
			break;
		}
		// This is reached for any base result other than INVALID, NO_PERMISSION or NOT_ALLOWED.
		ScoreboardMenu.openMenu(getPlayer(sender),BasePlugin.getInstance());
		return CommandResult.SUCCESS;
	}

}
