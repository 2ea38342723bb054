package be.velledex.featherboardcore.utils;

import be.velledex.featherboardcore.utils.text.TextFormatter;

import org.bukkit.command.CommandSender;

/**
 * Sends messages with colour codes to players and the console
 */
public class PlayerMessenger {

	/**
	 * Send a message
	 *
	 * @param message message with '&' colour codes
	 * @param sender receiver (ignored when null)
	 */
	public static void send(String message, CommandSender sender) {
		if (sender == null || message == null)
			return;
		sender.sendMessage(TextFormatter.colorize(message));
	}

	public static void sendMessage(String message, CommandSender sender) {
		send(message, sender);
	}
}
