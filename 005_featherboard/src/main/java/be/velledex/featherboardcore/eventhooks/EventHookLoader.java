package be.velledex.featherboardcore.eventhooks;

import be.velledex.featherboardcore.utils.ConsoleLogger;

import org.bukkit.plugin.Plugin;

public class EventHookLoader {

	/**
	 * Construct the event hooks; each registers itself and is on when its conditions hold
	 * 
	 * @param verbose
	 *            Also log what each hook is for
	 */
	public static void loadEvents(Plugin plugin, boolean verbose) {
		new FactionsFactionHook(plugin);
		int enabled = 0;
		for (BaseEventHook hook : BaseEventHook.getHooks()) {
			if (hook.isEnabled())
				enabled++;
			if (verbose)
				ConsoleLogger.info(hook.getName() + " (" + hook.getDescription() + ", " + hook.getUrl() + "): when "
						+ hook.getWhen() + ", for " + hook.getWho());
		}
		ConsoleLogger.info("Loaded " + enabled + " of the " + BaseEventHook.getHooks().size() + " event hooks");
	}
}
