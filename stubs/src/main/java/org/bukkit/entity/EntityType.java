// Stand-in for the Bukkit API (org.bukkit.entity.EntityType): only the members the plug-in calls.
package org.bukkit.entity;

public enum EntityType {
	PLAYER(null, Player.class, false), ZOMBIE("Zombie"), CREEPER("Creeper"), SKELETON("Skeleton"), PIG("Pig"), COW("Cow");

	private final String name;
	private final Class<? extends Entity> clazz;
	private final boolean spawnable;
	/**
	 * Each mob reports Creature as its class, where Bukkit gives each its own interface.
	 */
	EntityType(String name) { this(name, Creature.class, true); }
	EntityType(String name, Class<? extends Entity> clazz, boolean spawnable) { this.name = name; this.clazz = clazz; this.spawnable = spawnable; }
	public Class<? extends Entity> getEntityClass() { return clazz; }
	public String getName() { return name; }
	public boolean isAlive() { return true; }
	public boolean isSpawnable() { return spawnable; }
}
