/*
 * Reloads the plugin on command, at most once every 15 seconds per command instance. With the -f
 * flag it first tries a hard reload through BasePlugin. Otherwise, or if that throws, it reloads
 * configuration, languages and stored player data in turn, then reports the outcome to the sender.
 */
package be.velledex.featherboard.commands;

import be.velledex.featherboardcore.BasePlugin;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

import be.velledex.featherboardcore.command.BaseCommand;
import be.velledex.featherboardcore.command.CommandArguments;
import be.velledex.featherboardcore.command.CommandResult;
import be.velledex.featherboardcore.lang.LanguageManager;
import be.velledex.featherboardcore.logging.MessageSender;
import be.velledex.featherboardcore.logging.MessageSender2;
import be.velledex.featherboardcore.player.PlayerDataManager;

public class ReloadCommand extends BaseCommand {

	/**
	 * Milliseconds of the last accepted reload; 0 means none has happened yet, which skips the
	 * cooldown check.
	 */
	private long lastReloadTime = 0;

	public ReloadCommand(String command, String permission, String description) {
		super(command, permission, description);
	}

	@Override
	public void registerMessages(LanguageManager messages) {
		// Default confirmation text, sent after the prefix message on a successful reload.
		messages.setDefaultMessage("config-reload", "&aConfiguration reloaded!");
	}

	@Override
	public CommandResult execute(CommandSender sender, Command command,
			String label, CommandArguments args) {
		CommandResult result = super.execute(sender, command, label, args);
		switch (result) {
		case ERROR_ARGUMENTS:
		case ERROR_PERMISSION:
		case ERROR_CONSOLE:
			return result;
		default:
			break;
		}
		if (lastReloadTime != 0) {
			long newReload = System.currentTimeMillis();
			// Example: a reload 10000 ms after the previous one gives 10000 < 15000 and is
			// refused, while one at 15000 ms or later goes ahead.
			if ((newReload - lastReloadTime) < 15000) {
				MessageSender.sendMessage(getPrefix()
						+ "&cPlease wait 15 seconds between reloads.",
						toPlayer(sender));
				return CommandResult.ERROR_ARGUMENTS;
			}

		}
		// The timestamp is taken before the reload runs, so a failed reload still starts the
		// 15-second wait.
		lastReloadTime = System.currentTimeMillis();

		// If the hard reload throws, the exception is dropped and execution falls through to the
		// normal reload below.
		if (args.hasFlag("-f")) {
			try {
				BasePlugin.getInstance().hardReload();
				MessageSender2.sendMessage(
						LanguageManager.getPlayerMessage("prefix", sender)
								+ LanguageManager.getPlayerMessage(
										"config-reload", sender), sender);
				return CommandResult.SUCCESS;
			} catch (Exception e) {

			}
		}
		// Configuration loads before languages and player data. An exception is told to the
		// sender instead of the confirmation message.
		try {
			((BasePlugin) getParent().getPlugin()).loadConfiguration();
			LanguageManager.reloadLanguages();
			PlayerDataManager manager = PlayerDataManager.getInstance();
			// Player data is reloaded only when the manager singleton exists.
			if (manager != null) {
				manager.loadPlayers();
			}
			MessageSender2.sendMessage(
					LanguageManager.getPlayerMessage("prefix", sender)
							+ LanguageManager.getPlayerMessage("config-reload",
									sender), sender);
		} catch (Exception e) {
			// The exception's toString, its class name plus message, is shown to the sender.
			MessageSender2.sendMessage(getPrefix() + "&cReload failed: " + e, sender);
			return CommandResult.ERROR_ARGUMENTS;
		}
		return CommandResult.SUCCESS;
	}

}
