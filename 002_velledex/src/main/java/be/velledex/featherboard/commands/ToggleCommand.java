/*
 * Switches a player's scoreboard on or off and keeps the state in the player's stored 'toggle'
 * option. Turning it off clears the option and gives the player a fresh empty scoreboard at once.
 * Turning it on resets the sidebar, then a task delayed by 5 ticks picks the first sidebar group
 * visible to the player, redraws it, and only then sets the option to true.
 */
package be.velledex.featherboard.commands;

import be.velledex.featherboard.FeatherBoard;
import be.velledex.featherboard.SidebarGroup;
import be.velledex.featherboardcore.command.BaseCommand;
import be.velledex.featherboardcore.command.CommandArguments;
import be.velledex.featherboardcore.command.CommandResult;
import be.velledex.featherboardcore.lang.LanguageManager;
import be.velledex.featherboardcore.logging.ConsoleLog;
import be.velledex.featherboardcore.logging.MessageSender2;
import be.velledex.featherboardcore.scoreboard.VersionedSidebar;
import be.velledex.featherboardcore.player.PlayerConfig;
import be.velledex.featherboardcore.player.PlayerDataManager;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class ToggleCommand extends BaseCommand {
	public ToggleCommand(Plugin plugin, String command, String permission,
			String description, boolean subcommand) {
		super(plugin, command, permission, description, subcommand);
		setConsoleAllowed(true);
		setAcceptsArguments(false);
		setConsoleAllowed(false);
		setMinArguments(0);
	}

	@Override
	public void registerMessages(LanguageManager messages) {
		// These are the message keys that execute reads back through LanguageManager.getMessage.
		messages.setDefaultMessage("toggle-on", "&aScoreboard toggled on!");
		messages.setDefaultMessage("toggle-off", "&aScoreboard toggled off!");
	}

	@Override
	public CommandResult execute(CommandSender sender, Command command,
			String label, CommandArguments args) {
		CommandResult result = super.execute(sender, command, label, args);
		switch (result) {
		case ERROR_PERMISSION:
		case ERROR_CONSOLE:
			return result;
		case ERROR_ARGUMENTS:
			MessageSender2.sendMessage("&cUsage: &4&o/featherboard toggle", sender);
			return CommandResult.ERROR_ARGUMENTS;
		default:
			break;
		}
		final Player player = toPlayer(sender);
		PlayerConfig pConfig = PlayerDataManager.getInstance()
				.getPlayerConfig(player);
		// The stored value decides the direction: true means the board is showing and gets turned
		// off.
		boolean toggle = pConfig.getBoolean("toggle");
		if (toggle) {
			pConfig.setOption("toggle", false);
			// A new scoreboard from the manager holds no objectives, so nothing is displayed.
			player.setScoreboard(Bukkit.getScoreboardManager()
					.getNewScoreboard());
			MessageSender2.sendMessage(getPrefix() + LanguageManager.getMessage("toggle-off"), sender);
		} else {
			// The old sidebar is cleared and reset before the delayed task draws a new one.
			VersionedSidebar.clearPlayer(player);
			VersionedSidebar.resetScoreboard(player);
			// The 5L delay is in server ticks, a quarter second at 20 ticks per second; the option
			// stays false until the task runs, so another toggle in that window takes this branch
			// again.
			getPlugin().getServer().getScheduler()
					.runTaskLaterAsynchronously(getPlugin(), new Runnable() {
						@Override
						public void run() {
							// Stays empty until the first visible group is found; each later
							// visible group is only logged as a duplicate.
							String firstGroup = "";
							for (SidebarGroup group : ((FeatherBoard) getPlugin()).getSidebarGroups()) {
								if (group.isVisibleTo(player)) {
									if (firstGroup.equals("")) {
										firstGroup = group.getName();
									} else {
										ConsoleLog.warning("Duplicate group for player " + player.getName() + " named '" + group.getName() + "'. Primary group: " + firstGroup);
									}
								}
							}
							// Groups are walked in the order getSidebarGroups returns them, and
							// only the first visible one is refreshed, matching the primary group
							// named in the warning.
							for (SidebarGroup group : ((FeatherBoard) getPlugin()).getSidebarGroups()) {
								if (group.isVisibleTo(player)) {
									group.refreshScoreboard(player);
									break;
								}
							}
							PlayerConfig pConfig = PlayerDataManager.getInstance()
									.getPlayerConfig(player);
							pConfig.setOption("toggle", true);
						}
							} , 5L);
			// The toggle-on message is sent right away, before the delayed task has drawn the
			// board.
			MessageSender2.sendMessage(getPrefix() + LanguageManager.getMessage("toggle-on"), sender);
		}
		return CommandResult.SUCCESS;
	}
}
