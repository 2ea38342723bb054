/*
 * Implements the debug subcommand, which builds a plain-text diagnostic report, uploads it to a
 * paste service and replies to the sender with the resulting link. handleCommand first lets the
 * base class check the sender and arguments, then sends a progress message and builds the report
 * on an asynchronous scheduler task. The report is joined by string concatenation in a fixed
 * order: a header, plugin task states, a configuration dump, installed plugins, placeholder
 * results from appendPlaceholders, the collected console log, and scoreboard contents from
 * appendScoreboards, which calls appendScoreboard once per board.
 */
package be.velledex.featherboard.commands;

import be.velledex.featherboard.FeatherBoard;
import be.velledex.featherboard.scoreboard.ScoreboardGroup;
import be.velledex.featherboard.scoreboard.ScoreboardPart;
import be.velledex.featherboardcore.command.BaseCommand;
import be.velledex.featherboardcore.command.CommandArguments;
import be.velledex.featherboardcore.command.CommandResult;
import be.velledex.featherboardcore.config.PluginConfig;
import be.velledex.featherboardcore.lang.LanguageManager;
import be.velledex.featherboardcore.placeholders.Placeholder;
import be.velledex.featherboardcore.tools.PasteUploader;
import be.velledex.featherboardcore.licensing.ServerVersion;
import be.velledex.featherboardcore.utils.ConsoleLogger;
import be.velledex.featherboardcore.utils.PlayerMessenger;

import java.util.TreeMap;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class DebugCommand extends BaseCommand {

	/**
	 * Lets the console run the command as well as players, and sets a minimum of zero arguments so
	 * a bare /featherboard debug passes the base argument check.
	 */
	public DebugCommand(Plugin plugin, String commandName, String permission, String description, boolean subcommand) {
		super(plugin, commandName, permission, description, subcommand);
		this.setAllowConsole(true);
		this.setOnlyForPlayers(false);
		
		this.setAllowConsole(true);
		this.setMinArguments(0);
	}

	@Override
	public void registerDefaultMessages(LanguageManager messages) {
		
	}

	@Override
	public CommandResult handleCommand(CommandSender sender, Command command, String label, final CommandArguments args) {
		// The base handler decides permission, sender kind and argument validity. Only INVALID
		// gets a usage message here, while permission and sender refusals are returned unchanged;
		// any other result goes on to build the report.
		final CommandResult handeled = super.handleCommand(sender, command, label, args);

		switch (handeled) {
		case INVALID:
			PlayerMessenger.send("&cUsage: &4&o/featherboard debug", sender);
			return CommandResult.INVALID;
		case NO_PERMISSION:
		case NOT_ALLOWED:
			return handeled;
		default:
			break;
		}
		
		PlayerMessenger.send(getPrefix() + "&7&oCreating a debug message ...", sender);

		// The report is built and uploaded off the main server thread. The command returns SUCCESS
		// at once, before the upload finishes, and the link reaches the sender later as a separate
		// message.
		getPlugin().getServer().getScheduler().runTaskAsynchronously(getPlugin(), new Runnable() {

			@Override
			public void run() {
				// The cast requires the owning plugin to be a FeatherBoard, because
				// getSidebarGroups is needed below.
				FeatherBoard plugin = (FeatherBoard) getPlugin();
				String contents = "";
				contents += "=======================================\n";
				contents += "Plugin: " + getPlugin().getName() + " [2691]\n";
				contents += "Plugin version: " + getPlugin().getDescription().getVersion() + "\n";
				contents += "Author: Jane Doe (jdoe)\n";
				contents += "Server version: " + Bukkit.getVersion() + "\n";
				contents += "DEBUG MADE ON: " + new java.util.Date().toGMTString() + "\n";	
				contents += "Buyer: 00000 @ 000000000\n";
				contents += "=======================================\n";
				contents += "\n\n\n";
				contents += "=======================================\n";
				contents += "TASKS\n";
				contents += "=======================================\n";
				// An exception from any group or part is logged and the report carries on with the
				// sections below; task lines written before the failure stay in the report.
				try {
					contents += "Global updater: " + FeatherBoard.getGlobalUpdater().isRunning() + "    [" + FeatherBoard.getGlobalUpdater().getTaskId() + "]\n";
					ScoreboardPart part = null;
					for (ScoreboardGroup group : plugin.getSidebarGroups()) {
						for(int i = 0; i < group.getParts().size();i++) {
							part = group.getParts().get(i);
							// Each line has the form group-part, then the running flag, a
							// STATICLINE marker for static lines and the scheduler task id. For
							// example, a running part 'title' in group 'main' with task 12 prints
							// main-title: true    [12].
							contents += group.getName() + "-" + part.getName() + ": " + part.isRunning() + (part.isStaticLine() ? "  !STATICLINE!  " : "") + "    [" + part.getTaskId() + "]\n";
						}
					}
					
				} catch (Exception ex) {
					ConsoleLogger.logError(ex);
				}
				contents += "\n\n\n";
				contents += "=======================================\n";
				contents += "CONFIGURATION\n";
				contents += "=======================================\n";
				contents += PluginConfig.dumpConfiguration();
				contents += "\n\n\n";
				contents += "=======================================\n";
				contents += "PLUGINS\n";
				contents += "=======================================\n";
				for(Plugin p : Bukkit.getPluginManager().getPlugins()) {
					contents += p.getName() + "  " + p.getDescription().getVersion() + "\n";
				}
				contents += "\n\n\n";
				// Placeholder values are resolved for the sender's player, so the results reflect
				// whoever ran the command.
				contents = appendPlaceholders(contents,getPlayer(sender));
				
				contents += "=======================================\n";
				contents += "LOG\n";
				contents += "=======================================\n";
				contents += ConsoleLogger.getInstance().getLog();
				contents += "\n\n\n";
				
				contents = appendScoreboards(contents);
				
				// The value returned by the upload is appended to the debug.paste-url config
				// string to form the link sent below.
				String url = PasteUploader.upload(contents, "Example Studio");
				PlayerMessenger.send(getPrefix() + "&7Debug file: &a" + PluginConfig.getConfig().getString("debug.paste-url") + url,sender);
				PlayerMessenger.send(getPrefix() + "&7NOTE: This url contains a list of your plugins (to determine conflicts), if you do not" +
						" wish to post them in the plugin discussion use a PM.",sender);
				
			}
		});
		return CommandResult.SUCCESS;
	}
	
	/**
	 * Append a list of placeholders
	 * 
	 * @param contents
	 *            String contents
	 * @return String contents + placeholders
	 */
	private String appendPlaceholders(String contents,Player player) {
		contents += "=======================================\n";
		contents += "PLACEHOLDERS\n";
		contents += "=======================================\n";
		// The first count covers every registered placeholder and the second only the enabled
		// ones, so the gap between them shows how many are disabled.
		contents += "Amount of placeholders: " + Placeholder.getPlaceHolderCount() + "\n";
		contents += "Amount of loaded placeholders: " + Placeholder.getPlaceHolderEnabledCount() + "\n";
		contents += "\n";
		for (Placeholder placeholder : Placeholder.getPlaceholders()) {
			contents += "Group: " + placeholder.getName() + "\n";
			contents += "---------------------------------\n";
			for (String ph : placeholder.getPlaceholder()) {
				contents += "\t" + ph + "\n";
				String result = "";
				// Only enabled placeholders that are not action placeholders are evaluated. The
				// others list just their names, with no Result line, because the same condition
				// guards the output below.
				if (placeholder.isEnabled() && !placeholder.isActionPlaceholder()) {
					try {
						// Each placeholder is resolved on its own into a fresh map, and the first
						// entry's value is taken. An exception leaves the result empty, so one
						// failing placeholder cannot stop the rest of the listing.
						TreeMap<String, String> results = Placeholder.getPlaceholders(new TreeMap<String, String>(), ph,
								player);

						if (results.firstEntry() != null) {
							result = results.firstEntry().getValue();
						}
					} catch (Exception ex) {
					}
				}
				if (placeholder.isEnabled() && !placeholder.isActionPlaceholder()) {
					contents += "\t\tResult: " + result + "\n";
				}
			}
		}
		contents += "\n\n\n";
		
		return contents;
	}
	
	/**
	 * Append scoreboards to debug
	 * @param contents Contains
	 * @return Contains + scoreboards
	 */
	private String appendScoreboards(String contents) {
		contents += "=======================================\n";
		contents += "MAIN SCOREBOARD\n";
		contents += "=======================================\n";
		// The server's main scoreboard is written first, followed by one section for each online
		// player's own scoreboard.
		org.bukkit.scoreboard.Scoreboard scoreboard = Bukkit.getScoreboardManager().getMainScoreboard();
		contents = appendScoreboard(scoreboard,contents);
		contents += "\n\n";
		for(org.bukkit.entity.Player player : ServerVersion.getOnlinePlayerList()) {
			contents += "=======================================\n";
			contents += "PLAYER '" + player.getName() + "' SCOREBOARD\n";
			contents += "=======================================\n";
			contents = appendScoreboard(player.getScoreboard(),contents);
			contents += "\n\n";
		}
		return contents;
	}
	
	/**
	 * Append a scoreboard to a dubug log
	 * @param scoreboard Scoreboard
	 * @param contents Contents to debug
	 * @return Contents + scoreboard
	 */
	private String appendScoreboard(org.bukkit.scoreboard.Scoreboard scoreboard, String contents) {
		// The hash code is printed so that the main and player sections can be compared with each
		// other.
		contents += "HASH CODE: " + scoreboard.hashCode() + "\n";
		contents += "SCORES:\n";
		// Any Throwable while listing score holders is ignored, so the objectives and teams
		// sections still print.
		try {
			for (org.bukkit.OfflinePlayer op : scoreboard.getPlayers()) {
				contents += "\tName: " + op.getName() + "\n";
			}
		} catch (Throwable ex) {

		}
		contents += "OBJECTIVES:\n";
		for (org.bukkit.scoreboard.Objective objective : scoreboard.getObjectives()) {
			if (objective == null) {
				continue;
			}
			contents += "\tName: " + objective.getName() + "\n";
			contents += "\t\tDisplay name: " + objective.getDisplayName() + "\n";
			// An objective that is not shown in any slot prints NONE instead of failing on the
			// null slot.
			contents += "\t\tDisplay slot: " + (objective.getDisplaySlot() == null ? "NONE" : objective.getDisplaySlot().name()) + "\n";
			try {
				contents += "\t\tScores:\n";
				for (org.bukkit.OfflinePlayer op : scoreboard.getPlayers()) {
					// Only holders that have a score set for this objective are listed.
					if (objective.getScore(op).isScoreSet()) {
						contents += "\t\t\tName: " + op.getName() + " - " + objective.getScore(op).getScore() + "\n";
					}
				}
			} catch (Throwable ex2) {
				
			}
		}
		contents += "TEAMS:\n";
		for (org.bukkit.scoreboard.Team team : scoreboard.getTeams()) {
			if (team == null) {
				continue;
			}
			contents += "\tName: " + team.getName() + "\n";
			// The line rebuilds the visible text as prefix, then the first entry in iteration
			// order, then suffix. With no entries only the prefix and suffix are printed. For
			// example, prefix 'Hi ', entry 'X' and suffix '!' give 'Hi X!'.
			contents += "\t\tLine: " + team.getPrefix() + (team.getEntries().size() > 0 ? team.getEntries().toArray()[0] : "") + team.getSuffix() + "\n";
			for(String entry : team.getEntries()) {
				contents += "\t\t\tEntry: " + entry + "\n";
			}
			
		}
		return contents;
	}

}
