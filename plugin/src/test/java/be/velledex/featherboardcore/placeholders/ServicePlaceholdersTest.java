/*
 * Checks the groups that read outside data: a MySQL query per player, a name-history HTTP service,
 * and GeoIP city lookups, including the updater that downloads that database. Each test gets a
 * fresh temporary folder that serves as the plug-in's data folder; config writes
 * placeholders/<name>.yml there before the group is constructed. Bukkit holds a proxied server
 * whose plug-in manager and scheduler answer null to everything. The static proxy helper is also
 * used by ServerPlaceholdersTest.
 */
package be.velledex.featherboardcore.placeholders;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

import be.velledex.featherboardcore.geoip.updater.DatabaseUpdater;
import be.velledex.featherboardcore.geoip.updater.GeoSettings;
import standin.mojang.NameHistoryServer;

/**
 * The groups that read a service: MySQL, the name history, the GeoIP databases
 */
public class ServicePlaceholdersTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private Plugin plugin;

	@SuppressWarnings("unchecked")
	static <T> T proxy(Class<T> type, final Map<String, Object> answers) {
		// Answers by method name alone, ignoring arguments, and returns null for any method not in
		// the map. Null cannot be unboxed for a primitive return type, so callers must map each
		// such method the code under test calls.
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
				(p, method, args) -> answers.get(method.getName()));
	}

	/**
	 * The address is given port 25565. The geographic tests look up only its host part.
	 */
	static Player player(String name, UUID uuid, String address) {
		Map<String, Object> answers = new HashMap<String, Object>();
		answers.put("getName", name);
		answers.put("getUniqueId", uuid);
		answers.put("isOnline", true);
		answers.put("getAddress", new InetSocketAddress(address, 25565));
		return proxy(Player.class, answers);
	}

	@Before
	public void server() {
		Map<String, Object> server = new HashMap<String, Object>();
		server.put("getPluginManager", proxy(PluginManager.class, new HashMap<String, Object>()));
		server.put("getScheduler", proxy(BukkitScheduler.class, new HashMap<String, Object>()));
		Server s = proxy(Server.class, server);
		Bukkit.setServer(s);
		Map<String, Object> answers = new HashMap<String, Object>();
		// Config files and the geoip folder are read and written under the temporary folder
		// through this answer.
		answers.put("getDataFolder", folder.getRoot());
		answers.put("getServer", s);
		plugin = proxy(Plugin.class, answers);
		// Cleared after the server is set, so no group from the previous test remains.
		Placeholder.clear();
	}

	@After
	public void stop() {
		Bukkit.setServer(null);
	}

	/**
	 * Creates the placeholders folder if needed, then overwrites the named file. Tests call it
	 * before building the group that reads it.
	 */
	private void config(String name, String yaml) throws Exception {
		new File(folder.getRoot(), "placeholders").mkdirs();
		Files.write(new File(folder.getRoot(), "placeholders/" + name + ".yml").toPath(), yaml.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void mysql() throws Exception {
		Socket socket = new Socket();
		try {
			// If nothing accepts a connection within 500 ms, the test is skipped rather than
			// failed. The probe socket is closed either way.
			socket.connect(new InetSocketAddress("127.0.0.1", 3306), 500);
		} catch (Exception ex) {
			Assume.assumeNoException("No MySQL/MariaDB server on 127.0.0.1:3306", ex);
		} finally {
			socket.close();
		}
		// Needs a featherboard database on the local server, with user and password both
		// featherboard.
		Connection db = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/featherboard", "featherboard", "featherboard");
		db.createStatement().execute("CREATE TABLE IF NOT EXISTS fb_points (name VARCHAR(16) PRIMARY KEY, points INT)");
		// REPLACE lets reruns pass over the primary key. The doubled quote in D''Arcy is SQL for
		// the name D'Arcy.
		db.createStatement().execute("REPLACE INTO fb_points VALUES ('Alice', 3), ('Bob', 5), ('D''Arcy', 7)");
		db.close();
		// The YAML key Points gives {mysql_points}. The query's {player} is filled with the
		// viewer's name, so Alice selects 3 and Bob 5.
		config("mysql", "placeholders:\n  Points:\n    description: Points\n    hostname: 127.0.0.1\n    port: 3306\n"
				+ "    database: featherboard\n    username: featherboard\n    password: featherboard\n"
				+ "    query: \"SELECT points FROM fb_points WHERE name = '{player}'\"\n");
		new PlayerPlaceholders(plugin);
		new MysqlPlaceholder(plugin);
		assertEquals("3 5", Placeholder.replacePlaceholders("{mysql_points}", player("Alice", UUID.randomUUID(), "127.0.0.1"))
				+ " " + Placeholder.replacePlaceholders("{mysql_points}", player("Bob", UUID.randomUUID(), "127.0.0.1")));
		// A value with a quote is the query's value too
		assertEquals("7", Placeholder.replacePlaceholders("{mysql_points}", player("D'Arcy", UUID.randomUUID(), "127.0.0.1")));
	}

	@Test
	public void previousNames() throws Exception {
		UUID uuid = UUID.randomUUID();
		File names = folder.newFile("names.txt");
		// One line per player: the UUID without dashes, then names from first to last, a later
		// name carrying its time in milliseconds after @. 86400000 ms is one day after the epoch,
		// hence 1970-01-02.
		Files.write(names.toPath(), (uuid.toString().replace("-", "") + " Steve Alex@86400000\n").getBytes(StandardCharsets.UTF_8));
		// Port 0 lets the service take a free port, which getPort reads back.
		NameHistoryServer service = new NameHistoryServer(0, names);
		try {
			// api-url sends lookups to the local service, and date-format sets how
			// {minecraftnames_lastname_date} is printed.
			config("previousnames", "date-format: yyyy-MM-dd\napi-url: 'http://127.0.0.1:" + service.getPort() + "/user/profiles/'\n");
			new PreviousNamesPlaceholder(plugin);
			assertEquals("Steve Alex 1970-01-02", Placeholder.replacePlaceholders(
					"{minecraftnames_firstname} {minecraftnames_lastname} {minecraftnames_lastname_date}",
					player("Alex", uuid, "127.0.0.1")));
			// A player the service does not know has no names
			assertEquals("", Placeholder.replacePlaceholders("{minecraftnames_firstname}", player("Bob", UUID.randomUUID(), "127.0.0.1")));
		} finally {
			// Stopped in finally so the port is released even when an assertion fails.
			service.stop();
		}
	}

	/**
	 * A GeoIP city database (legacy format) that knows one address
	 */
	private static byte[] cityDatabase(byte[] ip, int country, String city) {
		// Builds a chain of 32 nodes, one per address bit. Any branch off the address's path holds
		// the value of segments.
		int segments = 32;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int depth = 31; depth >= 0; depth--) {
			// Reads the address from its most significant bit: depth 31 is bit 7 of ip[0], and
			// depth 0 is bit 0 of ip[3].
			int bit = (ip[3 - depth / 8] >> (depth % 8)) & 1;
			int next = depth == 0 ? segments + 1 : 32 - depth;
			int[] records = { bit == 0 ? next : segments, bit == 1 ? next : segments };
			// Each record is written as three bytes, least significant first.
			for (int record : records)
				out.write(new byte[] { (byte) record, (byte) (record >> 8), (byte) (record >> 16) }, 0, 3);
		}
		// After the tree come a zero byte, the country number, and the city between zero bytes.
		out.write(0);
		out.write(country);
		byte[] text = ("\0" + city + "\0\0").getBytes(StandardCharsets.ISO_8859_1);
		out.write(text, 0, text.length);
		out.write(new byte[] { 0, 0, 0, 0, 0, 0, -1, -1, -1, 2, (byte) segments, 0, 0 }, 0, 13);
		return out.toByteArray();
	}

	@Test
	public void geographic() throws Exception {
		new File(folder.getRoot(), "geoip").mkdirs();
		// Country 77 of the GeoIP list is GB
		Files.write(new File(folder.getRoot(), "geoip/GeoLiteCity.dat").toPath(),
				cityDatabase(new byte[] { 81, 2, 69, (byte) 160 }, 77, "London"));
		new GeographicPlaceholder(plugin);
		assertEquals("United Kingdom GB London",
				Placeholder.replacePlaceholders("{country} {countrycode} {city}", player("Alice", UUID.randomUUID(), "81.2.69.160")));
		// 161 differs from 160 only in the last bit, so the lookup leaves the path. All three
		// placeholders give empty text, which leaves the two spaces.
		assertEquals("  ", Placeholder.replacePlaceholders("{country} {countrycode} {city}", player("Bob", UUID.randomUUID(), "81.2.69.161")));
	}

	/**
	 * The updater downloads the city database again after a download broke off midway, and after the file was
	 * deleted, though a timestamp is saved
	 */
	@Test
	public void geographicUpdate() throws Exception {
		ByteArrayOutputStream gzip = new ByteArrayOutputStream();
		try (GZIPOutputStream out = new GZIPOutputStream(gzip)) {
			out.write(cityDatabase(new byte[] { 81, 2, 69, (byte) 160 }, 77, "London"));
		}
		final byte[] whole = gzip.toByteArray();
		// A one-element array, so the handler lambda can count requests.
		final int[] downloads = { 0 };
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/city", exchange -> {
			// A file downloaded since the timestamp is not modified; the first download breaks off midway
			boolean cut = downloads[0]++ == 0, saved = exchange.getRequestHeaders().containsKey("If-Modified-Since");
			// The cut body is the first half of the gzipped bytes, so the first download cannot be
			// decompressed whole.
			byte[] body = cut ? Arrays.copyOf(whole, whole.length / 2) : whole;
			// A length of -1 sends no body, as a 304 needs; a 200 states the exact length, which
			// is the half when cut.
			exchange.sendResponseHeaders(saved ? 304 : 200, saved ? -1 : body.length);
			if (!saved)
				exchange.getResponseBody().write(body);
			exchange.close();
		});
		http.start();
		try {
			String url = "'http://127.0.0.1:" + http.getAddress().getPort() + "/";
			// Only /city has a handler. The country and ipv6 URLs hit no context, which the JDK
			// server answers with 404.
			config("geographic", "updater:\n  disabled: false\n  city-url: " + url + "city'\n  country-url: " + url + "country'\n"
					+ "  ipv6-url: " + url + "ipv6'\n");
			// The London check right after needs a whole file, so this single call must get past
			// the cut first response.
			DatabaseUpdater.update(new GeoSettings(plugin));
			new GeographicPlaceholder(plugin);
			assertEquals("London", Placeholder.replacePlaceholders("{city}", player("Alice", UUID.randomUUID(), "81.2.69.160")));
			// Any request carrying If-Modified-Since gets a 304 with no body. London after the
			// deletion therefore shows the file was fetched again without that header.
			new File(folder.getRoot(), "geoip/GeoLiteCity.dat").delete();
			Placeholder.clear();
			new GeographicPlaceholder(plugin);
			assertEquals("London", Placeholder.replacePlaceholders("{city}", player("Alice", UUID.randomUUID(), "81.2.69.160")));
		} finally {
			// stop(0) closes the HTTP server without waiting for open exchanges.
			http.stop(0);
		}
	}
}
