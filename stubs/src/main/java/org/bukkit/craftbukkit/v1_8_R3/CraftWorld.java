// Stand-in for the game server (CraftBukkit's CraftWorld): a world without terrain (stone below y 64, air above) whose entities are its players.
package org.bukkit.craftbukkit.v1_8_R3;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import org.bukkit.Chunk;
import org.bukkit.Difficulty;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.WorldType;
import org.bukkit.block.Biome;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class CraftWorld implements World {
	private final CraftServer server;
	private final String name;
	private final Environment environment;
	private final UUID uid;
	volatile long fullTime;
	/** Weather, settable by tests. */
	public volatile boolean storm, thundering;

	CraftWorld(CraftServer server, String name, Environment environment) {
		this.server = server; this.name = name; this.environment = environment;
		// The UID follows from the name alone, so a world of a given name has the same UID in
		// every run, whereas CraftBukkit keeps a random UID saved with the world.
		uid = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
	}

	public boolean getAllowAnimals() { return true; }
	public boolean getAllowMonsters() { return true; }
	public int getAmbientSpawnLimit() { return 15; }
	public int getAnimalSpawnLimit() { return 15; }
	public Difficulty getDifficulty() { return Difficulty.EASY; }
	public Environment getEnvironment() { return environment; }
	public long getFullTime() { return fullTime; }

	/**
	 * Always the single chunk at 0,0.
	 */
	public Chunk[] getLoadedChunks() {
		return new Chunk[] { new Chunk() {
			public int getX() { return 0; }
			public int getZ() { return 0; }
			public World getWorld() { return CraftWorld.this; }
		} };
	}

	public int getMaxHeight() { return 256; }
	public int getMonsterSpawnLimit() { return 70; }
	public String getName() { return name; }
	public boolean getPVP() { return true; }
	public int getSeaLevel() { return 64; }
	public long getSeed() { return name.hashCode(); }
	public Location getSpawnLocation() { return new Location(this, 0.5, 64, 0.5); }
	public int getThunderDuration() { return 0; }
	public int getWeatherDuration() { return 0; }
	public long getTime() { return fullTime % 24000; }
	public void setTime(long time) { fullTime += ((time - fullTime) % 24000 + 24000) % 24000; }
	public UUID getUID() { return uid; }
	public int getWaterAnimalSpawnLimit() { return 5; }
	public WorldType getWorldType() { return WorldType.NORMAL; }
	public boolean hasStorm() { return storm; }
	public boolean isThundering() { return thundering; }
	public List<Entity> getEntities() { return new ArrayList<Entity>(getPlayers()); }
	public List<LivingEntity> getLivingEntities() { return new ArrayList<LivingEntity>(getPlayers()); }

	public List<Player> getPlayers() {
		List<Player> out = new ArrayList<>();
		for (Player p : server.getOnlinePlayers()) if (p.getWorld() == this) out.add(p);
		return out;
	}

	public <T extends Entity> Collection<T> getEntitiesByClass(Class<T> c) {
		List<T> out = new ArrayList<>();
		for (Player p : getPlayers()) if (c.isInstance(p)) out.add(c.cast(p));
		return out;
	}

	public Collection<Entity> getEntitiesByClasses(Class<?>... cs) {
		List<Entity> out = new ArrayList<>();
		for (Player p : getPlayers()) for (Class<?> c : cs) if (c.isInstance(p)) { out.add(p); break; }
		return out;
	}

	public Block getBlockAt(final int x, final int y, final int z) {
		return new Block() {
			public Material getType() { return y < 64 ? Material.STONE : Material.AIR; }
			public int getX() { return x; }
			public int getY() { return y; }
			public int getZ() { return z; }
			public World getWorld() { return CraftWorld.this; }
			public Biome getBiome() { return Biome.PLAINS; }
			public byte getLightLevel() { return (byte) (y < 64 ? 0 : 15); }
		};
	}

	public Block getHighestBlockAt(Location l) { return getBlockAt(l.getBlockX(), 64, l.getBlockZ()); }

	public void sendPluginMessage(Plugin source, String channel, byte[] message) {
		for (Player p : getPlayers()) p.sendPluginMessage(source, channel, message);
	}

	/**
	 * Always empty here, unlike CraftBukkit, which gathers the channels its players listen on.
	 */
	public Set<String> getListeningPluginChannels() { return new HashSet<>(); }
	@Override public String toString() { return "CraftWorld{name=" + name + "}"; }
}
