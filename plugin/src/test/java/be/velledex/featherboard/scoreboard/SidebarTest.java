/*
 * Runs FeatherBoard with its shipped config.yml on one server for the whole class and checks what
 * each player's own scoreboard shows. Each test first rewrites config.yml from the shipped text
 * with a few keys changed, through reload. It then joins players and reads their sidebar through
 * board, polling with await because boards are drawn on later ticks. The tests cover group boards
 * and animation, keeping the board on quit, drawing without antiflicker, hidden lines after other
 * players leave, and per-viewer effects. Each test quits its players.
 */
package be.velledex.featherboard.scoreboard;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.CraftPlayer;
import org.bukkit.craftbukkit.v1_8_R3.CraftScoreboard;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import be.velledex.featherboard.FeatherBoard;

/**
 * Each player sees the board of their group, animated, on the stand-in server with the shipped config.yml
 */
public class SidebarTest {
	private static CraftServer server;
	private static File config;
	/**
	 * The config.yml text as the plugin first wrote it. Every reload starts from it, so keys
	 * changed in one test are back to their shipped values in the next.
	 */
	private static String shipped;

	@BeforeClass
	public static void start() throws Exception {
		File root = Files.createTempDirectory("fb-sidebar").toFile();
		server = CraftServer.start(root);
		assertNotNull(server.loadPlugin(new File(FeatherBoard.class.getProtectionDomain().getCodeSource().getLocation().toURI())));
		config = new File(root, "plugins/FeatherBoard/config.yml");
		// Read straight after loadPlugin, so the plugin has written config.yml by then; otherwise
		// readAllBytes throws and the class setup fails.
		shipped = new String(Files.readAllBytes(config.toPath()), "UTF-8");
	}

	@AfterClass
	public static void stop() {
		server.stop();
	}

	/** The shipped config.yml with these keys changed (key, value, key, value, ...), reloaded as the reload command does */
	static void reload(Object... keysAndValues) throws Exception {
		YamlConfiguration c = new YamlConfiguration();
		c.loadFromString(shipped);
		// Reads the arguments in key and value pairs. An odd count throws on the missing value,
		// and no arguments saves the shipped config unchanged.
		for (int i = 0; i < keysAndValues.length; i += 2)
			c.set((String) keysAndValues[i], keysAndValues[i + 1]);
		c.save(config);
		FeatherBoard.getInstance().loadConfiguration();
	}

	/** What the player's scoreboard shows, without colours */
	static List<String> board(CraftPlayer p) {
		List<String> lines = new ArrayList<>();
		// Reads the sidebar of the scoreboard object currently set on the player, so a board taken
		// off on quit reads as an empty list.
		for (String l : ((CraftScoreboard) p.getScoreboard()).sidebar())
			lines.add(ChatColor.stripColor(l));
		return lines;
	}

	/** Ticks until the board is the expected one (up to 100 ticks), then gives it */
	static List<String> await(CraftPlayer p, String... expected) {
		List<String> want = Arrays.asList(expected);
		// Compares the whole list, both order and count, for up to 20 rounds of 5 ticks (100
		// ticks).
		for (int i = 0; i < 20 && !board(p).equals(want); i++)
			server.tick(5);
		return board(p);
	}

	@Test
	public void eachPlayerSeesTheBoardOfTheirGroup() throws Exception {
		reload();
		CraftPlayer steve = server.join("Steve");
		// The board is still empty 4 ticks after the join and is drawn by tick 6.
		server.tick(4);
		assertEquals(new ArrayList<String>(), board(steve));
		server.tick(2);
		assertEquals("FeatherBoard", board(steve).get(0));
		// Each line reads "text | score", with scores counting down from 2 to 1 under the title.
		assertEquals("Player: Steve | 2", board(steve).get(1));
		assertEquals("Welcome! | 1", board(steve).get(2));
		// The shipped settings leave two teams on the scoreboard; with antiflicker off the
		// plain-objective test expects none.
		assertEquals(2, steve.getScoreboard().getTeams().size());
		List<String> frames = new ArrayList<>();
		// Collects the distinct sidebar snapshots over 25 single ticks. Two or more of them show
		// that the board animates.
		for (int i = 0; i < 25; i++, server.tick(1))
			if (!frames.contains(((CraftScoreboard) steve.getScoreboard()).sidebar().toString()))
				frames.add(((CraftScoreboard) steve.getScoreboard()).sidebar().toString());
		assertTrue(frames.toString(), frames.size() >= 2);

		CraftPlayer alex = server.join("Alex");
		// The staff permission gives the staff board, whose one line is scored 1.
		alex.perm("featherboard.group.staff", true);
		assertEquals(Arrays.asList("Staff", "Player: Alex | 1"), await(alex, "Staff", "Player: Alex | 1"));

		CraftPlayer bob = server.join("Bob");
		bob.setWorld(server.world("disabled_world"));
		// Forty ticks in disabled_world still leave Bob with no board.
		server.tick(40);
		assertEquals(new ArrayList<String>(), board(bob));

		server.quit("Steve");
		server.tick(5);
		// Without keepScoreboardOnQuit, the quit player's scoreboard shows nothing, unlike in the
		// next test.
		assertEquals(new ArrayList<String>(), board(steve));
		server.quit("Alex");
		server.quit("Bob");
	}

	@Test
	public void keepScoreboardOnQuit() throws Exception {
		reload("tweaks.keepScoreboardOnQuit", true);
		CraftPlayer p = server.join("Keeper");
		assertEquals("FeatherBoard", await(p, "FeatherBoard", "Player: Keeper | 2", "Welcome! | 1").get(0));
		server.quit("Keeper");
		server.tick(5);
		// With the tweak on, the lines are still there 5 ticks after the quit.
		assertEquals("Player: Keeper | 2", board(p).get(1));
	}

	@Test
	public void withoutAntiflickerAPlainObjectiveDrawsAndHidesLines() throws Exception {
		// The name line is shown only while the player has fb.see, and an interval of 2 checks it
		// again every 2 ticks.
		reload("antiflicker", false, "boards.default.name.text", Arrays.asList("|visible:{haspermission:fb.see}|&7Seen"),
				"boards.default.name.interval", 2);
		CraftPlayer p = server.join("Plain");
		assertEquals(Arrays.asList("FeatherBoard", "Welcome! | 1"), await(p, "FeatherBoard", "Welcome! | 1"));
		// No teams means the lines are plain objective scores.
		assertTrue(p.getScoreboard().getTeams().isEmpty());
		p.perm("fb.see", true);
		assertEquals(Arrays.asList("FeatherBoard", "Seen | 2", "Welcome! | 1"), await(p, "FeatherBoard", "Seen | 2", "Welcome! | 1"));
		p.perm("fb.see", false);
		assertEquals(Arrays.asList("FeatherBoard", "Welcome! | 1"), await(p, "FeatherBoard", "Welcome! | 1"));
		server.quit("Plain");
	}

	@Test
	public void aHiddenLineShowsAgainAfterOtherPlayersLeave() throws Exception {
		// each player gets an id of their own (the highest plus one), so the third player's quit keeps Bob's entries
		reload("boards.default.name.text", Arrays.asList("|visible:{haspermission:fb.see}|&7Seen"), "boards.default.name.interval", 2);
		server.join("Alex");
		CraftPlayer bob = server.join("Bob");
		server.join("Cid");
		// Bob's board is drawn before Alex and Cid quit, so his entries already exist when their
		// quits are handled.
		assertEquals(Arrays.asList("FeatherBoard", "Welcome! | 1"), await(bob, "FeatherBoard", "Welcome! | 1"));
		server.quit("Alex");
		server.quit("Cid");
		bob.perm("fb.see", true);
		assertEquals(Arrays.asList("FeatherBoard", "Seen | 2", "Welcome! | 1"), await(bob, "FeatherBoard", "Seen | 2", "Welcome! | 1"));
		server.quit("Bob");
	}

	@Test
	public void effectsMakeFramesTickByTickForEachViewer() throws Exception {
		// for and blink make 4 frames, then repeat (placeholder-safe) shows each viewer's own name. The board is sent beside
		// the frame updates (both async), so a frame may be missed once; over 10 rounds each viewer sees every frame
		reload("boards.default.welcome.text", Arrays.asList("<for times=2 variable=i>n$i</for> <blink>!</blink>", "<repeat times=2>{player}</repeat>"),
				"boards.default.welcome.interval", 1);
		List<CraftPlayer> viewers = Arrays.asList(server.join("Sam"), server.join("Ann"));
		server.tick(10);
		List<Set<String>> seen = Arrays.<Set<String>>asList(new HashSet<String>(), new HashSet<String>());
		// Samples row 2, the welcome line under the title and the name line, on 60 single ticks
		// for each viewer.
		for (int i = 0; i < 60; i++, server.tick(1))
			for (int v = 0; v < 2; v++)
				seen.get(v).add(board(viewers.get(v)).get(2));
		for (int v = 0; v < 2; v++)
			assertEquals(new HashSet<String>(Arrays.asList("n0 ! | 1", "n0  | 1", "n1 ! | 1", "n1  | 1", viewers.get(v).getName() + " | 1")), seen.get(v));
		server.quit("Sam");
		server.quit("Ann");
	}
}
