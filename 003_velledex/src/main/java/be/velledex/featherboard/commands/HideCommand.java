package be.velledex.featherboard.commands;

import be.velledex.featherboard.api.FeatherBoardAPI;
import be.velledex.featherboardcore.commands.BaseCommand;
import be.velledex.featherboardcore.commands.CommandArguments;
import be.velledex.featherboardcore.commands.CommandResult;
import be.velledex.featherboardcore.messages.ChatFormatter;
import be.velledex.featherboardcore.tools.PermissionChecker;
import be.velledex.featherboardcore.util.MessageSender;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Command to hide a scoreboard (override from user scoreboard override list)
 */
public class HideCommand extends BaseCommand {
	public HideCommand(Plugin plugin, String commandName,
			String permission, String description, boolean showInHelpMenu) {
		super(plugin, commandName, permission, description, showInHelpMenu);
		this.setRequiresPlayer(true);
		this.setAllowConsole(true);
		// At least one argument, the board, is required. With two arguments the first one names
		// the target player.
		this.setMinArguments(1);
	}

	@Override
	public void registerDefaultMessages(ChatFormatter messageBundle) {
		messageBundle.addDefault("hide-noplayer",
				"&cPlayer is not found!");
		messageBundle.addDefault("hide-notonline",
				"&cPlayer is not online!");
		messageBundle.addDefault("hide-send",
				"&aScoreboard has been hidden");
	}

	@Override
	public CommandResult handleCommand(CommandSender sender, Command command, String label, final CommandArguments args) {
		CommandResult handeled = super.handleCommand(sender, command, label, args);
		switch (handeled) {
		case INVALID:
			MessageSender.send("&cUsage: &4&o/featherboard hide (<player>) <board> (-s|-silent)", sender);
			return CommandResult.INVALID;
		case NO_PERMISSION:
		case NOT_ALLOWED:
			return handeled;
		default:
			break;
		}
		OfflinePlayer op = null;
		String scoreboard = "";
		Player player = null;
		// Exactly two arguments means target and board. Any other count takes the first argument
		// as the board and acts on the sender.
		if (args.size() == 2) {
			// Acting on another player also needs featherboard.show.other.
			if (!PermissionChecker.hasPermission("featherboard.show.other",
					sender)) {
				MessageSender.send("&cYou do not have permission!", sender);
				return CommandResult.NO_PERMISSION;
			}
			op = args.get(0).toOfflinePlayer();
			if (op == null) {
				// -s or -silent only suppresses the message; the result is still INVALID.
				if (!(args.getFlag("-s") != null ||
						args.getFlag("-silent") != null)) {
					MessageSender.send(this.getPrefix()
							+ ChatFormatter.getMessage("hide-noplayer"),
							sender);
				}
				return CommandResult.INVALID;
			}
			if (!op.isOnline()) {
				if (!(args.getFlag("-s") != null ||
						args.getFlag("-silent") != null)) {
					MessageSender.send(this.getPrefix()
							+ ChatFormatter.getMessage("hide-notonline"),
							sender);
				}
				return CommandResult.INVALID;
			}
			player = op.getPlayer();
			scoreboard = args.getString(1);
		} else {
			scoreboard = args.getString(0);
			player = getPlayer(sender);
			// With no player sender there is nobody to act on, so it returns INVALID without a
			// message.
			if (player == null) {
				return CommandResult.INVALID;
			}
		}
		// Removes the board from the player's override list, and the confirmation is always sent
		// afterwards.
		FeatherBoardAPI.removeScoreboardOverride(player,
				scoreboard);
		MessageSender.send(this.getPrefix()
				+ ChatFormatter.getMessage("hide-send"),
				sender);
		return CommandResult.SUCCESS;
	}

}
