/*
 * Implements the hide subcommand, which removes a named board from a player's scoreboard overrides
 * through FeatherBoardAPI. With two arguments, the first names the target player and the second
 * the board. Otherwise the first argument is the board and the target is the sender. The -s or
 * -silent flag suppresses only the player-not-found and not-online messages; the success message
 * is always sent.
 */
package be.velledex.featherboard.commands;

import be.velledex.featherboard.api.FeatherBoardAPI;
import be.velledex.featherboardcore.command.BaseCommand;
import be.velledex.featherboardcore.command.CommandArguments;
import be.velledex.featherboardcore.command.CommandResult;
import be.velledex.featherboardcore.lang.LanguageManager;
import be.velledex.featherboardcore.util.PermissionChecker;
import be.velledex.featherboardcore.utils.PlayerMessenger;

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
			String permission, String description, boolean subcommand) {
		super(plugin, commandName, permission, description, subcommand);
		this.setOnlyForPlayers(true);
		this.setAllowConsole(true);
		// The board name is required, so at least one argument is needed; with fewer, the base
		// handler returns INVALID and the usage line is printed.
		this.setMinArguments(1);
		this.setAcceptsArguments(true);
	}

	@Override
	public void registerDefaultMessages(LanguageManager messages) {
		messages.setDefaultMessage("hide-noplayer",
				"&cPlayer is not found!");
		messages.setDefaultMessage("hide-notonline",
				"&cPlayer is not online!");
		messages.setDefaultMessage("hide-send",
				"&aScoreboard has been hidden");
	}

	@Override
	public CommandResult handleCommand(CommandSender sender, Command command, String label, final CommandArguments args) {
		CommandResult handeled = super.handleCommand(sender, command, label, args);
		switch (handeled) {
		case INVALID:
			PlayerMessenger.send("&cUsage: &4&o/featherboard hide (<player>) <board> (-s|-silent)", sender);
			return CommandResult.INVALID;
		case NO_PERMISSION:
		case NOT_ALLOWED:
			return handeled;
		default:
			break;
		}
		OfflinePlayer op = null;
		String boardName = "";
		Player player = null;
		// Exactly two arguments target another player. Any other count takes the else branch and
		// uses argument 0 as the board.
		if (args.getArgumentCount() == 2) {
			// Targeting another player also requires the featherboard.show.other node, on top of
			// the command's own permission.
			if (!PermissionChecker.hasPermission("featherboard.show.other",
					sender)) {
				PlayerMessenger.send("&cYou do not have permission!", sender);
				return CommandResult.NO_PERMISSION;
			}
			op = args.getArgument(0).getOfflinePlayer();
			if (op == null) {
				if (!(args.getFlag("-s") != null ||
						args.getFlag("-silent") != null)) {
					PlayerMessenger.send(this.getPrefix()
							+ LanguageManager.getMessage("hide-noplayer"),
							sender);
				}
				return CommandResult.INVALID;
			}
			// Only online players can be targeted, because the override is removed from the live
			// Player that op.getPlayer returns.
			if (!op.isOnline()) {
				if (!(args.getFlag("-s") != null ||
						args.getFlag("-silent") != null)) {
					PlayerMessenger.send(this.getPrefix()
							+ LanguageManager.getMessage("hide-notonline"),
							sender);
				}
				return CommandResult.INVALID;
			}
			player = op.getPlayer();
			boardName = args.getString(1);
		} else {
			boardName = args.getString(0);
			player = getPlayer(sender);
			// If getPlayer returns null, the command ends as INVALID without sending a message.
			if (player == null) {
				return CommandResult.INVALID;
			}
		}
		FeatherBoardAPI.removeScoreboardOverride(player,
				boardName);
		PlayerMessenger.send(this.getPrefix()
				+ LanguageManager.getMessage("hide-send"),
				sender);
		return CommandResult.SUCCESS;
	}

}
