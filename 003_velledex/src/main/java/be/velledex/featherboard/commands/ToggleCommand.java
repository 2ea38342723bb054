/*
 * Handles the subcommand that flips a player's sidebar between off and on. handleCommand calls the
 * base handler, then chooses the target: the sender or, with featherboard.toggle.other, the player
 * named by the first argument. It then reads the stored toggled flag. If the flag is on, it clears
 * the flag and assigns an empty scoreboard. If the flag is off, it resets the scoreboard packets
 * and schedules a task five ticks later that initialises the first permitted sidebar group and
 * sets the flag. Each branch sends its own confirmation unless -s or -silent is given.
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

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Command <b>toggle</b>
 * <br>
 * This command allows the user to toggle scoreboards on and off for that
 * player.
 * <br>
 * <b>Usage:</b><br>
 * <ul>
 * <li>/featherboard toggle (-s|-silent)</li>
 * <li>/featherboard toggle (player) (-s|-silent)</li>
 * </ul>
 * 
 * 
 */
public class ToggleCommand extends BaseCommand {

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
	public ToggleCommand(Plugin plugin, String name, String permission,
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
		// These keys and default texts are the same ones the on and off commands register.
		messages.setDefaultMessage("toggle-on",
				"&aScoreboard toggled on!");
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
		switch (cmdState) {
		case NOT_ALLOWED:
			return cmdState;
		case NO_PERMISSION:
			return cmdState;
		case INVALID:
			PlayerMessenger.send("&cUsage: &4&o/featherboard toggle (-s|-silent)",
					sender);
			return CommandResult.INVALID;
		default:
			break;
		}
		Player player = getPlayer(sender);
		// Check for other player	        
		if (args.getArgumentCount() >= 1) {
			// Lacking this permission, a given name is ignored without a message and the sender is
			// toggled instead.
			if (PermissionChecker.hasPermission("featherboard.toggle.other", sender)) {
				OfflinePlayer offlinePlayer = args.getArgument(0).getOfflinePlayer();
				if (offlinePlayer != null) {
					// getPlayer() returns null for a player who is not online, which makes the
					// command end as INVALID below.
					player = offlinePlayer.getPlayer();
				}

			}
		}

		if (player == null) {
			return CommandResult.INVALID;
		}
		FBPlayerData pd = FBPlayerManager.getInstance().getPlayerData(player);
		
		// The branch follows the stored flag, not what the player currently sees. The flag is only
		// set true inside the delayed task, so a second toggle within five ticks still takes the
		// on branch.
		if (pd.isToggled()) { 
			// Toggle scoreboard off
			pd.setToggled(false);
			// A new empty scoreboard replaces the one carrying the sidebar.
			player.setScoreboard(Bukkit.getScoreboardManager()
					.getNewScoreboard());
			if (args.getFlag("-s") == null
					&& args.getFlag("-silent") == null) {
				PlayerMessenger.send(getPrefix() + LanguageManager.getMessage("toggle-off"),
						sender);
			}
		} else {
			ScoreboardPackets.clear(player);
			ScoreboardPackets.reset(player);
			ScoreboardPackets.prepare(player);
			// A final copy lets the anonymous Runnable capture the target after player has been
			// reassigned.
			final Player toggledPlayer = player;
			getPlugin().getServer().getScheduler().runTaskLater(getPlugin(), new Runnable() {
				
				@Override
				public void run() {
					// New scoreboard set
					String primaryGroup = "";
					// This pass only warns: every permitted group after the first is logged
					// against the primary one.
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
					// Initialises only the first permitted group, the one named primary above; if
					// no group is permitted, the flag is still set true.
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
			// This message is sent before the scheduled task runs, so it comes before the board is
			// rebuilt.
			if (args.getFlag("-s") == null
					&& args.getFlag("-silent") == null) {
				PlayerMessenger.send(getPrefix() + LanguageManager.getMessage("toggle-on"),
						sender);
			}
		}
		return CommandResult.SUCCESS;
	}

}
