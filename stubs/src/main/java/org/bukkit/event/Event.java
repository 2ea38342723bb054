// Stand-in for the Bukkit API (org.bukkit.event.Event): only the members the plug-in calls.
package org.bukkit.event;

public abstract class Event {
	private final boolean async;

	public Event() { this(false); }
	public Event(boolean async) { this.async = async; }
	public abstract HandlerList getHandlers();
	public String getEventName() { return getClass().getSimpleName(); }
	public boolean isAsynchronous() { return async; }
}
