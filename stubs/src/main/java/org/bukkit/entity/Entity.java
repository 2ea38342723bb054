// Stand-in for the Bukkit API (org.bukkit.entity.Entity): only the members the plug-in calls.
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.Location;
import org.bukkit.World;

public interface Entity {
	Location getLocation();
	World getWorld();
	UUID getUniqueId();
	EntityType getType();
	int getEntityId();
	String getCustomName();
	boolean teleport(Location l);
}
