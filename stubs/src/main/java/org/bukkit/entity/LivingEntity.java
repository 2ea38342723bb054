// Stand-in for the Bukkit API (org.bukkit.entity.LivingEntity): only the members the plug-in calls.
package org.bukkit.entity;

import org.bukkit.Location;

public interface LivingEntity extends Entity, Damageable {
	int getRemainingAir();
	int getMaximumAir();
	Location getEyeLocation();
	Player getKiller();
}
