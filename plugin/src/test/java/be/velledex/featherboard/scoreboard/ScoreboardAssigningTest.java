/*
 * Checks which board FeatherBoard puts in a player's sidebar under each scoreboard-assigning mode:
 * permission, world, time, group, none and a placeholder. One server runs for the whole class,
 * started with a Vault data file that puts the player Grouped in group vip. Each test rewrites the
 * boards section of config.yml through boards, which reloads the plugin, and then joins its
 * players. Boards are drawn on later ticks, so every check polls through title until the expected
 * title shows or the ticks run out. Each test quits the players it joined.
 */
package be.velledex.featherboard.scoreboard;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.CraftPlayer;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import be.velledex.featherboard.FeatherBoard;

/**
 * Which board a player gets under each scoreboard-assigning mode (PERMISSION is the shipped one, see SidebarTest)
 */
public class ScoreboardAssigningTest {
	private static CraftServer server;
	private static File config;

	@BeforeClass
	public static void start() throws Exception {
		// The temporary directory is the server's root folder. The Vault data is saved under it
		// before CraftServer.start runs.
		File root = Files.createTempDirectory("fb-assigning").toFile();
		YamlConfiguration vault = new YamlConfiguration();
		vault.set("players.Grouped.groups", Arrays.asList("vip"));
		vault.save(new File(root, "plugins/Vault/data.yml"));
		server = CraftServer.start(root);
		// Loads the plugin from the code source FeatherBoard's class came from. If loadPlugin
		// returns null, the class setup fails and no test runs.
		assertNotNull(server.loadPlugin(new File(FeatherBoard.class.getProtectionDomain().getCodeSource().getLocation().toURI())));
		config = new File(root, "plugins/FeatherBoard/config.yml");
	}

	@AfterClass
	public static void stop() {
		server.stop();
	}

	/** Boards titled by their names, under this assigning mode */
	private static void boards(String assigning, String... names) throws Exception {
		YamlConfiguration c = YamlConfiguration.loadConfiguration(config);
		// Removing boards first drops every board an earlier test wrote, so only the names given
		// here exist, in the order they are set.
		c.set("boards", null);
		for (String name : names)
			c.set("boards." + name + ".title.text", Arrays.asList(name));
		c.set("scoreboard-assigning", assigning);
		c.save(config);
		// The plugin reads the rewritten file at once, so the join that follows already uses these
		// boards.
		FeatherBoard.getInstance().loadConfiguration();
	}

	/** The title the player sees once it is the expected one, or after 100 ticks ("" for none) */
	private static String title(String name, String expected) {
		String title = "";
		// Stops as soon as the title equals expected. Otherwise it runs 20 rounds of 5 ticks, 100
		// ticks in all, and returns the last title seen so the failing assertEquals shows it.
		for (int i = 0; i < 20 && !title.equals(expected); i++) {
			server.tick(5);
			List<String> board = server.sidebar(name);
			// An empty sidebar reads as "", so expecting "" checks that no board is shown. Colours
			// are stripped so titles compare as plain text.
			title = board.isEmpty() ? "" : ChatColor.stripColor(board.get(0));
		}
		return title;
	}

	@Test
	public void permissionChoosesTheFirstBoardAndFollowsChanges() throws Exception {
		// staff is listed before default. The op alone sees default; granting
		// featherboard.group.staff switches to staff, and revoking it brings default back.
		boards("PERMISSION", "staff", "default");
		CraftPlayer p = server.join("Climber");
		p.setOp(true);
		assertEquals("default", title("Climber", "default"));
		p.perm("featherboard.group.staff", true);
		assertEquals("staff", title("Climber", "staff"));
		p.perm("featherboard.group.staff", false);
		assertEquals("default", title("Climber", "default"));
		server.quit("Climber");
	}

	@Test
	public void aLineShownAgainAfterHidingKeepsItsScore() throws Exception {
		boards("PERMISSION", "default");
		YamlConfiguration c = YamlConfiguration.loadConfiguration(config);
		// |7| gives A and B the score 7, |hide| hides the frame H, and C has no score tag. An
		// interval of 10 moves to the next frame every 10 ticks.
		c.set("boards.default.line.text", Arrays.asList("|7|A", "|hide|H", "|7|B", "C"));
		c.set("boards.default.line.interval", 10);
		c.save(config);
		FeatherBoard.getInstance().loadConfiguration();
		server.join("Hider").setOp(true);
		String line = "";
		// Polls row 1, the line under the title, for up to 40 rounds of 5 ticks (200 ticks) until
		// frame C shows.
		for (int i = 0; i < 40 && !line.startsWith("C"); i++) {
			server.tick(5);
			List<String> board = server.sidebar("Hider");
			line = board.size() > 1 ? ChatColor.stripColor(board.get(1)) : "";
		}
		// As a line never hidden does, the unscored frame keeps the score 7
		assertEquals("C | 7", line);
		server.quit("Hider");
	}

	@Test
	public void worldNamesTheBoard() throws Exception {
		// The world "Mine" picks the board "mine", so world names match boards whatever their
		// case. A world with no board of its name shows none.
		boards("WORLD", "mine", "world");
		CraftPlayer p = server.join("Walker");
		assertEquals("world", title("Walker", "world"));
		p.setWorld(server.world("Mine"));
		assertEquals("mine", title("Walker", "mine"));
		p.setWorld(server.world("elsewhere"));
		assertEquals("", title("Walker", ""));
		server.quit("Walker");
	}

	@Test
	public void timeChoosesDayOrNight() throws Exception {
		// A world time of 1000 gives the day board and 13000 gives the night board, whatever their
		// order in the config.
		boards("TIME", "night", "day");
		server.world("world").setTime(1000);
		server.join("Sleeper");
		assertEquals("day", title("Sleeper", "day"));
		server.world("world").setTime(13000);
		assertEquals("night", title("Sleeper", "night"));
		server.quit("Sleeper");
	}

	@Test
	public void permissionGroupNamesTheBoard() throws Exception {
		// The mode written in lower case still works. Ungrouped has no group in the Vault data, so
		// they get no board even though a board named default exists.
		boards("group", "default", "vip");
		server.join("Grouped");
		server.join("Ungrouped");
		assertEquals("vip", title("Grouped", "vip"));
		assertEquals("", title("Ungrouped", ""));
		server.quit("Grouped");
		server.quit("Ungrouped");
	}

	@Test
	public void noneShowsNoBoard() throws Exception {
		boards("NONE", "default");
		server.join("Nobody").setOp(true);
		// Gives the plugin 20 ticks to draw a board before the check that none is shown.
		server.tick(20);
		assertEquals("", title("Nobody", ""));
		server.quit("Nobody");
	}

	@Test
	public void placeholderTrueShowsTheFirstBoard() throws Exception {
		// A mode given as a placeholder shows the first board when it resolves true and no board
		// when it resolves false.
		boards("{haspermission:fb.test}", "first", "second");
		server.join("Allowed").perm("fb.test", true);
		server.join("Denied");
		assertEquals("first", title("Allowed", "first"));
		assertEquals("", title("Denied", ""));
		server.quit("Allowed");
		server.quit("Denied");
	}
}
