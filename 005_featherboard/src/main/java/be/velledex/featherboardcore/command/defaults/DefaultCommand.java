/*
 * Turns the base command's checks into a template. handleCommand lets BaseCommand validate first,
 * and any outcome that is not a refusal runs the subclass's run. Subclasses that upload text call
 * upload, which posts it to the paste service on a scheduler worker thread and messages the sender
 * with the resulting address built from the debug.paste-url setting.
 */
package be.velledex.featherboardcore.command.defaults;

import be.velledex.featherboardcore.command.BaseCommand;
import be.velledex.featherboardcore.command.CommandArguments;
import be.velledex.featherboardcore.command.CommandResult;
import be.velledex.featherboardcore.config.PluginConfig;
import be.velledex.featherboardcore.lang.LanguageManager;
import be.velledex.featherboardcore.tools.PasteUploader;
import be.velledex.featherboardcore.utils.PlayerMessenger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * Shared shape of the default sub commands BaseCommand.registerDefaultSubCommands adds: the base
 * checks, then run
 */
abstract class DefaultCommand extends BaseCommand {

	DefaultCommand(String command, String permission, String description) {
		super(command, permission, description);
	}

	abstract void run(CommandSender sender);

	/**
	 * Empty: default commands register no messages of their own.
	 */
	@Override
	public void registerDefaultMessages(LanguageManager messages) {
	}

	@Override
	public CommandResult handleCommand(CommandSender sender, Command command, String label, CommandArguments args) {
		CommandResult result = super.handleCommand(sender, command, label, args);
		// Only INVALID, NO_PERMISSION and NOT_ALLOWED return unchanged. Every other result runs
		// the command and is reported as SUCCESS.
		switch (result) {
		case INVALID:
		case NO_PERMISSION:
		case NOT_ALLOWED:
			return result;
		default:
			run(sender);
			return CommandResult.SUCCESS;
		}
	}

	/**
	 * Posts the text to the paste service off the server thread and answers its address
	 */
	void upload(final CommandSender sender, final String text) {
		// runTaskAsynchronously keeps the network call off the main server thread. The reply is
		// therefore sent from that worker thread.
		getPlugin().getServer().getScheduler().runTaskAsynchronously(getPlugin(), new Runnable() {
			@Override
			public void run() {
				String id = PasteUploader.upload(text, getPlugin().getName());
				// An empty id means the upload failed. Otherwise the id is appended to the
				// configured paste-url prefix, e.g. a prefix ending in / plus id abc gives the
				// address prefix/abc.
				PlayerMessenger.send(getPrefix() + (id.equals("") ? "&cThe paste service could not be reached."
						: "&7Uploaded: &a" + PluginConfig.getConfig().getString("debug.paste-url") + id), sender);
			}
		});
	}
}
