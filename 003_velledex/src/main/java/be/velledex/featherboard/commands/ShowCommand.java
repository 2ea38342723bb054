package be.velledex.featherboard.commands;

import be.velledex.featherboard.api.FeatherBoardAPI;
import be.velledex.featherboardcore.lang.LanguageManager;
import be.velledex.featherboardcore.command.CommandArguments;
import be.velledex.featherboardcore.command.BaseCommand;
import be.velledex.featherboardcore.command.CommandResult;
import be.velledex.featherboardcore.utils.PlayerMessenger;
import be.velledex.featherboardcore.util.PermissionChecker;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Command <b>show</b>
 * <br>
 * This command allows the user to display the scoreboard for a player<br>
 * <br>
 * <b>Usage:</b><br>
 * <ul>
 * <li>/featherboard show (player) &lt;name&gt; (-s|-silent)</li>
 * </ul>
 * 
 * 
 */
public class ShowCommand extends BaseCommand {

	/**
	 * @param plugin
	 *            Plugin calling the command
	 * @param name
	 *            Command name
	 * @param permission
	 *            Permission needed to run it
	 * @param description
	 *            Description
	 * @param subcommand
	 *            Whether it is a subcommand (not registered on its own)
	 */
	public ShowCommand(Plugin plugin, String name, String permission,
			String description, boolean subcommand) {
		super(plugin, name, permission, description, subcommand);
		setShowInList(true);
		setOnlyForPlayers(true);
		// At least one argument is required: the board name. The target player is optional and
		// comes first.
		setMinArguments(1);
		setAcceptsArguments(true);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see be.velledex.featherboardcore.command.BaseCommand#
	 * registerDefaultMessages(be.velledex.featherboardcore.lang.LanguageManager)
	 */
	@Override
	public void registerDefaultMessages(LanguageManager messages) {
		messages.setDefaultMessage("show-noplayer", "&cPlayer is not found!");
		messages.setDefaultMessage("show-notonline", "&cPlayer is not online!");
		messages.setDefaultMessage("show-send", "&aScoreboard has been set");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * be.velledex.featherboardcore.command.BaseCommand#handleCommand(org.bukkit
	 * .command.CommandSender, org.bukkit.command.Command, java.lang.String,
	 * be.velledex.featherboardcore.command.CommandArguments)
	 */
	@Override
	public CommandResult handleCommand(CommandSender sender,
			Command cmd, String commandLabel,
			CommandArguments args) {
		CommandResult cmdState = super.handleCommand(sender, cmd, commandLabel,
				args);
		switch (cmdState) {
		case NOT_ALLOWED:
			return cmdState;
		case NO_PERMISSION:
			return cmdState;
		case INVALID:
			PlayerMessenger.send("&cUsage: &4&o/featherboard show (<player>) <board> (-s|-silent)",
					sender);
			return CommandResult.INVALID;
		default:
			break;
		}
		String playerName = "";
		Player player = null;
		String boardName = "";

		// Check for other player
		if (args.getArgumentCount() == 2) {
			// The permission check runs before the name lookup, so a sender without
			// featherboard.show.other gets no hint whether the named player exists.
			if (!PermissionChecker.hasPermission("featherboard.show.other", sender)) {
				PlayerMessenger.send("&cYou do not have permission!", sender);
				return CommandResult.NO_PERMISSION;
			}
			OfflinePlayer offlinePlayer = args.getArgument(0).getOfflinePlayer();
			if (offlinePlayer == null) {
				if (args.getFlag("-s") == null
						&& args.getFlag("-silent") == null) {
					PlayerMessenger.send(
							getPrefix() + LanguageManager.getMessage("show-noplayer"),
							sender);
				}
				// A missing or offline target ends as INVALID. The usage line is only printed
				// when the base handler reports that state, so the optional message above is the
				// only output here.
				return CommandResult.INVALID;
			} else if (!offlinePlayer.isOnline()) {
				if (args.getFlag("-s") == null
						&& args.getFlag("-silent") == null) {
					PlayerMessenger.send(
							getPrefix() + LanguageManager.getMessage("show-notonline"),
							sender);
				}
				return CommandResult.INVALID;
			} else {
				player = offlinePlayer.getPlayer();
			}
			boardName = args.getString(1);
		} else {
			// With any argument count other than two, the first argument is the board name and the
			// sender is the target.
			boardName = args.getString(0);
			player = getPlayer(sender);
			if (player == null) {
				// If no player can be resolved from the sender, the command ends without any
				// message.
				return CommandResult.INVALID;
			}
		}

		// Set the score board
		FeatherBoardAPI.showScoreboard(player, boardName);
		// This confirmation is sent even with -s or -silent, unlike the lookup errors.
		PlayerMessenger.send(getPrefix() + LanguageManager.getMessage("show-send"),
				sender);
		return CommandResult.SUCCESS;
	}
}
