// Stand-in for the Bukkit API (org.bukkit.event.player.PlayerMoveEvent): only the members the plug-in calls.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

public class PlayerMoveEvent extends PlayerEvent {
	private static final HandlerList handlers = new HandlerList();
	/**
	 * These are fixed and the event is not cancellable, while Bukkit allows setTo and cancelling.
	 */
	private final Location from, to;

	public PlayerMoveEvent(Player p, Location from, Location to) { super(p); this.from = from; this.to = to; }
	public Location getFrom() { return from; }
	public Location getTo() { return to; }
	public HandlerList getHandlers() { return handlers; }
	public static HandlerList getHandlerList() { return handlers; }
}
