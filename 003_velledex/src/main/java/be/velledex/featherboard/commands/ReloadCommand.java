/*
 * Implements the reload subcommand, limited to one accepted reload every five seconds per command
 * instance. With the -f flag it first tries a full plugin reload. Without the flag, or if the full
 * reload throws, it reloads the configuration, then languages, then player data, and confirms to
 * the sender.
 */
package be.velledex.featherboard.commands;

import be.velledex.featherboard.user.FBPlayerManager;
import be.velledex.featherboardcore.BasePlugin;
import be.velledex.featherboardcore.command.BaseCommand;
import be.velledex.featherboardcore.command.CommandArguments;
import be.velledex.featherboardcore.command.CommandResult;
import be.velledex.featherboardcore.lang.LanguageManager;
import be.velledex.featherboardcore.utils.PlayerMessenger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class ReloadCommand extends BaseCommand {
	/**
	 * Time of the last accepted reload in epoch milliseconds. A value of 0 means no reload has
	 * happened yet, and the cooldown check is skipped.
	 */
	private long lastReloadTime = 0;

	public ReloadCommand(String commandName, String permission, String description) {
		super(commandName, permission, description);
	}

	@Override
	public void registerDefaultMessages(LanguageManager messages) {
		messages.setDefaultMessage("config-reload", "&aConfiguration reloaded!");
	}

	@Override
	public CommandResult handleCommand(CommandSender sender, Command command, String label, final CommandArguments args) {
		CommandResult handeled = super.handleCommand(sender, command, label, args);
		switch (handeled) {
		case INVALID:
		case NO_PERMISSION:
		case NOT_ALLOWED:
			return handeled;
		default: {
			if (lastReloadTime != 0) {
				// For example, a reload accepted at 10,000 ms followed by an attempt at 13,000 ms
				// differs by 3,000, so the attempt is refused. A refused attempt returns before
				// the timestamp is updated, so it does not restart the wait.
				if ((System.currentTimeMillis() - lastReloadTime) < 5000) {
					PlayerMessenger.send(getPrefix() + "&cPlease wait 5 seconds between reloads.", sender);
					return CommandResult.INVALID;
				}
			}
			lastReloadTime = System.currentTimeMillis();
			if (args.hasFlag("-f")) {
				try {
					BasePlugin.getInstance().hardReload();
					PlayerMessenger.send(LanguageManager.getPlayerMessage("prefix", sender) + LanguageManager.getPlayerMessage("config-reload", sender), sender);
					return CommandResult.SUCCESS;
				} catch (Exception ex) {
				}
			}
			// This point is reached when -f is absent or hardReload threw. That exception is
			// dropped and the ordinary reload runs instead; a failure here is reported to the
			// sender and returns INVALID.
			try {
				((BasePlugin) getParent().getPlugin())
						.loadConfiguration();

				LanguageManager.reloadLanguages();
				FBPlayerManager.getInstance().loadPlayers();
				PlayerMessenger.send(LanguageManager.getPlayerMessage("prefix", sender)
						+ LanguageManager.getPlayerMessage("config-reload", sender), sender);
			} catch (Exception ex) {
				// A failure is told to the sender instead of the confirmation message.
				PlayerMessenger.send(getPrefix() + "&cReload failed: " + ex, sender);
				return CommandResult.INVALID;
			}
			return CommandResult.SUCCESS;
		}
		}
	}

}
