/*
 * Implements a sub-command that builds a plain-text diagnostic report and uploads it. execute runs
 * the base checks and replies with a progress line. It then schedules an asynchronous task that
 * builds the report section by section: tasks, configuration, plugins, placeholders, log and
 * scoreboards. The task posts the report through UrlPoster and sends the sender a link made from
 * the returned id. Each helper takes the report so far and returns it with its own section added,
 * so the order of calls sets the order of sections.
 */
package be.velledex.featherboard.commands;

import be.velledex.featherboard.FeatherBoard;
import be.velledex.featherboard.scoreboard.ScoreboardGroup;
import be.velledex.featherboard.scoreboard.ScoreboardPart;
import be.velledex.featherboardcore.commands.BaseCommand;
import be.velledex.featherboardcore.commands.CommandArguments;
import be.velledex.featherboardcore.commands.CommandResult;
import be.velledex.featherboardcore.config.ConfigLoader;
import be.velledex.featherboardcore.lang.Messages;
import be.velledex.featherboardcore.placeholders.Placeholder;
import be.velledex.featherboardcore.utils.ConsoleLogger;
import be.velledex.featherboardcore.utils.MessageSender;
import be.velledex.featherboardcore.verify.UrlPoster;
import be.velledex.featherboardcore.licensing.ServerVersion;

import java.util.Date;
import java.util.TreeMap;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class DebugCommand extends BaseCommand {

	public DebugCommand(Plugin p, String commandName, String permission,
			String description, boolean subcommand) {
		super(p, commandName, permission, description, subcommand);
		this.setCheckArguments(true);
		// Console senders may run this command, not only players.
		this.setPlayerOnly(false);
		this.setCheckArguments(true);
		this.setArgumentCount(0);

	}

	@Override
	public void initMessages(Messages m) {

	}

	@Override
	public CommandResult execute(final CommandSender sender, Command cmd, String commandLabel,
			CommandArguments args) {
		// NO_PERMISSION and PLAYER_ONLY are returned unchanged. INVALID_ARGUMENTS also sends a
		// usage line. Any other result carries on to build the report.
		CommandResult dResult = super.execute(sender, cmd, commandLabel, args);
		switch (dResult) {
		case NO_PERMISSION:
		case PLAYER_ONLY:
			return dResult;
		case INVALID_ARGUMENTS:
			MessageSender.send("&cUsage: &4&o/featherboard debug", sender);
			return CommandResult.INVALID_ARGUMENTS;
		default:
			break;
		}

		MessageSender.send(getPrefix() + "&7&oCreating a debug message ...", sender);
		// The report is built and posted on a scheduler task, so execute returns SUCCESS at once,
		// before any link is sent. That result therefore says nothing about whether the post later
		// worked.
		getPlugin().getServer().getScheduler()
				.runTaskAsynchronously(getPlugin(), new Runnable() {
					
					@Override
					public void run() {
						FeatherBoard featherBoard = (FeatherBoard) getPlugin();
						String debugMade = (new StringBuilder()).append("").append("").toString();
						debugMade = debugMade + "Plugin: "
								+ getPlugin().getName()
								+ " [2691]\n";
						debugMade = debugMade + "Plugin version: "
								+ getPlugin().getDescription().getVersion() + "\n";
						debugMade = debugMade + "Author: John Example (jexample)\n";
						debugMade = debugMade +  "Server version: "
								+ Bukkit.getVersion() + "\n";
						debugMade = debugMade + "DEBUG MADE ON: "
								+ (new Date()).toGMTString() + "\n";
						debugMade = debugMade + "Buyer: 123456 @ 0\n";
						debugMade = debugMade + "";
						debugMade = debugMade + "\n";
						debugMade = debugMade + "\n";
						debugMade = debugMade + "\n";
						debugMade = debugMade + "";
						debugMade = debugMade + "TASKS\n";
						debugMade = debugMade + "";
						// If reading task state throws, the exception is logged and the report
						// goes on. Task lines appended before the failure are kept.
						try {
							debugMade = debugMade + "Global updater: "
									+ FeatherBoard.getGlobalUpdater().isRunning()
									+ "    ["
									+ FeatherBoard.getGlobalUpdater().getTaskId()
									+ "]\n";
							for (ScoreboardGroup group : featherBoard
									.getSidebarGroups()) {
								// Writes one line per part in every sidebar group: group-part, the
								// running flag, an optional static-line marker, then the task id
								// in brackets. For example, a running part "title" in group "main"
								// with task 12 gives "main-title: true    [12]".
								for (ScoreboardPart part : group.getParts()) {
									debugMade = debugMade
											+ (group.getName() + "-"
													+ part.getName() + ": "
													+ part.isRunning()
													+ (part.isStaticLine() ? "  !STATICLINE!  "
															: "") + "    ["
													+ part.getTaskId()
													+ "]\n");
								}
							}
							
						} catch (Exception e) {
							ConsoleLogger.error(e);
						}
						debugMade = debugMade + "\n";
						debugMade = debugMade + "\n";
						debugMade = debugMade + "\n";
						debugMade = debugMade + "";
						debugMade = debugMade + "CONFIGURATION\n";
						debugMade = debugMade + "";
						// The configuration section is whatever ConfigLoader reports, added as is.
						debugMade = debugMade + ConfigLoader.getDebugInfo();
						debugMade = debugMade + "\n";
						debugMade = debugMade + "\n";
						debugMade = debugMade + "\n";
						debugMade = debugMade + "";
						debugMade = debugMade + "PLUGINS\n";
						debugMade = debugMade + "";
						// Lists every loaded plugin as its name and version, two spaces apart.
						for (Plugin p : Bukkit.getPluginManager().getPlugins()) {
							debugMade = debugMade
									+ (p.getName()
											+ "  "
											+ p.getDescription().getVersion() + "\n");
						}
						debugMade = debugMade + ("\n");
						debugMade = debugMade + ("\n");
						debugMade = debugMade + ("\n");
						// Placeholders are resolved against getPlayer(sender), so each Result line
						// reflects the player who ran the command.
						debugMade = appendPlaceholders(debugMade, getPlayer(sender));
						debugMade = debugMade + "";
						debugMade = debugMade + "LOG\n";
						debugMade = debugMade + "";
						// Appends the text of the console log history.
						debugMade = debugMade + ConsoleLogger.getLogHistory().getText();

						debugMade = debugMade + "\n";
						debugMade = debugMade + "\n";
						debugMade = debugMade + "\n";
						debugMade = appendMainScoreboard(debugMade);

						// The returned id is appended to the paste address to form the link sent
						// back to the sender.
						String pasteId = UrlPoster.post(debugMade,
								"Example Software");
						MessageSender.send(getPrefix()
								+ "&7Debug file: &ahttp://paste.ubuntu.com/"
								+ pasteId, sender);
						// Warns the sender that the posted report includes their plugin list.
						MessageSender.send(getPrefix()
								+ "&7NOTE: This url contains a list of your plugins (to determine conflicts), if you do not wish to post them in the plugin discussion use a PM.",
								sender);
					}
				});
		return CommandResult.SUCCESS;
	}

	/**
	 * Append placeholders
	 * 
	 * @param debugMade
	 *            Current debug
	 * @return Debug made
	 */
	private String appendPlaceholders(String debugMade, Player testPlayer) {

		debugMade = debugMade + "";
		debugMade = debugMade + ("PLACEHOLDERS\n");
		debugMade = debugMade + ("");
		// Writes both counts first: the total number of placeholders and the number that are
		// loaded.
		debugMade = debugMade
				+ ("Amount of placeholders: "
						+ Placeholder.getPlaceHolderCount() + "\n");
		debugMade = debugMade
				+ ("Amount of loaded placeholders: "
						+ Placeholder.getPlaceHolderEnabledCount() + "\n");
		debugMade = debugMade + ("\n");
		// Each placeholder group gets a header line, followed by each of its placeholder strings
		// indented by one tab.
		for (Placeholder p : Placeholder.getPlaceholders()) {
			debugMade = debugMade + ("Group: " + p.getName() + "\n");
			debugMade = debugMade + ("");
			for (String sPl : p.getPlaceholder()) {
				debugMade = debugMade + ("\t" + sPl + "\n");
				String sReplaced = "";
				// Only enabled placeholders that are not action placeholders are resolved. Any
				// other placeholder lists only its strings.
				if ((p.isEnabled()) && (!p.isActionPlaceholder())) {
					try {
						// Resolves sPl into a new TreeMap and keeps the value of its first entry.
						// If the map is empty or an exception is thrown, the result stays empty.
						TreeMap<String, String> rep = Placeholder.getPlaceholders(
								new TreeMap<String, String>(), sPl, testPlayer);
						if (rep.firstEntry() != null) {
							sReplaced = rep.firstEntry().getValue();
						}
					} catch (Exception e) {

					}
				}
				// Uses the same condition as above, so disabled and action placeholders get no
				// Result line at all.
				if ((p.isEnabled()) && (!p.isActionPlaceholder()))
					debugMade = debugMade
							+ ("\t\tResult: " + sReplaced + "\n");
			}
		}
		debugMade = debugMade + ("\n");
		debugMade = debugMade + ("\n");
		debugMade = debugMade + ("\n");
		return debugMade;
	}

	/**
	 * Show main scoreboard data
	 * 
	 * @param debugMade
	 *            Current debug
	 * @return Debug made
	 */
	private String appendMainScoreboard(String debugMade) {
		debugMade = debugMade + ("");
		debugMade = debugMade + ("MAIN SCOREBOARD\n");
		debugMade = debugMade + ("");
		// The main scoreboard comes first. Each online player's own scoreboard follows under a
		// header with their name.
		debugMade = appendScoreboard(Bukkit.getScoreboardManager()
				.getMainScoreboard(), debugMade);

		debugMade = debugMade + ("\n");
		debugMade = debugMade + ("\n");
		for (Player p : ServerVersion.getOnlinePlayerList()) {
			debugMade = debugMade + ("");
			debugMade = debugMade + ("PLAYER '" + p.getName()
					+ "' SCOREBOARD\n");
			debugMade = debugMade + ("");
			debugMade = appendScoreboard(p.getScoreboard(), debugMade);

			debugMade = debugMade + ("\n");
			debugMade = debugMade + ("\n");
		}
		return debugMade;
	}

	/**
	 * Appends one scoreboard as its hash code, its players, its objectives with their scores, and
	 * its teams with their entries.
	 */
	private String appendScoreboard(Scoreboard sb, String debugMade) {
		// The hash code is printed so boards in different sections can be told apart or matched.
		debugMade = debugMade + ("HASH CODE: ");
		debugMade = debugMade + (sb.hashCode() + "\n");
		debugMade = debugMade + ("SCORES:\n");
		// Any Throwable while listing players is swallowed, so the objective and team sections
		// still print.
		try {
			for (OfflinePlayer player : sb.getPlayers()) {
				debugMade = debugMade + ("\tName: ") + player.getName()
						+ "\n";
			}
		} catch (Throwable e) {

		}
		debugMade = debugMade + ("OBJECTIVES:\n");

		for (Objective o : sb.getObjectives()) {
			if (o != null) {
				debugMade = debugMade + ("\tName: ");
				debugMade = debugMade + (o.getName() + "\n");
				debugMade = debugMade + ("\t\tDisplay name: ");
				debugMade = debugMade + (o.getDisplayName() + "\n");
				debugMade = debugMade + ("\t\tDisplay slot: ");
				// Writes NONE when the objective is not shown in any display slot.
				debugMade = debugMade
						+ ((o.getDisplaySlot() == null) ? "NONE" : o
								.getDisplaySlot().name()) + "\n";
				// Lists only players whose score is set on this objective, as "name - score". A
				// Throwable stops the list for this objective only.
				try {
					debugMade = debugMade + ("\t\tScores:\n");
					for (OfflinePlayer player : sb.getPlayers()) {
						if (o.getScore(player).isScoreSet()) {
							debugMade = debugMade
									+ ("" + player.getName() + " - " + o
											.getScore(player).getScore() + "\n");
						}
					}
				} catch (Throwable e) {

				}
			}
		}
		debugMade = debugMade + ("TEAMS:\n");
		for (Team t : sb.getTeams()) {
			if (t != null) {
				debugMade = debugMade + ("\tName: ");
				debugMade = debugMade + (t.getName() + "\n");
				debugMade = debugMade + ("\t\tLine: ");
				// Rebuilds the displayed line as the prefix, then the first entry from the set's
				// iterator, then the suffix. A team with no entries shows only the prefix and
				// suffix.
				debugMade = debugMade
						+ (t.getPrefix()
								+ ((t.getEntries().size() > 0) ? t.getEntries()
										.toArray()[0] : "") + t.getSuffix() + "\n");

				for (String s : t.getEntries()) {
					debugMade = debugMade + ("\t\t\tEntry: ");
					debugMade = debugMade + (s + "\n");
				}
			}
		}
		return debugMade;
	}
}
