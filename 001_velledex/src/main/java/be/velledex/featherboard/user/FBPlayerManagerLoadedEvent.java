/*
 * Signals that the player manager has loaded; constructing one dispatches it immediately.
 */
package be.velledex.featherboard.user;

import be.velledex.featherboardcore.events.BaseEvent;

import org.bukkit.Bukkit;

/**
 * Player manager loaded event
 */

public class FBPlayerManagerLoadedEvent extends BaseEvent {

	public FBPlayerManagerLoadedEvent() {
		Bukkit.getPluginManager().callEvent(this);
	}

}
