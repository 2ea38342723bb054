/*
 * Builds the built-in server, player, world, entity, statistic, compass, unicode and memory groups
 * against a proxied server with two worlds and two online players, then checks their replaced
 * text. Alice is in the overworld, which holds one entity, and has every permission; Bob is in the
 * nether, which holds none. Proxies come from ServicePlaceholdersTest.proxy, so a method missing
 * from an answers map returns null.
 */
package be.velledex.featherboardcore.placeholders;

import static be.velledex.featherboardcore.placeholders.ServicePlaceholdersTest.proxy;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Statistic;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The server, player and world groups, for two players in different worlds
 */
public class ServerPlaceholdersTest {
	private Player alice;
	private Player bob;

	private static World world(String name, long time, Entity... entities) {
		Map<String, Object> answers = new HashMap<String, Object>();
		answers.put("getName", name);
		answers.put("getTime", time);
		// getEntitiesByClass returns this list whatever class is asked for, so the overworld's one
		// entity counts as a pig.
		answers.put("getEntitiesByClass", Arrays.asList(entities));
		return proxy(World.class, answers);
	}

	private static Player player(String name, Location location, double health, int deaths) {
		Map<String, Object> answers = new HashMap<String, Object>();
		answers.put("getName", name);
		answers.put("getUniqueId", UUID.randomUUID());
		answers.put("isOnline", true);
		answers.put("getLocation", location);
		answers.put("getWorld", location.getWorld());
		answers.put("getHealth", health);
		answers.put("getGameMode", GameMode.SURVIVAL);
		// The same count answers any statistic asked for, which is all {stat_deaths} reads.
		answers.put("getStatistic", deaths);
		// Alice gets true for every permission asked; Bob gets false.
		answers.put("hasPermission", name.equals("Alice"));
		return proxy(Player.class, answers);
	}

	@Before
	public void server() {
		World world = world("world", 6000, proxy(Entity.class, new HashMap<String, Object>()));
		World nether = world("world_nether", 18000);
		// Alice's x 10.5 and z -3.2 show as 10 and -4, so coordinates are floored. Bob's health
		// 9.6 shows as 10, and as 48 percent because 9.6 of 20 is 48.
		alice = player("Alice", new Location(world, 10.5, 64, -3.2, -90, 0), 20, 1);
		bob = player("Bob", new Location(nether, -7, 30, 8, 0, 0), 9.6, 4);
		Map<String, Object> server = new HashMap<String, Object>();
		server.put("getOnlinePlayers", Arrays.asList(alice, bob));
		server.put("getMaxPlayers", 20);
		server.put("getWorlds", Arrays.asList(world, nether));
		// getPlugins returns an empty array, so the manager lists no plug-ins.
		server.put("getPluginManager", proxy(PluginManager.class, Collections.<String, Object> singletonMap("getPlugins", new Plugin[0])));
		Bukkit.setServer(proxy(Server.class, server));
		Placeholder.clear();
		// Nothing registers these groups after they are built, yet the tests find their
		// placeholders, so construction alone registers each one.
		new BukkitPlaceholders(null);
		new PlayerPlaceholders(null);
		new WorldPlaceholder(null);
		new EntitiesPlaceholder(null);
		new StatisticsPlaceholder(null);
		new CompassPlaceholder(null);
		new UnicodePlaceholder(null);
		new MemoryPlaceholder(null);
	}

	@After
	public void stop() {
		Bukkit.setServer(null);
	}

	private static String text(String text, Player player) {
		return Placeholder.replacePlaceholders(text, player);
	}

	@Test
	public void bukkit() {
		// {players} puts a comma after each name, giving Alice,Bob, and {worldscount} counts
		// getWorlds.
		assertEquals("2/20 Alice,Bob, 2", text("{onlineplayers}/{maxplayers} {players} {worldscount}", alice));
	}

	@Test
	public void player() {
		String line = "{player} {world} {health} {health_percentage} {gamemode} {x} {z} {haspermission:fb.test}";
		assertEquals("Alice world 20 100 SURVIVAL 10 -4 true", text(line, alice));
		assertEquals("Bob world_nether 10 48 SURVIVAL -7 8 false", text(line, bob));
	}

	@Test
	public void worldAndEntities() {
		assertEquals("6000 18000 1 0 1", text("{world_time} {world_nether_time} {entities_world_pig} {entities_world_nether_pig} {entities_pig}", alice));
	}

	@Test
	public void statisticsCompassUnicode() {
		assertEquals("1 4", text("{stat_deaths}", alice) + " " + text("{stat_deaths}", bob));
		// Rotation is yaw plus 180 on a 0 to 360 scale: Alice's -90 gives 90 and Bob's 0 gives
		// 180. Carl's -630 gives -450, which is 270, the same as Dave's 90.
		assertEquals("90 180", text("{rotation}", alice) + " " + text("{rotation}", bob));
		// A yaw two turns past -180..180 shows as the same heading
		Player turned = player("Carl", new Location(alice.getWorld(), 0, 64, 0, -630, 0), 20, 0);
		assertEquals(text("{rotation} {compass}", player("Dave", new Location(alice.getWorld(), 0, 64, 0, 90, 0), 20, 0)),
				text("{rotation} {compass}", turned));
		assertEquals("\u2665 \u263a \u255d\u2550", text("{3} {1} {188}{205}", alice));
	}

	@Test
	public void memory() {
		// Max memory in whole mebibytes, by two integer divisions by 1024.
		assertEquals(Runtime.getRuntime().maxMemory() / 1024 / 1024 + "", text("{maxram}", null));
	}
}
