/*
 * Shows the sending player a summary of their current scoreboard: its hash code, each objective
 * with its display slot and display name, and each team with its prefix and suffix. Output goes to
 * the player returned by toPlayer, except the usage line on an argument error, which goes to the
 * sender.
 */
package be.velledex.featherboard.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Team;

import be.velledex.featherboardcore.command.BaseCommand;
import be.velledex.featherboardcore.command.CommandArguments;
import be.velledex.featherboardcore.command.CommandResult;
import be.velledex.featherboardcore.lang.LanguageManager;
import be.velledex.featherboardcore.logging.MessageSender;
import be.velledex.featherboardcore.logging.MessageSender2;

public class StatusCommand extends BaseCommand {
	public StatusCommand(Plugin plugin, String command, String permission,
			String description, boolean subcommand) {
		super(plugin, command, permission, description, subcommand);
		setConsoleAllowed(true);
		setAcceptsArguments(false);
		setConsoleAllowed(false);
		setMinArguments(0);
	}

	@Override
	public void registerMessages(LanguageManager messages) {
	}

	@Override
	public CommandResult execute(CommandSender sender, Command command,
			String label, CommandArguments args) {
		CommandResult result = super.execute(sender, command, label, args);
		switch (result) {
		case ERROR_PERMISSION:
		case ERROR_CONSOLE:
			return result;
		// An argument error gets a usage hint, while permission and console failures are returned
		// untouched.
		case ERROR_ARGUMENTS:
			MessageSender2.sendMessage("&cUsage: &4&o/featherboard status", sender);
			return CommandResult.ERROR_ARGUMENTS;
		default:
			break;
		}
		// The rest assumes toPlayer yields a player, since getName and getScoreboard are called on
		// it directly.
		final Player player = toPlayer(sender);
		MessageSender.sendMessage(getPrefix() + "&8FeatherBoard status:", player);
		MessageSender.sendMessage("&6" + player.getName() + " scoreboard hash: "
				+ player.getScoreboard().hashCode(), player);
		MessageSender.sendMessage("&8Objectives:", player);
		for (Objective obj : player.getScoreboard().getObjectives()) {
			if (obj != null) {
				// One line per objective, for example '  name  -  SIDEBAR  :  Title'; a null
				// display slot prints as None.
				MessageSender.sendMessage(
						"  " + obj.getName()
								+ "  -  "
								+ ((obj.getDisplaySlot() == null) ? "None"
										: obj.getDisplaySlot().name())
								+ "  :  " + obj.getDisplayName(), player);
			}
		}
		MessageSender.sendMessage("&8Teams:", player);
		for (Team team : player.getScoreboard().getTeams()) {
			// Prefix and suffix are printed back to back with no separator.
			MessageSender.sendMessage("  " + team.getName() + "  -  " + team.getPrefix()
					+ team.getSuffix(), player);
		}
		return CommandResult.SUCCESS;
	}
}
