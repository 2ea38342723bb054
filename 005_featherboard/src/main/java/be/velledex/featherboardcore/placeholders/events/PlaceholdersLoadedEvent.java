package be.velledex.featherboardcore.placeholders.events;

import be.velledex.featherboardcore.events.BaseEvent;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * Fired once every placeholder group is loaded
 */
public class PlaceholdersLoadedEvent extends BaseEvent {

	public PlaceholdersLoadedEvent(Plugin plugin) {
		Bukkit.getPluginManager().callEvent(this);
	}
}
