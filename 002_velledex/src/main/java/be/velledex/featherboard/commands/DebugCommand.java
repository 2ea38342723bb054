/*
 * Builds a plain-text debug report for the debug subcommand: a header with plugin name, plugin
 * version, server version and a GMT timestamp, then the configuration contents, the console log,
 * and a dump of the main scoreboard followed by each online player's scoreboard. execute runs the
 * base command checks first and assembles the report only when they pass. appendScoreboards walks
 * the boards and hands each one to appendScoreboard. The growing string is passed into every
 * helper and returned from it, so each caller must reassign it.
 */
package be.velledex.featherboard.commands;

import java.util.Date;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

import be.velledex.featherboardcore.config.ConfigFile;
import be.velledex.featherboardcore.command.BaseCommand;
import be.velledex.featherboardcore.command.CommandArguments;
import be.velledex.featherboardcore.command.CommandResult;
import be.velledex.featherboardcore.lang.LanguageManager;
import be.velledex.featherboardcore.logging.ConsoleLog;
import be.velledex.featherboardcore.logging.MessageSender2;

public class DebugCommand extends BaseCommand {
	public DebugCommand(Plugin plugin, String command, String permission,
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

	/**
	 * The deprecation suppression covers Date.toGMTString, which formats the report timestamp.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public CommandResult execute(CommandSender sender, Command command,
			String label, CommandArguments args) {
		CommandResult result = super.execute(sender, command, label, args);
		// Permission and console failures are passed back unchanged, and only an argument error
		// gets a usage line here; every other result, success included, falls through to building
		// the report.
		switch (result) {
		case ERROR_PERMISSION:
		case ERROR_CONSOLE:
			return result;
		case ERROR_ARGUMENTS:
			MessageSender2.sendMessage("&cUsage: &4&o/featherboard debug", sender);
			return CommandResult.ERROR_ARGUMENTS;
		default:
			break;
		}
		MessageSender2.sendMessage(getPrefix() + "&7&oCreating a debug message ...",
				sender);
		// The report grows by string concatenation; each section is a banner of '=' lines, a
		// title, then its body followed by three blank lines.
		String paste = "";
		paste += "=======================================\n";
		paste += "Plugin: " + getPlugin().getName() + "\n";
		paste += "Plugin version: " + getPlugin().getDescription().getVersion()
				+ "\n";
		paste += "Author: Alex Sample (asample)\n";
		paste += "Server version: " + Bukkit.getVersion() + "\n";
		paste += "DEBUG MADE ON: " + new Date().toGMTString() + "\n";
		paste += "=======================================\n";
		paste += "\n";
		paste += "\n";
		paste += "\n";
		paste += "=======================================\n";
		paste += "CONFIGURATION\n";
		paste += "=======================================\n";
		paste += ConfigFile.getContents();
		paste += "\n";
		paste += "\n";
		paste += "\n";
		paste += "=======================================\n";
		paste += "LOG\n";
		paste += "=======================================\n";
		paste += ConsoleLog.getInstance().getLog();
		paste += "\n";
		paste += "\n";
		paste += "\n";
		// Scoreboard sections come last, and appendScoreboards returns the extended string, so its
		// result must be reassigned.
		paste = appendScoreboards(paste);
		return CommandResult.SUCCESS;
	}

	/**
	 * Appends the main scoreboard, then one section per online player in the order
	 * Bukkit.getOnlinePlayers yields them; a player still on the main board shows the same hash
	 * code as the main section.
	 */
	private String appendScoreboards(String paste) {
		paste += "=======================================\n";
		paste += "MAIN SCOREBOARD\n";
		paste += "=======================================\n";
		Scoreboard board = Bukkit.getScoreboardManager().getMainScoreboard();
		paste = appendScoreboard(board, paste);
		paste += "\n";
		paste += "\n";
		for (Player player : Bukkit.getOnlinePlayers()) {
			paste += "=======================================\n";
			paste += "PLAYER '" + player.getName() + "' SCOREBOARD\n";
			paste += "=======================================\n";
			board = player.getScoreboard();
			paste = appendScoreboard(board, paste);
			paste += "\n";
			paste += "\n";
		}
		return paste;
	}

	/**
	 * Dumps one board: its hash code, which shows whether two sections describe the same board
	 * object, then every objective and team, skipping null entries in either collection.
	 */
	private String appendScoreboard(Scoreboard board, String paste) {
		paste += "HASH CODE: " + board.hashCode() + "\n";
		paste += "OBJECTIVES:\n";
		for (Objective obj : board.getObjectives()) {
			if (obj != null) {
				paste += "\tName: " + obj.getName() + "\n";
				paste += "\t\tDisplay name: " + obj.getDisplayName() + "\n";
				// An objective shown in no slot has a null display slot and is printed as NONE.
				paste += "\t\tDisplay slot: "
						+ ((obj.getDisplaySlot() == null) ? "NONE" : obj
								.getDisplaySlot().name()) + "\n";

			}
		}
		paste += "TEAMS:\n";
		for (Team team : board.getTeams()) {
			if (team != null) {
				paste += "\tName: " + team.getName() + "\n";
				paste += "\t\tPrefix: " + team.getPrefix() + "\n";
				paste += "\t\tSuffix: " + team.getSuffix() + "\n";
				paste += "\t\tPlayers:\n";
				// Team members are listed by OfflinePlayer name, one per line, indented three
				// tabs.
				for (OfflinePlayer oplayer : team.getPlayers()) {
					paste += "\t\t\t" + oplayer.getName() + "\n";
				}
			}
		}
		return paste;
	}
}
