/*
 * Handles the subcommand that switches a player's sidebar off. handleCommand first calls the base
 * handler and stops on its refusal states. It then picks the target, which is the sender or, when
 * the sender holds featherboard.toggle.other, the player named by the first argument. If the
 * target's stored flag is on, the flag is cleared and the player gets a fresh empty scoreboard,
 * and the confirmation is sent unless -s or -silent is given.
 */
package be.velledex.featherboard.commands;

import be.velledex.featherboard.user.FBPlayerData;
import be.velledex.featherboard.user.FBPlayerManager;
import be.velledex.featherboardcore.lang.LanguageManager;
import be.velledex.featherboardcore.command.CommandArguments;
import be.velledex.featherboardcore.command.BaseCommand;
import be.velledex.featherboardcore.command.CommandResult;
import be.velledex.featherboardcore.utils.PlayerMessenger;
import be.velledex.featherboardcore.util.PermissionChecker;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class OffCommand extends BaseCommand {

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
	public OffCommand(Plugin plugin, String name, String permission,
			String description, boolean subcommand) {
		super(plugin, name, permission, description, subcommand);
		setShowInList(true);
		setOnlyForPlayers(true);
		setMinArguments(0);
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
		messages.setDefaultMessage("toggle-off",
				"&aScoreboard toggled off!");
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
		// Only INVALID prints the usage line. NOT_ALLOWED and NO_PERMISSION are returned
		// unchanged, and any other state falls through to the toggle.
		switch (cmdState) {
		case NOT_ALLOWED:
			return cmdState;
		case NO_PERMISSION:
			return cmdState;
		case INVALID:
			PlayerMessenger.send("&cUsage: &4&o/featherboard off  (-s|-silent)",
					sender);
			return CommandResult.INVALID;
		default:
			break;
		}
		Player player = getPlayer(sender);
		// Check for other player
		if (args.getArgumentCount() >= 1) {
			// Without this permission a given name is ignored and the sender stays the target,
			// with no message.
			if (PermissionChecker.hasPermission("featherboard.toggle.other", sender)) {
				OfflinePlayer offlinePlayer = args.getArgument(0).getOfflinePlayer();	
				if (offlinePlayer != null) {
					// OfflinePlayer.getPlayer() returns null when that player is not online, so
					// naming an offline player ends as INVALID below without a usage line.
					player = offlinePlayer.getPlayer();
				}
			}
		}

		if (player == null) {
			return CommandResult.INVALID;
		}

		// Toggle score board off
		FBPlayerData pd = FBPlayerManager.getInstance().getPlayerData(player);
		// When the flag is already off nothing changes, yet the confirmation below is still sent.
		if (pd.isToggled()) {
			pd.setToggled(false);
			// A new empty scoreboard from the server's manager replaces the one carrying the
			// sidebar.
			player.setScoreboard(Bukkit.getScoreboardManager()
					.getNewScoreboard());
		}
		if (args.getFlag("-s") == null
				&& args.getFlag("-silent") == null) {
			PlayerMessenger.send(getPrefix() + LanguageManager.getMessage("toggle-off"),
					sender);
		}
		return CommandResult.SUCCESS;
	}
}
