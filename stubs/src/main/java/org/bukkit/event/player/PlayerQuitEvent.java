// Stand-in for the Bukkit API (org.bukkit.event.player.PlayerQuitEvent): only the members the plug-in calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

public class PlayerQuitEvent extends PlayerEvent {
	private static final HandlerList handlers = new HandlerList();
	private String message;

	public PlayerQuitEvent(Player p, String m) { super(p); message = m; }
	public String getQuitMessage() { return message; }
	public void setQuitMessage(String m) { message = m; }
	public HandlerList getHandlers() { return handlers; }
	public static HandlerList getHandlerList() { return handlers; }
}
