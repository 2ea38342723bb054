/*
 * Publishes memory figures taken from a MemoryStats object as four offline placeholders: total,
 * free, max and used memory. The replacers ignore the player and read the shared ramStats field
 * each time they run, so the field must hold an instance before any of them is evaluated.
 */
package be.velledex.featherboardcore.placeholders;

import be.velledex.featherboardcore.monitor.MemoryStats;

import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.Plugin;

public class MemoryPlaceholder extends Placeholder {

	/**
	 * Assigned at the end of the constructor; every replacer dereferences it on each call.
	 */
	private MemoryStats ramStats = null;

	public MemoryPlaceholder(Plugin plugin) {
		super(plugin, "memory");

		// Each value is turned into text by concatenating with "", so the number shows exactly as
		// MemoryStats returns it.
		addOfflinePlaceholder("totalram", "Total ram available", false, new PlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				return ramStats.getTotalMemory() + "";
			}
		});

		addOfflinePlaceholder("freeram", "Free ram available", false, new PlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				return ramStats.getFreeMemory() + "";
			}
		});

		addOfflinePlaceholder("maxram", "Max allocated ram available", false, new PlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				return ramStats.getMaxMemory() + "";
			}
		});

		addOfflinePlaceholder("usedram", "Used ram", false, new PlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, OfflinePlayer player) {
				// Used memory comes straight from MemoryStats; this class does no arithmetic on
				// the figures.
				return ramStats.getUsedMemory() + "";
			}
		});

		registerPlaceHolder(this);
		// Assigned after registerPlaceHolder, so a replacer run from inside that call would still
		// see ramStats as null.
		ramStats = new MemoryStats();
	}

	@Override
	public void initialize() {

	}

}
