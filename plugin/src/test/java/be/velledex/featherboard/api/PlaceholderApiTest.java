/*
 * Writes a config.yml into the plugin folder before the server starts. It is copied from the
 * shipped default with the player line replaced by one that uses {example_letters}. That
 * placeholder is then registered to answer the length of the player's name. Steve (5 letters) and
 * Alexander (9) must each see their own count, and Steve must still see his after a console
 * reload.
 */
package be.velledex.featherboard.api;

import static org.junit.Assert.assertTrue;

import be.velledex.featherboard.api.PlaceholderAPI.PlaceholderRequestEvent;
import be.velledex.featherboard.api.PlaceholderAPI.PlaceholderRequestEventHandler;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Another plug-in registers its own placeholder through the API, and a board line shows it, also after a reload
 */
public class PlaceholderApiTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void anotherPluginsPlaceholderShowsOnTheBoard() throws Exception {
		File config = new File(folder.getRoot(), "plugins/FeatherBoard/config.yml");
		config.getParentFile().mkdirs();
		String defaults = new String(Files.readAllBytes(Paths.get(PlaceholderAPI.class.getResource("/config.yml").toURI())), StandardCharsets.UTF_8);
		// The replace changes nothing unless the default holds exactly "&7Player: &f{player}", and
		// then the Letters assertions fail.
		Files.write(config.toPath(), defaults.replace("&7Player: &f{player}", "&7Letters: {example_letters}").getBytes(StandardCharsets.UTF_8));
		CraftServer server = CraftServer.start(folder.getRoot());
		try {
			server.loadPlugin(new File(PlaceholderAPI.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
			PlaceholderAPI.registerPlaceholder("example_letters", new PlaceholderRequestEventHandler() {
				@Override
				public String onPlaceholderRequest(PlaceholderRequestEvent event) {
					// Answers the name length as a string, e.g. "Alexander" gives "9"; this needs
					// an online player on the event.
					return event.getPlayer().getName().length() + "";
				}
			});
			server.join("Steve");
			server.join("Alexander");
			server.tick(40);
			assertTrue(server.sidebar("Steve").toString(), server.sidebar("Steve").toString().contains("Letters: 5"));
			assertTrue(server.sidebar("Alexander").toString(), server.sidebar("Alexander").toString().contains("Letters: 9"));
			// A reload builds the placeholder groups anew; the API's registrations stay
			server.dispatch(server.getConsoleSender(), "featherboard reload");
			server.tick(40);
			assertTrue(server.sidebar("Steve").toString(), server.sidebar("Steve").toString().contains("Letters: 5"));
		} finally {
			// Stops the server even when an assertion fails.
			server.stop();
		}
	}
}
