package be.velledex.featherboard.commands;

import be.velledex.featherboard.FeatherBoard;
import be.velledex.featherboard.scoreboard.ScoreboardGroup;
import be.velledex.featherboard.user.FBPlayerData;
import be.velledex.featherboard.user.FBPlayerManager;
import be.velledex.featherboardcore.chat.ChatFormatter;
import be.velledex.featherboardcore.command.ArgumentList;
import be.velledex.featherboardcore.command.CommandAPIHandler;
import be.velledex.featherboardcore.command.CommandState;
import be.velledex.featherboardcore.output.CommandMessenger;
import be.velledex.featherboardcore.output.ErrorLogger;
import be.velledex.featherboardcore.scoreboard.ScoreboardManager;
import be.velledex.featherboardcore.util.PermissionUtils;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Turns the scoreboard on for the sender, or for a named online player when the sender has
 * featherboard.toggle.other.
 */
public class OnCommand extends CommandAPIHandler {

	/**
	 * @param plugin
	 *            Plugin calling the command
	 * @param name
	 *            Command name
	 * @param usage
	 *            Usage
	 * @param description
	 *            Description
	 * @param requiresOp
	 *            Does this command require op
	 */
	public OnCommand(Plugin plugin, String name, String usage,
			String description, boolean requiresOp) {
		super(plugin, name, usage, description, requiresOp);
		setShowInList(true);
		setOnlyForPlayers(true);
		setMinArgs(0);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see be.velledex.featherboardcore.command.CommandAPIHandler#
	 * registerDefaultMessages(be.velledex.featherboardcore.chat.ChatFormatter)
	 */
	@Override
	public void registerDefaultMessages(ChatFormatter chatFormatter) {
		chatFormatter.registerDefault("toggle-on",
				"&aScoreboard toggled on!");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * be.velledex.featherboardcore.command.CommandAPIHandler#handleCommand(org.bukkit
	 * .command.CommandSender, org.bukkit.command.Command, java.lang.String,
	 * be.velledex.featherboardcore.command.ArgumentList)
	 */
	@Override
	public CommandState handleCommand(CommandSender sender,
			Command cmd, String commandLabel,
			ArgumentList args) {
		CommandState cmdState = super.handleCommand(sender, cmd, commandLabel,
				args);
		switch (cmdState) {
		case NOT_A_PLAYER:
			return cmdState;
		case NO_PERMISSION:
			return cmdState;
		case SYNTAX_ERROR:
			CommandMessenger.send("&cUsage: &4&o/featherboard on  (-s|-silent)",
					sender);
			return CommandState.SYNTAX_ERROR;
		default:
			break;
		}
		Player player = getPlayer(sender);
		// Check for other player
		if (args.size() >= 1) {
			// Without the permission the argument is ignored and the sender is the target. An
			// unknown or offline name leaves player null and ends at the check below.
			if (PermissionUtils.hasPermission("featherboard.toggle.other", sender)) {
				OfflinePlayer offlinePlayer = args.get(0).getOfflinePlayer();
				if (offlinePlayer != null) {
					player = offlinePlayer.getPlayer();
				}
			}
		}

		if (player == null) {
			return CommandState.SYNTAX_ERROR;
		}
		FBPlayerData pd = FBPlayerManager.getInstance().getPlayerData(player);
		// Copied before the branch because the anonymous Runnable needs an effectively final
		// reference, and player may be reassigned above.
		final Player toggledPlayer = player;
		// A player whose scoreboard is already on is left unchanged.
		if (!pd.isToggled()) {
			ScoreboardManager.removeObjectives(player);
			ScoreboardManager.removeTeams(player);
			ScoreboardManager.resetScoreboard(player);
			// The task runs 5 ticks later. The toggled flag is only set inside it, so repeating
			// the command within that window clears and rebuilds the board again.
			getPlugin().getServer().getScheduler().runTaskLaterAsynchronously(getPlugin(), new Runnable() {
				
				@Override
				public void run() {
					// New scoreboard set
					String primaryGroup = "";
					// This pass only warns when more than one group matches. The first matching
					// group in list order stays primary.
					for (ScoreboardGroup group : ((FeatherBoard)getPlugin()).getSidebarGroups()) {
						if (group.hasPermission(toggledPlayer)) {
							if (primaryGroup.equals("")) {
								primaryGroup = group.getName();
							} else {
								ErrorLogger
										.warn("Duplicate group for player " + toggledPlayer.getName() + " named '" + group.getName() + "'. Primary group: " + primaryGroup);
							}
						}
					}
					// Only the first matching group is initialised. With no match nothing is
					// initialised, but the flag is still set.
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
		// The message is sent even when the scoreboard was already on, and before the task has
		// run.
		if (args.getFlag("-s") == null
				&& args.getFlag("-silent") == null) {
			CommandMessenger.send(getPrefix() + ChatFormatter.getMessage("toggle-on"),
					sender);
		}
		return CommandState.SUCCESS;
	}
}
