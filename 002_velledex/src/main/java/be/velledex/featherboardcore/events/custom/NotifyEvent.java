package be.velledex.featherboardcore.events.custom;

import be.velledex.featherboardcore.events.BaseEvent;

import org.bukkit.Bukkit;

/**
 * Event that is fired as soon as it is constructed
 */
public class NotifyEvent extends BaseEvent {
	/**
	 * Listeners run inside this constructor, before any subclass constructor assigns its fields.
	 */
	public NotifyEvent() {
		Bukkit.getPluginManager().callEvent(this);
	}
}
