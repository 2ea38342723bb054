/*
 * Tests the per-player toggle that FBPlayerManager keeps. Each test gets a fresh TemporaryFolder;
 * start runs a server in it, loads the plugin, joins one player and ticks, and stop shuts the
 * server down. The tests check that a toggle survives a restart through FeatherBoard.db in the
 * plugin folder, is lost and leaves no file with persistence off, and outlives loadPlayers. The
 * last test checks that overrides drop nulls and duplicates.
 */
package be.velledex.featherboard.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.Player;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The player store: a toggle is kept across a restart, in the SQLite file of the data folder
 */
public class PlayerStoreTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private CraftServer server;

	private Player start(String name) throws Exception {
		server = CraftServer.start(folder.getRoot());
		server.loadPlugin(new File(FBPlayerManager.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
		Player p = server.join(name);
		// Gives the join 40 ticks for the player's data and board to be set up.
		server.tick(40);
		return p;
	}

	private boolean toggled(Player p) {
		return FBPlayerManager.getInstance().getPlayerData(p).isToggled();
	}

	@After
	public void stop() {
		if (server != null)
			server.stop();
		server = null;
	}

	@Test
	public void toggleOffSurvivesRestart() throws Exception {
		start("Steve");
		assertFalse(server.sidebar("Steve").isEmpty());
		// Steve runs the toggle command as a player. After 40 ticks his sidebar is empty.
		server.dispatch("Steve", "featherboard toggle");
		server.tick(40);
		assertTrue(server.sidebar("Steve").isEmpty());
		// Stops the first server so the database file can be checked and a second server started
		// in the same folder.
		stop();
		assertTrue(new File(folder.getRoot(), "plugins/FeatherBoard/FeatherBoard.db").isFile());

		// On the second server Steve's stored toggle is off and he sees no board. Alex never
		// toggled, so he starts toggled on and sees one.
		assertFalse(toggled(start("Steve")));
		assertTrue(server.sidebar("Steve").isEmpty());
		Player alex = server.join("Alex");
		server.tick(40);
		assertTrue(toggled(alex));
		assertFalse(server.sidebar("Alex").isEmpty());
	}

	@Test
	public void persistenceOffKeepsNoFile() throws Exception {
		File config = new File(folder.getRoot(), "plugins/FeatherBoard/config.yml");
		config.getParentFile().mkdirs();
		String defaults = new String(Files.readAllBytes(new File(FBPlayerManager.class.getResource("/config.yml").toURI()).toPath()), StandardCharsets.UTF_8);
		// Turns persistence off before the first start. replace changes every "persistent: true"
		// in the defaults.
		Files.write(config.toPath(), defaults.replace("persistent: true", "persistent: false").getBytes(StandardCharsets.UTF_8));
		Player steve = start("Steve");
		FBPlayerManager.getInstance().getPlayerData(steve).setToggled(false);
		stop();
		// After the restart Steve is toggled on again, and the plugin folder has no database file.
		assertTrue(toggled(start("Steve")));
		assertFalse(new File(config.getParentFile(), "FeatherBoard.db").exists());
	}

	@Test
	public void reloadKeepsUnsavedToggle() throws Exception {
		Player steve = start("Steve");
		FBPlayerManager.getInstance().getPlayerData(steve).setToggled(false);
		// Reloading the players keeps the unsaved false held in memory.
		FBPlayerManager.getInstance().loadPlayers();
		assertFalse(toggled(steve));
	}

	@Test
	public void overridesHoldNoNullOrDuplicate() {
		FBPlayerData data = new FBPlayerData();
		data.addOverride("vip");
		data.addOverride("vip");
		data.addOverride(null);
		assertEquals(1, data.getOverride().size());
		// vip added twice is kept once, and null is ignored; adding still marks the data dirty.
		assertTrue(data.isDirty());
	}
}
