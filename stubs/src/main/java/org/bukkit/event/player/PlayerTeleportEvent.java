// Stand-in for the Bukkit API (org.bukkit.event.player.PlayerTeleportEvent): only the members the plug-in calls.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

public class PlayerTeleportEvent extends PlayerMoveEvent {
	private static final HandlerList handlers = new HandlerList();

	public PlayerTeleportEvent(Player p, Location from, Location to) { super(p, from, to); }
	public HandlerList getHandlers() { return handlers; }
	public static HandlerList getHandlerList() { return handlers; }
}
