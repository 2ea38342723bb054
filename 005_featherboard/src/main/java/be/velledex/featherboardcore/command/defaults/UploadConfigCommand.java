package be.velledex.featherboardcore.command.defaults;

import be.velledex.featherboardcore.config.PluginConfig;

import org.bukkit.command.CommandSender;

/**
 * Uploads the configuration to the paste service and answers its address
 */
public class UploadConfigCommand extends DefaultCommand {

	public UploadConfigCommand(String command, String permission, String description) {
		super(command, permission, description);
	}

	@Override
	void run(CommandSender sender) {
		upload(sender, PluginConfig.getContents());
	}
}
