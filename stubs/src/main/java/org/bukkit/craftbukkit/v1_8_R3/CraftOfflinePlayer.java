// Stand-in for the game server (CraftBukkit's CraftOfflinePlayer): a player known by name and uuid, online or not.
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class CraftOfflinePlayer implements OfflinePlayer {
	final CraftServer server;
	final UUID id;
	final String name;
	volatile long firstPlayed, lastPlayed;

	CraftOfflinePlayer(CraftServer server, UUID id, String name) { this.server = server; this.id = id; this.name = name; }

	public Location getBedSpawnLocation() { return null; }
	public long getFirstPlayed() { return firstPlayed; }
	public long getLastPlayed() { return lastPlayed; }
	public String getName() { return name; }
	public Player getPlayer() { return server.getPlayer(id); }
	public UUID getUniqueId() { return id; }
	public boolean isOnline() { return getPlayer() != null; }
	public boolean hasPlayedBefore() { return firstPlayed > 0; }
	/**
	 * Always false in this stub; CraftBukkit checks the server's ban list, and isWhitelisted its
	 * whitelist.
	 */
	public boolean isBanned() { return false; }
	public boolean isWhitelisted() { return false; }
	public boolean isOp() { return server.ops.contains(id); }
	public void setOp(boolean b) { if (b) server.ops.add(id); else server.ops.remove(id); }
	@Override public boolean equals(Object o) { return o instanceof OfflinePlayer && id.equals(((OfflinePlayer) o).getUniqueId()); }
	@Override public int hashCode() { return id.hashCode(); }
	@Override public String toString() { return getClass().getSimpleName() + "[UUID=" + id + "]"; }
}
