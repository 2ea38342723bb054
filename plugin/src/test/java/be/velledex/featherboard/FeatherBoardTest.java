/*
 * Runs one plugin lifecycle on a server started in a temp directory. It loads the jar and checks
 * the console for the enable, language, group and command lines and for the written config and
 * language files. An op then sees the default title, the config title is edited, and a reload by
 * command must show the new title. Finally the server stops, and the save message and the database
 * file are checked.
 */
package be.velledex.featherboard;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.junit.Test;

/**
 * The start: enable with the shipped config.yml, reload after an edit, disable and save
 */
public class FeatherBoardTest {

	@Test
	public void enableReloadDisable() throws Exception {
		File root = Files.createTempDirectory("fb-start").toFile();
		CraftServer server = CraftServer.start(root);
		assertNotNull(server.loadPlugin(new File(FeatherBoard.class.getProtectionDomain().getCodeSource().getLocation().toURI())));
		File data = new File(root, "plugins/FeatherBoard");
		String console = String.join("\n", server.console());
		assertTrue(console, console.contains("Enabling FeatherBoard v3.0.0") && console.contains("Loading language file: lang_en")
				&& console.contains("Adding scoreboard group 'default'") && console.contains("Adding command 'featherboard'"));
		// Any exception trace logged during enable fails the test, with the console text as the
		// message.
		assertFalse(console, console.contains("Exception"));
		assertTrue(new File(data, "config.yml").isFile() && new File(data, "lang/lang_en.yml").isFile());

		server.join("Admin").setOp(true);
		assertEquals("FeatherBoard", title(server, "Admin", "FeatherBoard"));
		File file = new File(data, "config.yml");
		YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
		config.set("boards.default.title.text", Arrays.asList("&aReloaded"));
		config.save(file);
		server.dispatch("Admin", "featherboard reload");
		server.tick(5);
		assertTrue(ChatColor.stripColor(String.join("\n", server.messages("Admin"))).contains("Configuration reloaded!"));
		assertEquals("Reloaded", title(server, "Admin", "Reloaded"));

		server.stop();
		console = String.join("\n", server.console());
		assertTrue(console, console.contains("Disabling FeatherBoard v3.0.0") && console.contains("Saving done!"));
		assertTrue(new File(data, "FeatherBoard.db").isFile());
	}

	/** The board's title once it is the expected one, or what shows after 5 s */
	static String title(CraftServer server, String name, String expected) {
		String title = "";
		// Up to 20 polls of 5 ticks each, that is 100 ticks or 5 s at 20 ticks a second, stopping
		// early on a match.
		for (int i = 0; i < 20 && !title.equals(expected); i++) {
			server.tick(5);
			List<String> board = server.sidebar(name);
			// An empty sidebar reads as "", so the caller's assertEquals shows what was there when
			// polling gave up.
			title = board.isEmpty() ? "" : ChatColor.stripColor(board.get(0));
		}
		return title;
	}
}
