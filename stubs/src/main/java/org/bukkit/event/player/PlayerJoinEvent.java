// Stand-in for the Bukkit API (org.bukkit.event.player.PlayerJoinEvent): only the members the plug-in calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

public class PlayerJoinEvent extends PlayerEvent {
	private static final HandlerList handlers = new HandlerList();
	private String message;

	public PlayerJoinEvent(Player p, String m) { super(p); message = m; }
	public String getJoinMessage() { return message; }
	public void setJoinMessage(String m) { message = m; }
	public HandlerList getHandlers() { return handlers; }
	public static HandlerList getHandlerList() { return handlers; }
}
