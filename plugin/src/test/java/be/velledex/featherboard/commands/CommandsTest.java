/*
 * Runs each /featherboard sub command against one server that all tests share. The server is
 * started once, next to a local paste service on port 8089, and each test checks the chat or
 * console lines its command brings. The run helper counts the lines before dispatch and returns
 * only the new ones, stripped of colour. title polls the sidebar's first line, and op joins a
 * player as operator. Because the server is shared, each test joins a player name of its own, so
 * the boards of one test do not touch another.
 */
package be.velledex.featherboard.commands;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.craftbukkit.v1_8_R3.CraftPlayer;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.inventory.Inventory;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import be.velledex.featherboardcore.lang.LanguageManager;
import standin.paste.PasteServer;

/**
 * Each sub command of /featherboard as a player (or the console) types it on the stand-in server
 */
public class CommandsTest {
	private static CraftServer server;
	private static PasteServer paste;
	private static File data;

	@BeforeClass
	public static void start() throws Exception {
		// config.yml's debug.paste-url points at this port
		paste = new PasteServer(8089, null);
		File root = Files.createTempDirectory("fb-commands").toFile();
		server = CraftServer.start(root);
		assertNotNull(server.loadPlugin(new File(MainCommand.class.getProtectionDomain().getCodeSource().getLocation().toURI())));
		data = new File(root, "plugins/FeatherBoard");
	}

	@AfterClass
	public static void stop() {
		server.stop();
		paste.stop();
	}

	/** Runs the command and answers the chat lines it brought, without colours */
	private static String run(Object sender, String command) {
		// A String sender is a player name whose messages are read; any other sender, such as the
		// console sender, reads the console lines.
		String name = sender instanceof String ? (String) sender : "";
		// Counting first lets subList return only the lines this command added; e.g. 3 lines
		// before and 5 after gives the last 2.
		int before = name.equals("") ? server.console().size() : server.messages(name).size();
		server.dispatch(sender, command);
		// 10 ticks let work the command hands to later ticks answer before the lines are read.
		server.tick(10);
		List<String> lines = name.equals("") ? server.console() : server.messages(name);
		return ChatColor.stripColor(String.join("\n", lines.subList(before, lines.size())));
	}

	private static void says(Object sender, String command, String expected) {
		String said = run(sender, command);
		assertTrue(said, said.contains(expected));
	}

	/** The board's title once it is the expected one, or what shows after 5 s */
	private static String title(String name, String expected) {
		String title = "";
		// Same polling as above: at most 20 rounds of 5 ticks, stopping as soon as the title
		// matches.
		for (int i = 0; i < 20 && !title.equals(expected); i++) {
			server.tick(5);
			title = server.sidebar(name).isEmpty() ? "" : ChatColor.stripColor(server.sidebar(name).get(0));
		}
		return title;
	}

	private static CraftPlayer op(String name) {
		CraftPlayer p = server.join(name);
		p.setOp(true);
		server.tick(10);
		return p;
	}

	@Test
	public void toggleOnAndOffSwitchTheBoard() {
		server.join("Toggler");
		server.tick(10);
		assertEquals("FeatherBoard", title("Toggler", "FeatherBoard"));
		says("Toggler", "featherboard toggle", "Scoreboard toggled off!");
		assertTrue(server.sidebar("Toggler").isEmpty());
		says("Toggler", "fb toggle", "Scoreboard toggled on!");
		assertEquals("FeatherBoard", title("Toggler", "FeatherBoard"));
		says("Toggler", "fb off", "Scoreboard toggled off!");
		assertTrue(server.sidebar("Toggler").isEmpty());
		// With -s no reply line is sent back, so the new text is empty.
		assertEquals("", run("Toggler", "fb off -s"));
		says("Toggler", "fb on", "Scoreboard toggled on!");
		assertEquals("FeatherBoard", title("Toggler", "FeatherBoard"));
	}

	@Test
	public void guiListsTheBoardsAndAClickShowsOne() {
		CraftPlayer p = op("Chooser");
		// The updater switches only a player it already tracks (once their board changed a frame); an untracked
		// player whose group changes gets an update of a board never drawn
		server.tick(40);
		p.perm("featherboard.group.staff", true);
		run("Chooser", "fb gui");
		Inventory menu = p.getOpenInventory().getTopInventory();
		assertEquals("Scoreboards", ChatColor.stripColor(menu.getTitle()));
		int staff = 0;
		// The slot of the staff item is found by its display name, not assumed from the menu's
		// order.
		while (!"staff".equals(ChatColor.stripColor(menu.getItem(staff).getItemMeta().getDisplayName())))
			staff++;
		p.click(staff);
		server.tick(10);
		assertEquals("Staff", title("Chooser", "Staff"));
	}

	@Test
	public void placeholdersListsPages() {
		op("Lister");
		String page = run("Lister", "fb placeholders");
		// Page one lists entries 1-9; page 999 lies past the end and gets the not-found message.
		assertTrue(page, page.contains("Placeholders showing 1-9"));
		says("Lister", "fb placeholders 999", "Page not found!");
	}

	@Test
	public void statusShowsTheSendersScoreboard() {
		op("Watcher");
		String status = run("Watcher", "fb status");
		assertTrue(status, status.contains("FeatherBoard status:") && status.contains("Watcher scoreboard hash: ")
				&& status.contains("Objectives:") && status.contains("Teams:"));
	}

	@Test
	public void debugPostsTheReportToThePasteService() {
		String answer = run(server.getConsoleSender(), "fb debug");
		assertTrue(answer, answer.contains("Debug file: http://127.0.0.1:8089/"));
		// Pulls the numeric id that follows the paste URL; (?s) lets .* cross line breaks in the
		// multi-line answer.
		String id = answer.replaceAll("(?s).*Debug file: http://127.0.0.1:8089/(\\d+).*", "$1");
		assertTrue(paste.get(id).contains("PLUGINS") && paste.get(id).contains("FeatherBoard"));
	}

	@Test
	public void toggleOfANameNeverSeenChangesNoBoard() {
		op("Sender");
		server.join("Target");
		assertEquals("FeatherBoard", title("Sender", "FeatherBoard"));
		// A name that was never seen gets no reply line at all, and the sender's own board stays.
		assertEquals("", run("Sender", "fb toggle Ghost"));
		assertEquals("", run("Sender", "fb off Ghost"));
		assertEquals("FeatherBoard", title("Sender", "FeatherBoard"));
		// The reply is not checked; only Target's sidebar, which must go empty, and Sender's
		// title, which must stay.
		run("Sender", "fb off Target");
		assertTrue(server.sidebar("Target").isEmpty());
		assertEquals("FeatherBoard", title("Sender", "FeatherBoard"));
	}

	@Test
	public void reloadWithACooldownAndForced() throws Exception {
		op("Reloader");
		says("Reloader", "fb reload -f", "Configuration reloaded!");
		// The command enables it again on the server's thread before it answers, and it draws the boards again
		assertTrue(server.getPluginManager().isPluginEnabled("FeatherBoard"));
		assertEquals("FeatherBoard", title("Reloader", "FeatherBoard"));
		// The first plain reload after the forced one still passes, while the one straight after
		// it gets the wait message.
		says("Reloader", "fb reload", "Configuration reloaded!");
		says("Reloader", "fb reload", "Please wait 5 seconds between reloads.");
	}

	@Test
	public void generateBBCodeWritesThePlaceholderList() {
		op("Writer");
		run("Writer", "fb generatebbcode");
		assertTrue(new File(data, "placeholders.txt").isFile());
	}

	@Test
	public void parseShowsTheFramesForTheSender() {
		op("Parser");
		String parsed = run("Parser", "fb parse Hi {player}");
		assertTrue(parsed, parsed.contains("1: Hi Parser"));
	}

	@Test
	public void showAndHideANamedBoard() {
		op("Shown");
		says("Shown", "fb show staff", "Scoreboard has been set");
		assertEquals("Staff", title("Shown", "Staff"));
		says("Shown", "fb hide staff", "Scoreboard has been hidden");
		assertEquals("FeatherBoard", title("Shown", "FeatherBoard"));
	}

	@Test
	public void helpAndTheFrameworksDefaults() {
		op("Helped");
		String help = run("Helped", "fb");
		assertTrue(help, help.contains("/fb toggle - Toggle the scoreboard") && help.contains("/fb about - About the plugin"));
		// fb with no sub command gives exactly the same text as fb help.
		assertEquals(help, run("Helped", "fb help"));
		says("Helped", "fb about", "FeatherBoard v3.0.0");
		says("Helped", "fb permissions", "featherboard.toggle - TRUE");
		says("Helped", "fb changelog", "No items found!");
		// Both uploads go to the local paste service started in start, so each answer carries its
		// address.
		says("Helped", "fb uploadconfig", "Uploaded: http://127.0.0.1:8089/");
		says("Helped", "fb uploadlog", "Uploaded: http://127.0.0.1:8089/");
		says("Helped", "fb resetconfig", "Configuration has been reset!");
		// The language file has no prefix-error: the error prefix is the normal one
		assertEquals(LanguageManager.getPrefix(false, null), LanguageManager.getPrefix(true, null));
	}

	@Test
	public void refusals() {
		server.join("Nobody");
		// A player who is not op lacks the permissions for status and about.
		says("Nobody", "fb status", "You do not have permissions!");
		says("Nobody", "fb about", "You do not have permissions!");
		op("Hasty");
		// show and parse without arguments answer with their usage line, and status with an extra
		// argument answers Invalid arguments.
		says("Hasty", "fb show", "Usage: /featherboard show (<player>) <board> (-s|-silent)");
		says("Hasty", "fb parse", "Usage: /featherboard parse <text>");
		says("Hasty", "fb status extra", "Invalid arguments!");
		// The console sender is refused for toggle, which needs a player.
		says(server.getConsoleSender(), "fb toggle", "This command can only be used ingame!");
	}
}
