/*
 * Tests FeatherBoard's event hooks on a server that starts fresh in a TemporaryFolder for each
 * test and stops after it. The tests load the plugin, take the first hook from
 * BaseEventHook.getHooks, and read the sidebar title. enableEvent shows the board named in the
 * hook's config and disableEvent brings back the default. Running initEventHooks again leaves a
 * single hook. A Factions data file lets the hook follow a player into claimed land, and without
 * it the hook is off and logged.
 */
package be.velledex.featherboardcore.eventhooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import be.velledex.featherboard.FeatherBoard;
import be.velledex.featherboardcore.BasePlugin;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.craftbukkit.v1_8_R3.CraftPlayer;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.Player;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Event hooks: loaded on and off by their conditions, reloaded without duplicates, the trigger
 * showing the named board while the event holds
 */
public class EventHookTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private CraftServer server;

	@Before
	public void start() throws Exception {
		server = CraftServer.start(folder.getRoot());
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void hookTriggerShowsNamedBoard() throws Exception {
		server.loadPlugin(new File(BasePlugin.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
		server.join("Steve");
		server.tick(40);
		Player steve = Bukkit.getPlayerExact("Steve");
		BaseEventHook hook = BaseEventHook.getHooks().get(0);
		// Points the hook at the staff board by setting its config directly, so enableEvent shows
		// Staff.
		hook.getConfig().set("scoreboard", "staff");

		hook.enableEvent(steve);
		server.tick(40);
		assertTrue(server.sidebar("Steve").get(0).contains("Staff"));
		hook.disableEvent(steve);
		server.tick(40);
		assertTrue(server.sidebar("Steve").get(0).contains("FeatherBoard"));

		((FeatherBoard) BasePlugin.getInstance()).initEventHooks();
		((FeatherBoard) BasePlugin.getInstance()).initEventHooks();
		// Running initEventHooks twice still leaves one hook, so a new run does not add to the
		// earlier hooks.
		assertEquals(1, BaseEventHook.getHooks().size());
	}

	@Test
	public void factionLandShowsTheHooksBoard() throws Exception {
		// The stand-in Factions is enabled at start when its folder is there; Red holds chunk 2,3
		File data = new File(folder.getRoot(), "plugins/Factions/data.yml");
		data.getParentFile().mkdirs();
		Files.write(data.toPath(), "factions: {Red: {claims: ['world,2,3']}}".getBytes(StandardCharsets.UTF_8));
		// Restarts so the server starts with the Factions folder in place.
		server.stop();
		server = CraftServer.start(folder.getRoot());
		server.loadPlugin(new File(BasePlugin.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
		CraftPlayer steve = server.join("Steve");
		server.join("Alex");
		server.tick(40);
		// Block 40,50 lies in chunk 2,3, since 40/16 rounds down to 2 and 50/16 to 3, which is
		// Red's claim.
		steve.move(40, 50);
		server.tick(40);
		assertEquals("Faction land", ChatColor.stripColor(server.sidebar("Steve").get(0)));
		// Alex stays outside the claim and keeps the default board.
		assertTrue(server.sidebar("Alex").get(0).contains("FeatherBoard"));
		// Chunk 0,0 is not claimed, so Steve's board goes back to the default.
		steve.move(0, 0);
		server.tick(40);
		assertTrue(server.sidebar("Steve").get(0).contains("FeatherBoard"));
	}

	@Test
	public void hookIsOffWithoutItsPlugin() throws Exception {
		server.loadPlugin(new File(BasePlugin.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
		// This test writes no Factions folder, so the hook stays off and the console says so.
		assertFalse(BaseEventHook.getHooks().get(0).isEnabled());
		assertTrue(String.join("\n", server.console()).contains("'Factions Faction' is off"));
	}
}
