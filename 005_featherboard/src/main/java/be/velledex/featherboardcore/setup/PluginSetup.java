package be.velledex.featherboardcore.setup;

import be.velledex.featherboardcore.BasePlugin;

/**
 * Set-up step that loadConfiguration runs after the placeholders, event hooks and effects
 */
public class PluginSetup {

	/**
	 * Run the set-up step. The other versions run hooks.PluginHooks.register and
	 * metadata.MetadataBuilder.build here; no part holds any of the three, so nothing shows what
	 * this step sets up and it sets up nothing.
	 * 
	 * @param plugin
	 *            Plugin
	 */
	public static void init(BasePlugin plugin) {
	}
}
