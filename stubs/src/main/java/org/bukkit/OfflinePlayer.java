// Stand-in for the Bukkit API (org.bukkit.OfflinePlayer): only the members the plug-in calls.
package org.bukkit;

import java.util.UUID;
import org.bukkit.entity.Player;
import org.bukkit.permissions.ServerOperator;

public interface OfflinePlayer extends ServerOperator {
	Location getBedSpawnLocation();
	long getFirstPlayed();
	long getLastPlayed();
	String getName();
	Player getPlayer();
	UUID getUniqueId();
	boolean isOnline();
	boolean hasPlayedBefore();
	boolean isBanned();
	boolean isWhitelisted();
}
