package be.velledex.featherboard.commands;

import be.velledex.featherboard.gui.ScoreboardGui;
import be.velledex.featherboardcore.BasePlugin;
import be.velledex.featherboardcore.commands.BaseCommand;
import be.velledex.featherboardcore.commands.CommandArguments;
import be.velledex.featherboardcore.commands.CommandResult;
import be.velledex.featherboardcore.messages.ChatFormatter;
import be.velledex.featherboardcore.util.MessageSender;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

/**
 * Opens the scoreboard GUI for the player who runs the command.
 */
public class GuiCommand extends BaseCommand {
	public GuiCommand(Plugin plugin, String commandName, String permission, String description,
			boolean showInHelpMenu) {
		super(plugin, commandName, permission, description, showInHelpMenu);
		// The command is player-only, so the base check stops console senders before getPlayer and
		// the GUI open below.
		setRequiresPlayer(true);
		setAllowConsole(false);
	}

	@Override
	public void registerDefaultMessages(ChatFormatter messageBundle) {
		// No messages
	}

	@Override
	public CommandResult handleCommand(final CommandSender sender, Command command, String label,
			CommandArguments args) {
		CommandResult handeled = super.handleCommand(sender, command, label, args);
		switch (handeled) {
		case INVALID:
			MessageSender.send("&cUsage: &4&o/featherboard gui", sender);
			return CommandResult.INVALID;
		case NO_PERMISSION:
		case NOT_ALLOWED:
			return handeled;
		default:
			break;
		}
		// This passes the BasePlugin singleton, not the plugin given to the constructor.
		ScoreboardGui.open(getPlayer(sender),BasePlugin.getInstance());
		return CommandResult.SUCCESS;
	}

}
