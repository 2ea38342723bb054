package be.velledex.featherboardcore.licensing;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collection;

import org.bukkit.ChatColor;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.plugin.Plugin;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import be.velledex.featherboard.FeatherBoard;
import be.velledex.featherboardcore.update.PluginVersion;
import standin.update.RefusingServer;

/**
 * The update, licence and tamper checks of the start, on the stand-in server with the update server refusing
 */
// The update checker keeps what it found for the JVM (a server's one run), so the newer version is answered last
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ChecksTest {

	/** Starts the server with the shipped config.yml, update.url pointed at url and update.check as given */
	static CraftServer start(String url, boolean check) throws Exception {
		File root = Files.createTempDirectory("fb-checks").toFile();
		File config = new File(root, "plugins/FeatherBoard/config.yml");
		config.getParentFile().mkdirs();
		String text = new String(Files.readAllBytes(Paths.get("src/main/resources/config.yml")), StandardCharsets.UTF_8);
		text = text.replaceFirst("\n  url: .*", "\n  url: " + url).replaceFirst("\n  check: true", "\n  check: " + check);
		Files.write(config.toPath(), text.getBytes(StandardCharsets.UTF_8));
		CraftServer server = CraftServer.start(root);
		assertNotNull(server.loadPlugin(new File(FeatherBoard.class.getProtectionDomain().getCodeSource().getLocation().toURI())));
		return server;
	}

	@Test(timeout = 60000)
	public void refusedChecksLeaveThePluginRunning() throws Exception {
		RefusingServer updates = new RefusingServer(0);
		CraftServer server = start("http://127.0.0.1:" + updates.getPort() + "/version/", true);
		try {
			// The guards of TamperGuard and ServerVersion let the start through; the update check is refused
			String console = ChatColor.stripColor(String.join("\n", server.console()));
			assertTrue(console, console.contains("Unable to check for updates: the update server answered 403")
					&& console.contains("Your version is up to date!") && console.contains("Adding command 'featherboard'"));
			assertFalse(console, console.contains("A new update for"));

			// The licence checks (the command's and the hourly task's) run async, get no answer and disable nothing
			server.getOfflinePlayer("Admin").setOp(true);
			server.join("Admin");
			server.tick(40);
			Plugin plugin = server.getPluginManager().getPlugin("FeatherBoard");
			assertTrue(plugin.isEnabled());

			// No update is known, so the op who joins gets no update notice
			assertFalse(String.join("\n", server.messages("Admin")).contains("update"));

			// ServerVersion reads the stand-in server's version without failing and lists the players
			Class<?> version = Class.forName(ServerVersion.class.getName(), true, plugin.getClass().getClassLoader());
			assertEquals(true, version.getMethod("isCompatible").invoke(null));
			assertEquals(1, ((Collection<?>) version.getMethod("getOnlinePlayerList").invoke(null)).size());
		} finally {
			server.stop();
			updates.stop();
		}
	}

	@Test(timeout = 60000)
	public void updateNoticeForAnOpWhoJoins() throws Exception {
		HttpServer updates = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		updates.createContext("/", ex -> {
			byte[] body = "9.9.9".getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		updates.start();
		CraftServer server = start("http://127.0.0.1:" + updates.getAddress().getPort() + "/version/", true);
		try {
			server.getOfflinePlayer("Admin").setOp(true);
			server.join("Admin");
			server.join("Guest");
			server.tick(40);
			String admin = ChatColor.stripColor(String.join("\n", server.messages("Admin")));
			assertTrue(admin, admin.contains("An update for FeatherBoard is available! [9.9.9]"));
			assertFalse(String.join("\n", server.messages("Guest")).contains("update"));
		} finally {
			server.stop();
			updates.stop(0);
		}
	}

	@Test
	public void aNewerVersionComparesGreater() {
		// The version's separator is hidden (empty), so "120" reads as 1.2.0
		assertTrue(new PluginVersion("120").compareTo(new PluginVersion("110")) > 0);
		assertTrue(new PluginVersion("110").compareTo(new PluginVersion("120")) < 0);
	}

	@Test(timeout = 60000)
	public void noUpdateCheckWhenTurnedOff() throws Exception {
		CraftServer server = start("http://127.0.0.1:1/version/", false);
		try {
			String console = ChatColor.stripColor(String.join("\n", server.console()));
			assertTrue(console, console.contains("Adding command 'featherboard'"));
			assertFalse(console, console.contains("Unable to check for updates") || console.contains("Your version is up to date!"));
		} finally {
			server.stop();
		}
	}
}
