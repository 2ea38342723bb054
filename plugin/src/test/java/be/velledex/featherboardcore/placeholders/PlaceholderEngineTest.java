/*
 * Tests the placeholder engine with no running server. Bukkit gets a dynamic-proxy Server whose
 * plug-in manager answers getPlugin from the plugins map, and players are proxies answering only
 * getName and isOnline. Before each test the static registry is cleared and a fresh group named
 * test gets five replacers, but it is not registered. Each test registers what it needs, then
 * asserts on replaced text, counts, or the registry list. After each test the server and registry
 * are reset, so static state does not carry into the next test.
 */
package be.velledex.featherboardcore.placeholders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The engine's rules: online/offline replacers, wildcards, conditions, unused filtering
 */
public class PlaceholderEngineTest {

	/**
	 * Passes null as the first constructor argument and does nothing in initialize, so it holds
	 * only the replacers and conditions a test adds.
	 */
	static class Group extends Placeholder {
		Group(String name) {
			super(null, name);
		}

		@Override
		public void initialize() {
		}
	}

	/** Plug-ins the server reports as enabled, by name, with their version */
	private final Map<String, String> plugins = new HashMap<String, String>();
	/**
	 * Rebuilt by group() before every test. Each test chooses when, and whether, to register it.
	 */
	private Group group;

	@SuppressWarnings("unchecked")
	private <T> T proxy(Class<T> type, final Map<String, Object> answers) {
		// Every call goes to this handler. A method named in answers returns that value, getPlugin
		// returns plugin(args[0]), and anything else returns null. Matching is by name only, so
		// overloads share one answer. A null for a primitive return type cannot be unboxed, so
		// answers must cover those methods the engine calls.
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
				(p, method, args) -> answers.containsKey(method.getName()) ? answers.get(method.getName())
						: method.getName().equals("getPlugin") ? plugin((String) args[0]) : null);
	}

	/**
	 * Returns null for a name not in plugins. Otherwise it returns an enabled plug-in whose
	 * description carries the name and the version put in plugins, with the name also given as
	 * main class.
	 */
	private Plugin plugin(String name) {
		if (!plugins.containsKey(name))
			return null;
		Map<String, Object> answers = new HashMap<String, Object>();
		answers.put("isEnabled", true);
		answers.put("getDescription", new PluginDescriptionFile(name, plugins.get(name), name));
		return proxy(Plugin.class, answers);
	}

	private Player player(String name, boolean online) {
		Map<String, Object> answers = new HashMap<String, Object>();
		answers.put("getName", name);
		// isOnline decides whether an online replacer gets to run for this player.
		answers.put("isOnline", online);
		return proxy(Player.class, answers);
	}

	@Before
	public void group() {
		// The server answers only getPluginManager. That manager's answers map is empty, so every
		// getPlugin lookup falls through to plugin().
		Map<String, Object> server = new HashMap<String, Object>();
		server.put("getPluginManager", proxy(PluginManager.class, new HashMap<String, Object>()));
		Bukkit.setServer(proxy(Server.class, server));
		// Cleared before the group is built, so nothing registered by an earlier test remains.
		Placeholder.clear();
		group = new Group("test");
		group.addPlaceholder("nick", "", new OnlinePlaceholderReplacer() {
			public String getResult(String placeholder, Player player) {
				return "~" + player.getName();
			}
		});
		// The flag is true only for name. onlineOfflineAndNoPlayer shows name left as typed
		// without a player while server, given false, is replaced, so true marks a placeholder
		// that needs a player.
		group.addOfflinePlaceholder("name", "", true, new PlaceholderReplacer() {
			public String getResult(String placeholder, OfflinePlayer player) {
				return player.getName();
			}
		});
		// Declared with Integer as its type; its 7 appears as the text 7.
		group.addOfflinePlaceholder("server", "", false, new PlaceholderReplacer<Integer>(Integer.class) {
			public Object getResult(String placeholder, OfflinePlayer player) {
				return 7;
			}
		});
		// The trailing * makes a wildcard that matches count and Count@Lobby. getResult receives
		// the placeholder as written, case kept, so the results are [count] and [Count@Lobby].
		group.addOfflinePlaceholder("count*", "", false, new PlaceholderReplacer() {
			public String getResult(String placeholder, OfflinePlayer player) {
				return "[" + placeholder + "]";
			}
		});
		// The result holds $1 and a backslash, which a regex replacement would read as a group
		// reference and an escape. wildcardsCaseAndQuoting expects them back unchanged.
		group.addOfflinePlaceholder("money", "", false, new PlaceholderReplacer() {
			public String getResult(String placeholder, OfflinePlayer player) {
				return "$1 \\o/";
			}
		});
	}

	@After
	public void stop() {
		Bukkit.setServer(null);
		// Clearing again here keeps this test's groups out of any later user of the static
		// registry.
		Placeholder.clear();
	}

	@Test
	public void onlineOfflineAndNoPlayer() {
		Placeholder.registerPlaceHolder(group);
		assertEquals("~Alice Alice 7", Placeholder.replacePlaceholders("{nick} {name} {server}", player("Alice", true)));
		// An online placeholder gives its offline result ("") for a player who is not online
		assertEquals(" Bob 7", Placeholder.replacePlaceholders("{nick} {name} {server}", player("Bob", false)));
		// Without a player only the placeholders that need none are replaced
		assertEquals("{nick} {name} 7", Placeholder.replacePlaceholders("{nick} {name} {server}", null));
	}

	@Test
	public void wildcardsCaseAndQuoting() {
		Placeholder.registerPlaceHolder(group);
		// {unknown} matches no registered placeholder and is left exactly as typed.
		assertEquals("[count] [Count@Lobby] {unknown} $1 \\o/",
				Placeholder.replacePlaceholders("{count} {Count@Lobby} {unknown} {money}", null));
		// The only placeholder in this line is unknown, so the map-based lookup finds nothing and
		// returns size 0.
		assertEquals(0, Placeholder.getPlaceholders(new TreeMap<String, String>(), "no {placeholder}", null).size());
	}

	@Test
	public void conditions() {
		// Factions is reported enabled at version 2.7.5 for every group registered in this test.
		plugins.put("Factions", "2.7.5");
		group.addCondition(Placeholder.ConditionType.PLUGIN, "NoSuchPlugin");
		Placeholder.registerPlaceHolder(group);
		// A PLUGIN condition naming an absent plug-in disables the group when it is registered.
		// Its five placeholders still count toward getPlaceHolderCount, but none count as enabled,
		// and {server} stays as typed.
		assertFalse(group.isEnabled());
		assertEquals("{server}", Placeholder.replacePlaceholders("{server}", null));
		assertEquals(5, Placeholder.getPlaceHolderCount());
		assertEquals(0, Placeholder.getPlaceHolderEnabledCount());

		Group oldVersion = new Group("old");
		oldVersion.addCondition(Placeholder.ConditionType.PLUGIN, "Factions");
		// The shown cases give this rule: VERSION 1.6 fails against Factions 2.7.5, while 2.
		// passes below.
		oldVersion.addCondition(Placeholder.ConditionType.VERSION, "1.6");
		Placeholder.registerPlaceHolder(oldVersion);
		assertFalse(oldVersion.isEnabled());
		Group version = new Group("version");
		version.addCondition(Placeholder.ConditionType.PLUGIN, "Factions");
		version.addCondition(Placeholder.ConditionType.VERSION, "2.");
		Placeholder.registerPlaceHolder(version);
		assertTrue(version.isEnabled());

		// Drops the disabled groups, test and old, and keeps only version.
		Placeholder.clearUnused();
		assertEquals(Arrays.asList(version), Placeholder.getPlaceholders());
	}

	@Test
	public void usedFilter() {
		Placeholder.registerPlaceHolder(group);
		Group other = new Group("other");
		other.addOfflinePlaceholder("other", "", false, new PlaceholderReplacer() {
			public String getResult(String placeholder, OfflinePlayer player) {
				return "o";
			}
		});
		Placeholder.registerPlaceHolder(other);
		// Returns the groups whose placeholders occur in the text. Only other's placeholder does
		// here.
		assertEquals(Arrays.asList(other), Placeholder.getPlaceholderReplacers("a {other} line"));
		// Filtering to that list removes test from the registry, so {server} afterwards is left as
		// typed.
		Placeholder.filterUsedPlaceholder(Placeholder.getPlaceholderReplacers("a {other} line"));
		assertEquals(Arrays.asList(other), Placeholder.getPlaceholders());
		assertEquals("o {server}", Placeholder.replacePlaceholders("{other} {server}", null));
	}
}
