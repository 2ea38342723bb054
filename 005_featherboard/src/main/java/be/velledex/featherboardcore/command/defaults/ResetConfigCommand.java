/*
 * Overwrites config.yml in the data folder with the copy bundled in the jar, reloads the
 * configuration and confirms with the config-reset message.
 */
package be.velledex.featherboardcore.command.defaults;

import be.velledex.featherboardcore.BasePlugin;
import be.velledex.featherboardcore.lang.LanguageManager;
import be.velledex.featherboardcore.utils.PlayerMessenger;

import org.bukkit.command.CommandSender;

/**
 * Replaces config.yml by the default one and loads it
 */
public class ResetConfigCommand extends DefaultCommand {

	public ResetConfigCommand(String command, String permission, String description) {
		super(command, permission, description);
	}

	@Override
	void run(CommandSender sender) {
		// With replace set to true, saveResource discards any edits on disk. The plugin is then
		// cast to BasePlugin to reload, so this command needs a plugin of that type.
		getPlugin().saveResource("config.yml", true);
		((BasePlugin) getPlugin()).loadConfiguration();
		PlayerMessenger.send(getPrefix() + LanguageManager.getPlayerMessage("config-reset", sender), sender);
	}
}
