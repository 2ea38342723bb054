// Stand-in for the Bukkit API (org.bukkit.entity.Creature): the type of the stand-in's mobs, so a player is not counted as one.
package org.bukkit.entity;

public interface Creature extends LivingEntity {
}
