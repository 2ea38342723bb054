package be.velledex.featherboard.commands;

import be.velledex.featherboardcore.lang.LanguageManager;
import be.velledex.featherboardcore.command.CommandArguments;
import be.velledex.featherboardcore.command.BaseCommand;
import be.velledex.featherboardcore.command.CommandResult;
import be.velledex.featherboardcore.utils.PlayerMessenger;
import be.velledex.featherboardcore.licensing.ServerVersion;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Team;

/**
 * Command <b>status</b>
 * <br>
 * This command status will display the current active scoreboards<br>
 * <br>
 * <b>Usage:</b><br>
 * <ul>
 * <li>/featherboard status </li>
 * </ul>
 * 
 * 
 */
public class StatusCommand extends BaseCommand {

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
	public StatusCommand(Plugin plugin, String name, String permission,
			String description, boolean subcommand) {
		super(plugin, name, permission, description, subcommand);
		setOnlyForPlayers(true);
		setShowInList(false);
		setOnlyForPlayers(true);
		setMinArguments(0);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see be.velledex.featherboardcore.command.BaseCommand#
	 * registerDefaultMessages(be.velledex.featherboardcore.lang.LanguageManager)
	 */
	@Override
	public void registerDefaultMessages(LanguageManager messages) {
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
			PlayerMessenger.send("&cUsage: &4&o/featherboard status",
					sender);
			return CommandResult.INVALID;
		default:
			break;
		}
		Player player = getPlayer(sender);
		// All status output goes to the resolved player, not through the sender.
		PlayerMessenger.send(getPrefix() + "&8FeatherBoard status:", player);
		// The hash can be compared between players to tell whether they appear to share one
		// scoreboard instance.
		PlayerMessenger.send("&6" + player.getName() + " scoreboard hash: "
				+ player.getScoreboard().hashCode(), player);
		PlayerMessenger.send("&8Objectives:", player);
		for (Objective objective : player.getScoreboard().getObjectives()) {
			// Null objectives are skipped. An objective without a display slot is listed as
			// "None".
			if (objective != null) {
				PlayerMessenger.send("  " + objective.getName() + "  -  "
						+ (objective.getDisplaySlot() != null ? objective
								.getDisplaySlot().name() : "None") + "  :  "
						+ objective.getDisplayName(), player);
			}
		}
		PlayerMessenger.send("&8Teams:", player);
		// Errors while listing the teams are ignored
		try {
			// Any exception ends the team listing at that point. Teams not yet printed are dropped
			// and the command still returns SUCCESS.
			for (Team team : player.getScoreboard().getTeams()) {
				PlayerMessenger.send("  " + team.getName() + "  -  "
						+ team.getPrefix()
						+ (team.getEntries().size() > 0 ? team.getEntries()
								.toArray()[0] : "") + team.getSuffix(), player);
				// Members are listed as entry strings when supported, otherwise by name through
				// getPlayers.
				if (ServerVersion.isCompatible()) {
					for (String entry : team.getEntries()) {
						PlayerMessenger.send("    Entry: " + entry, player);
					}
				} else {
					for (OfflinePlayer entry : team.getPlayers()) {
						PlayerMessenger.send("    Entry: " + entry.getName(), player);
					}
				}
			}
		} catch (Exception ex) {

		}
		return CommandResult.SUCCESS;
	}
}
