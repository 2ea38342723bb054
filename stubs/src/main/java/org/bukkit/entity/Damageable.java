// Stand-in for the Bukkit API (org.bukkit.entity.Damageable): only the members the plug-in calls.
package org.bukkit.entity;

public interface Damageable extends Entity {
	double getHealth();
	double getMaxHealth();
	void setHealth(double h);
}
