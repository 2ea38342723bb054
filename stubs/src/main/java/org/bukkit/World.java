// Stand-in for the Bukkit API (org.bukkit.World): only the members the plug-in calls.
package org.bukkit;

import java.util.Collection;
import java.util.List;
import java.util.UUID;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.messaging.PluginMessageRecipient;

public interface World extends PluginMessageRecipient {
	boolean getAllowAnimals();
	boolean getAllowMonsters();
	int getAmbientSpawnLimit();
	int getAnimalSpawnLimit();
	Difficulty getDifficulty();
	Environment getEnvironment();
	long getFullTime();
	Chunk[] getLoadedChunks();
	int getMaxHeight();
	int getMonsterSpawnLimit();
	String getName();
	boolean getPVP();
	int getSeaLevel();
	long getSeed();
	Location getSpawnLocation();
	int getThunderDuration();
	int getWeatherDuration();
	long getTime();
	void setTime(long time);
	UUID getUID();
	int getWaterAnimalSpawnLimit();
	WorldType getWorldType();
	boolean hasStorm();
	boolean isThundering();
	List<Entity> getEntities();
	List<LivingEntity> getLivingEntities();
	List<Player> getPlayers();
	<T extends Entity> Collection<T> getEntitiesByClass(Class<T> c);
	Collection<Entity> getEntitiesByClasses(Class<?>... c);
	Block getBlockAt(int x, int y, int z);
	Block getHighestBlockAt(Location l);

	enum Environment {
		NORMAL(0), NETHER(-1), THE_END(1);
		private final int id;
		Environment(int id) { this.id = id; }
		public int getId() { return id; }
	}
}
