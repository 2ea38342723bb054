package be.velledex.featherboardcore.update;

import static org.junit.Assert.assertEquals;

import be.velledex.featherboardcore.placeholders.Placeholder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.junit.After;
import org.junit.Ignore;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The proxy's server name and player counts, asked through the stand-in proxy (root/proxy.yml)
 */
public class BungeeMessengerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private CraftServer server;

	@After
	public void stop() {
		if (server != null)
			server.stop();
	}

	private void proxy(int lobby, int games) throws Exception {
		Files.write(new File(folder.getRoot(), "proxy.yml").toPath(),
				("server: hub\nservers:\n  lobby: " + lobby + "\n  games: " + games + "\n").getBytes(StandardCharsets.UTF_8));
	}

	@Ignore("issue 13 blocked: every channel and sub-channel name is hidden (AesStringDecoderAlt.decrypt(\"\") gives \"\"), so nothing reaches the proxy")
	@Test
	public void showsTheServerAndTheCountsAndFollowsAChange() throws Exception {
		proxy(3, 5);
		server = CraftServer.start(folder.getRoot());
		server.loadPlugin(new File(BungeeMessenger.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
		Player steve = server.join("Steve");
		server.tick(110);
		assertEquals("hub 8 5", Placeholder.replacePlaceholders("{server} {bungeecount} {bungeecount@games}", steve));
		proxy(3, 7);
		server.tick(110);
		assertEquals("hub 10 7", Placeholder.replacePlaceholders("{server} {bungeecount} {bungeecount@games}", steve));
	}

	@Test
	public void anUnreadableMessageIsDropped() throws Exception {
		server = CraftServer.start(folder.getRoot());
		Plugin plugin = server.loadPlugin(new File(BungeeMessenger.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
		new BungeeMessenger(plugin).onPluginMessageReceived("BungeeCord", server.join("Steve"), new byte[] { 0, 9, 'x' });
		assertEquals(0, BungeeMessenger.getTotalPlayerCount());
		assertEquals(0, BungeeMessenger.getPlayerCount(null));
	}
}
