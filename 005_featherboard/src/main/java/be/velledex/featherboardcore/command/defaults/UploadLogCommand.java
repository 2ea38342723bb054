package be.velledex.featherboardcore.command.defaults;

import be.velledex.featherboardcore.utils.ConsoleLogger;

import org.bukkit.command.CommandSender;

/**
 * Uploads the log to the paste service and answers its address
 */
public class UploadLogCommand extends DefaultCommand {

	public UploadLogCommand(String command, String permission, String description) {
		super(command, permission, description);
	}

	@Override
	void run(CommandSender sender) {
		upload(sender, ConsoleLogger.getInstance().getLog());
	}
}
