/*
 * Handles the subcommand that switches a player's sidebar back on. After the base handler's
 * checks, it picks the target the same way as the off command. A target whose flag is off has its
 * scoreboard packets cleared, reset and prepared at once. A task scheduled five ticks later then
 * initialises the first sidebar group the player has permission for and sets the flag. The
 * confirmation is sent straight away unless -s or -silent is given, so it comes before the delayed
 * work.
 */
package be.velledex.featherboard.commands;

import be.velledex.featherboard.FeatherBoard;
import be.velledex.featherboard.scoreboard.ScoreboardGroup;
import be.velledex.featherboard.user.FBPlayerData;
import be.velledex.featherboard.user.FBPlayerManager;
import be.velledex.featherboardcore.lang.LanguageManager;
import be.velledex.featherboardcore.command.CommandArguments;
import be.velledex.featherboardcore.command.BaseCommand;
import be.velledex.featherboardcore.command.CommandResult;
import be.velledex.featherboardcore.utils.PlayerMessenger;
import be.velledex.featherboardcore.utils.ConsoleLogger;
import be.velledex.featherboardcore.scoreboard.ScoreboardPackets;
import be.velledex.featherboardcore.util.PermissionChecker;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class OnCommand extends BaseCommand {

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
	public OnCommand(Plugin plugin, String name, String permission,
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
		messages.setDefaultMessage("toggle-on",
				"&aScoreboard toggled on!");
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
			PlayerMessenger.send("&cUsage: &4&o/featherboard on  (-s|-silent)",
					sender);
			return CommandResult.INVALID;
		default:
			break;
		}
		Player player = getPlayer(sender);
		// Check for other player
		if (args.getArgumentCount() >= 1) {
			// Without this permission the name is ignored and the command acts on the sender.
			if (PermissionChecker.hasPermission("featherboard.toggle.other", sender)) {
				OfflinePlayer offlinePlayer = args.getArgument(0).getOfflinePlayer();
				if (offlinePlayer != null) {
					// An offline target yields null here, and the command then returns INVALID
					// with no message.
					player = offlinePlayer.getPlayer();
				}
			}
		}

		if (player == null) {
			return CommandResult.INVALID;
		}
		FBPlayerData pd = FBPlayerManager.getInstance().getPlayerData(player);
		// A final copy is needed because player is reassigned above, and the anonymous Runnable
		// can only capture final or effectively final locals.
		final Player toggledPlayer = player;
		if (!pd.isToggled()) {
			// If the flag is already on, none of this runs and only the confirmation is sent.
			ScoreboardPackets.clear(player);
			ScoreboardPackets.reset(player);
			ScoreboardPackets.prepare(player);
			// The delay is counted in server ticks, and until the task runs the stored flag still
			// reads off.
			getPlugin().getServer().getScheduler().runTaskLater(getPlugin(), new Runnable() {
				
				@Override
				public void run() {
					// New scoreboard set
					String primaryGroup = "";
					// This first pass only reports overlap: the first permitted group becomes
					// primary and each later permitted group logs a warning. With groups A, B and
					// C where the player may see B and C, B is primary and C is warned about.
					for (ScoreboardGroup group : ((FeatherBoard)getPlugin()).getSidebarGroups()) {
						if (group.hasPermission(toggledPlayer)) {
							if (primaryGroup.equals("")) {
								primaryGroup = group.getName();
							} else {
								ConsoleLogger
										.warn("Duplicate group for player " + toggledPlayer.getName() + " named '" + group.getName() + "'. Primary group: " + primaryGroup);
							}
						}
					}
					// This second pass initialises only the first permitted group, the same one
					// named primary above. If no group is permitted, none is set up, but the flag
					// below is still set.
					for (ScoreboardGroup group : ((FeatherBoard)getPlugin()).getSidebarGroups()) {
						if (group.hasPermission(toggledPlayer)) {
							group.init(toggledPlayer);
							break;
						}
					}
					FBPlayerData pd = FBPlayerManager.getInstance().getPlayerData(toggledPlayer);
					pd.setToggled(true);
					
				}
			}, 5L);
		} 
		if (args.getFlag("-s") == null
				&& args.getFlag("-silent") == null) {
			PlayerMessenger.send(getPrefix() + LanguageManager.getMessage("toggle-on"),
					sender);
		}
		return CommandResult.SUCCESS;
	}
}
