/*
 * Registers entity-count placeholders for every entity type. Each type gets one key per world
 * loaded when the constructor runs, named entities_<world>_<type> in lower case, plus a
 * server-wide key entities_<type>. Both replacers hold the same code: on every call they scan all
 * types and worlds, counting afresh, and return the count for whichever key was requested. The
 * group registers itself at the end of the constructor, and initialize does nothing.
 */
package be.velledex.featherboardcore.placeholders;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.plugin.Plugin;

public class EntitiesPlaceholder extends Placeholder {

	public EntitiesPlaceholder(Plugin plugin) {
		super(plugin, "entities");
		for (EntityType entityType : EntityType.values()) {
			for (World world : Bukkit.getWorlds()) {
				// Example: a world named World_Nether and type ZOMBIE give the key
				// entities_world_nether_zombie, described as "Amount of zombie in world
				// World_Nether".
				addOfflinePlaceholder("entities_" + world.getName().toLowerCase() + "_"
						+ entityType.name().toLowerCase(),
						"Amount of " + entityType.name().toLowerCase() + " in world " + world.getName(),
						false, new PlaceholderReplacer() {

							@Override
							public String getResult(String placeholder, OfflinePlayer player) {
								// Counts each type's entity class in each world. A per-world key
								// returns as soon as its world is reached. A server key returns
								// the sum over all worlds, e.g. 3 plus 2 gives "5". Keys are
								// compared ignoring case.
								try {
									for (EntityType entityType : EntityType.values()) {
										int total = 0;
										for (World world : Bukkit.getWorlds()) {
											int worldtotal = world
													.getEntitiesByClass(entityType.getEntityClass()).size();
									
											if (placeholder.equalsIgnoreCase(
													"entities_" + world.getName().toLowerCase() + "_"
															+ entityType.name().toLowerCase())) {
												return worldtotal + "";
											}
											total += worldtotal;
										}
										if (placeholder
												.equalsIgnoreCase("entities_" + entityType.name().toLowerCase())) {
											return total + "";
										}
									}
								} catch (Exception e) {
									
								}
								// Reached when no key matches or any exception is thrown during
								// the scan.
								return "0";
							}
						});
			}
			// Server-wide key, added once per type after that type's per-world keys.
			addOfflinePlaceholder("entities_" + entityType.name().toLowerCase(),
					"Amount of " + entityType.name().toLowerCase() + " in the server", false,
					new PlaceholderReplacer() {

						@Override
						public String getResult(String placeholder, OfflinePlayer player) {
							try {
								for (EntityType entityType : EntityType.values()) {
									int total = 0;
									for (World world : Bukkit.getWorlds()) {
										int worldtotal = world.getEntitiesByClass(entityType.getEntityClass())
												.size();
										if (placeholder
												.equalsIgnoreCase("entities_" + world.getName().toLowerCase()
														+ "_" + entityType.name().toLowerCase())) {
											return worldtotal + "";
										}
										total += worldtotal;
									}
									if (placeholder
											.equalsIgnoreCase("entities_" + entityType.name().toLowerCase())) {
										return total + "";
									}
								}
							} catch (Exception e) {
								
							}
							return "0";
						}
					});
		}

		registerPlaceHolder(this);
	}

	@Override
	public void initialize() {
		
	}
	
}
