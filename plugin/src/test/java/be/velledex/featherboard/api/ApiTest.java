/*
 * Exercises FeatherBoardAPI the way a second plug-in would. Before each test a server starts in a
 * temp folder, the plugin loads, this class listens to the four scoreboard events under the
 * plugin's instance, and Steve joins; after each test the server stops. Each handler records a
 * short line in heard, and a "cancel" entry put into that same list tells the disable handler to
 * cancel. The tests cover showing and removing a named board, toggling off and on, a group added
 * through the API surviving a reload, and a cancelled disable.
 */
package be.velledex.featherboard.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import be.velledex.featherboard.FeatherBoard;
import be.velledex.featherboard.api.events.ScoreboardDisableEvent;
import be.velledex.featherboard.api.events.ScoreboardEnableEvent;
import be.velledex.featherboard.api.events.ScoreboardHideEvent;
import be.velledex.featherboard.api.events.ScoreboardShowEvent;
import be.velledex.featherboard.scoreboard.ScoreboardGroup;
import be.velledex.featherboardcore.BasePlugin;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A caller plug-in's use of the API: a named board, toggles, events
 */
public class ApiTest implements Listener {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private CraftServer server;
	private Player steve;
	private List<String> heard = new ArrayList<String>();

	@Before
	public void start() throws Exception {
		server = CraftServer.start(folder.getRoot());
		server.loadPlugin(new File(BasePlugin.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
		// The listener is registered under the plugin's instance because this test class is not a
		// plugin of its own.
		Bukkit.getPluginManager().registerEvents(this, BasePlugin.getInstance());
		server.join("Steve");
		// 40 ticks give the join time to draw the default board before the tests read the sidebar.
		server.tick(40);
		steve = Bukkit.getPlayerExact("Steve");
	}

	@After
	public void stop() {
		server.stop();
	}

	@EventHandler
	public void onShow(ScoreboardShowEvent event) {
		// A show event can carry a null group, which is recorded as "show -".
		heard.add("show " + (event.getGroup() == null ? "-" : event.getGroup().getName()));
	}

	@EventHandler
	public void onHide(ScoreboardHideEvent event) {
		heard.add("hide " + event.getGroup().getName());
	}

	@EventHandler
	public void onEnable(ScoreboardEnableEvent event) {
		heard.add("enable");
	}

	@EventHandler
	public void onDisable(ScoreboardDisableEvent event) {
		// Runs before this event's own entry is added, so only a "cancel" placed there earlier
		// decides; namedBoardAndToggles never adds one, so its disables go through.
		event.setCancelled(heard.contains("cancel"));
		heard.add("disable");
	}

	@Test
	public void namedBoardAndToggles() {
		FeatherBoardAPI.showScoreboard(steve, "Staff");
		server.tick(40);
		assertTrue(server.sidebar("Steve").get(0).contains("Staff"));
		// Removal is asked for with "staff" in lower case although the show used "Staff"; the test
		// then expects the hide event to name the group "staff".
		FeatherBoardAPI.removeScoreboardOverride(steve, "staff");
		server.tick(40);
		assertTrue(server.sidebar("Steve").get(0).contains("FeatherBoard"));

		FeatherBoardAPI.toggle(steve);
		server.tick(10);
		assertFalse(FeatherBoardAPI.isToggled(steve));
		assertTrue(server.sidebar("Steve").isEmpty());
		FeatherBoardAPI.toggle(steve);
		server.tick(40);
		assertTrue(FeatherBoardAPI.isToggled(steve));
		assertTrue(server.sidebar("Steve").get(0).contains("FeatherBoard"));
		assertTrue(heard.toString(), heard.contains("show -") && heard.contains("hide staff")
				&& heard.contains("disable") && heard.contains("enable"));
	}

	@Test
	public void groupAddedThroughTheApiStaysAfterAReload() throws Exception {
		YamlConfiguration board = new YamlConfiguration();
		board.loadFromString("title:\n  text: ['Mine']\nline:\n  text: ['{player}']\n");
		FeatherBoard plugin = (FeatherBoard) BasePlugin.getInstance();
		// The group is built from the YAML above with the name "mine" and the number 99, and is
		// added to the plugin's custom groups, which the finally block clears again.
		FeatherBoardAPI.addBoardGroup(new ScoreboardGroup(plugin, board, "mine", 99));
		try {
			FeatherBoardAPI.showScoreboard(steve, "mine");
			server.tick(40);
			assertEquals("Mine", server.sidebar("Steve").get(0));
			server.dispatch(server.getConsoleSender(), "featherboard reload");
			server.tick(40);
			// The updater made anew draws a switch only, so the board is shown again
			FeatherBoardAPI.removeScoreboardOverride(steve, "mine");
			server.tick(40);
			FeatherBoardAPI.showScoreboard(steve, "mine");
			server.tick(40);
			assertEquals("Mine", server.sidebar("Steve").get(0));
		} finally {
			// Runs even when an assertion fails, so the added group is always removed.
			plugin.getCustomGroups().clear();
		}
	}

	@Test
	public void cancelledDisableKeepsBoard() {
		heard.add("cancel");
		FeatherBoardAPI.toggle(steve);
		server.tick(10);
		assertTrue(FeatherBoardAPI.isToggled(steve));
		assertFalse(server.sidebar("Steve").isEmpty());
	}
}
