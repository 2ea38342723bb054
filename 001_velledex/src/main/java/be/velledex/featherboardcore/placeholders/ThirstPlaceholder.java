/*
 * Exposes the Thirst plugin's per-player thirst level as an Integer placeholder that needs a
 * player object, conditioned on the Thirst plugin; the plugin instance is looked up later in
 * initialize and read by the replacer.
 */
package be.velledex.featherboardcore.placeholders;

import com.hmmcrunchy.thirst.Thirst;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class ThirstPlaceholder extends Placeholder {

	/**
	 * Stays null until initialize runs; the replacer reads it on each evaluation.
	 */
	private Thirst thirst = null;

	public ThirstPlaceholder(Plugin plugin) {
		super(plugin, "thirst");

		addCondition(ConditionType.PLUGIN, "Thirst");

		setDescription("Thrist");
		setPluginURL("http://www.spigotmc.org/resources/thirst.3316/");

		addPlaceholder("thirst_thirst", "Thirst - thirst level", new OnlinePlaceholderReplacer(Integer.class) {

			@Override
			public Object getResult(String name, Player player) {
				return getThirstLevel(name, player);
			}

			public Integer getThirstLevel(String name, Player player) {
				return thirst.checkthirst(player);
			}

		});

		registerPlaceHolder(this);
	}

	@Override
	public void initialize() {
		// The plugin is found by name and cast, so the lookup name must match the Thirst plugin.
		thirst = (Thirst) Bukkit.getPluginManager().getPlugin("Thirst");
	}
}
