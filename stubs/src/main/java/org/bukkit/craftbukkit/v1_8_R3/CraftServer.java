// Stand-in for the game server (CraftBukkit's CraftServer): a server without network or worlds on disk, driven by tests or Main.
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import com.avaje.ebeaninternal.server.lib.sql.DataSourceGlobalManager;
import com.avaje.ebeaninternal.server.lib.sql.DataSourceManager;
import com.avaje.ebeaninternal.server.lib.sql.DataSourcePool;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.bukkit.scoreboard.Scoreboard;

/** Start with {@link #start(File)}; the thread that calls start/tick/join/quit/dispatch is the server's main thread. */
public class CraftServer implements Server {
	final File pluginsDir;
	final Logger logger = Logger.getLogger("Minecraft");
	private final List<String> console = Collections.synchronizedList(new ArrayList<String>());
	private final Handler handler;
	final JavaPluginLoader loader = new JavaPluginLoader(this);
	final CraftPluginManager pluginManager = new CraftPluginManager(this);
	final CraftScheduler scheduler = new CraftScheduler(this);
	final CraftServicesManager servicesManager = new CraftServicesManager();
	final CraftMessenger messenger = new CraftMessenger();
	final CraftScoreboardManager scoreboardManager = new CraftScoreboardManager();
	final CraftConsoleCommandSender consoleSender = new CraftConsoleCommandSender(this);
	final Map<String, CraftWorld> worlds = new LinkedHashMap<>();
	final Map<String, CraftPlayer> players = Collections.synchronizedMap(new LinkedHashMap<String, CraftPlayer>());
	final Map<UUID, CraftOfflinePlayer> known = Collections.synchronizedMap(new LinkedHashMap<UUID, CraftOfflinePlayer>());
	final Set<UUID> ops = Collections.synchronizedSet(new HashSet<UUID>());
	private final Map<String, List<String>> messages = Collections.synchronizedMap(new LinkedHashMap<String, List<String>>());
	private volatile Thread mainThread;
	private int entityIds;

	private CraftServer(File root) {
		this.pluginsDir = new File(root, "plugins");
		handler = new Handler() {
			public void publish(LogRecord r) {
				String s = "[" + r.getLevel().getName() + "] " + (r.getMessage() == null ? "" : r.getParameters() == null ? r.getMessage() : java.text.MessageFormat.format(r.getMessage(), r.getParameters()));
				if (r.getThrown() != null) s += "\n" + trace(r.getThrown());
				console.add(s);
				System.out.println(s.replace(ChatColor.COLOR_CHAR, '&'));
			}
			public void flush() { System.out.flush(); }
			public void close() {}
		};
	}

	static String trace(Throwable t) {
		StringWriter w = new StringWriter();
		t.printStackTrace(new PrintWriter(w));
		return w.toString().trim();
	}

	/** Starts a server in root (plugins/ under it) and enables the stand-in plug-ins whose folder plugins/Name/ exists. */
	public static CraftServer start(File root) {
		CraftServer s = new CraftServer(root);
		Bukkit.setServer(s);
		s.mainThread = Thread.currentThread();
		for (Handler h : s.logger.getHandlers()) s.logger.removeHandler(h);
		s.logger.setUseParentHandlers(false);
		s.logger.setLevel(Level.ALL);
		s.logger.addHandler(s.handler);
		s.pluginsDir.mkdirs();
		for (String w : new String[] { "world", "world_nether", "world_the_end" }) s.world(w);
		s.logger.info("This server is running " + s.getName() + " version " + s.getVersion() + " (Implementing API version " + s.getBukkitVersion() + ")");
		// A jar in plugins/ of a stand-in's name (another version of it) takes the stand-in's place
		Set<String> jars = new HashSet<>();
		File[] fs = s.pluginsDir.listFiles((d, n) -> n.endsWith(".jar"));
		if (fs != null) for (File j : fs) try { jars.add(JavaPluginLoader.readDescription(j).getName()); } catch (Exception e) { /* not a plug-in */ }
		try {
			for (String line : new String(readAll(CraftServer.class.getResourceAsStream("/stand-in-plugins.txt")), StandardCharsets.UTF_8).split("\n")) {
				String[] f = line.trim().split("\\s+");
				if (line.trim().startsWith("#") || f.length < 3) continue;
				File data = new File(s.pluginsDir, f[0]);
				if (!data.isDirectory() || jars.contains(f[0])) continue;
				try {
					s.add(s.loader.loadStandIn(f[0], f[1], f[2], data));
				} catch (Exception e) {
					s.logger.log(Level.SEVERE, "Could not load stand-in plug-in " + f[0], e);
				}
			}
		} catch (IOException e) {
			s.logger.log(Level.SEVERE, "Could not read stand-in-plugins.txt", e);
		}
		return s;
	}

	private static byte[] readAll(java.io.InputStream in) throws IOException {
		try (java.io.InputStream i = in; java.io.ByteArrayOutputStream o = new java.io.ByteArrayOutputStream()) {
			byte[] b = new byte[4096];
			for (int n; (n = i.read(b)) > 0;) o.write(b, 0, n);
			return o.toByteArray();
		}
	}

	private void main() { mainThread = Thread.currentThread(); }

	/** Loads and enables the plug-in in a jar or class folder; null when it could not be loaded. */
	public Plugin loadPlugin(File jarOrDir) {
		main();
		JavaPlugin p;
		try {
			p = loader.load(jarOrDir, pluginsDir);
		} catch (Throwable e) {
			logger.log(Level.SEVERE, "Could not load '" + jarOrDir + "' in folder 'plugins'", e);
			return null;
		}
		for (String d : p.getDescription().getDepend())
			if (!pluginManager.isPluginEnabled(d)) {
				logger.log(Level.SEVERE, "Could not load '" + jarOrDir + "' in folder 'plugins'\norg.bukkit.plugin.UnknownDependencyException: " + d);
				return null;
			}
		for (Permission perm : p.getDescription().getPermissions())
			try {
				pluginManager.addPermission(perm);
			} catch (IllegalArgumentException e) {
				logger.log(Level.WARNING, "Plugin " + p.getDescription().getFullName() + " tried to register permission '" + perm.getName() + "' but it's already registered", e);
			}
		add(p);
		return p;
	}

	private void add(JavaPlugin p) {
		p.getLogger().info("Loading " + p.getDescription().getFullName());
		try {
			p.onLoad();
		} catch (Throwable e) {
			logger.log(Level.SEVERE, "Error occurred while loading " + p.getDescription().getFullName() + " (Is it up to date?)", e);
		}
		pluginManager.plugins.add(p);
		pluginManager.enablePlugin(p);
	}

	/** Creates (or returns) a world of this name. */
	public CraftWorld world(String name) {
		synchronized (worlds) {
			CraftWorld w = worlds.get(name);
			if (w == null) worlds.put(name, w = new CraftWorld(this, name, name.endsWith("_nether") ? World.Environment.NETHER : name.endsWith("_the_end") ? World.Environment.THE_END : World.Environment.NORMAL));
			return w;
		}
	}

	/** A player joins in world "world": fires PlayerJoinEvent and shows its join message. */
	public CraftPlayer join(String name) {
		main();
		if (players.containsKey(name)) throw new IllegalStateException(name + " is already online");
		UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		CraftOfflinePlayer data;
		synchronized (known) {
			data = known.get(id);
			if (data == null) known.put(id, data = new CraftOfflinePlayer(this, id, name));
		}
		CraftPlayer p = new CraftPlayer(this, data, worlds.get("world"), ++entityIds);
		data.lastPlayed = System.currentTimeMillis();
		if (data.firstPlayed == 0) data.firstPlayed = data.lastPlayed;
		players.put(name, p);
		logger.info(name + "[/127.0.0.1:" + p.getAddress().getPort() + "] logged in with entity id " + p.getEntityId() + " at ([world]0.5, 64.0, 0.5)");
		PlayerJoinEvent e = new PlayerJoinEvent(p, ChatColor.YELLOW + name + " joined the game");
		pluginManager.callEvent(e);
		if (e.getJoinMessage() != null && !e.getJoinMessage().isEmpty()) broadcastMessage(e.getJoinMessage());
		return p;
	}

	/** A player leaves: its open inventory is closed, PlayerQuitEvent fires, then it is gone. */
	public void quit(String name) {
		main();
		CraftPlayer p = players.get(name);
		if (p == null) throw new IllegalStateException(name + " is not online");
		remove(p);
	}

	void remove(CraftPlayer p) {
		String name = p.getName();
		p.closeInventory();
		PlayerQuitEvent e = new PlayerQuitEvent(p, ChatColor.YELLOW + name + " left the game");
		pluginManager.callEvent(e);
		players.remove(name);
		p.data.lastPlayed = System.currentTimeMillis();
		if (e.getQuitMessage() != null && !e.getQuitMessage().isEmpty()) broadcastMessage(e.getQuitMessage());
	}

	/** Runs n ticks (due sync tasks in order; async ones start on the pool and get up to a tick's 50 ms to finish), then waits up to 2 s for running async tasks. */
	public void tick(int n) {
		tick(n, true);
	}

	void tick(int n, boolean waitAsync) {
		main();
		for (int i = 0; i < n; i++) {
			scheduler.tick();
			if (waitAsync) scheduler.awaitAsync(50);
			synchronized (worlds) { for (CraftWorld w : worlds.values()) w.fullTime++; }
		}
		if (waitAsync) scheduler.awaitAsync(2000);
	}

	/** Runs a command line as a sender, or as the online player of this name. */
	public boolean dispatch(Object senderOrPlayerName, String commandLine) {
		main();
		CommandSender s = senderOrPlayerName instanceof CommandSender ? (CommandSender) senderOrPlayerName : players.get(String.valueOf(senderOrPlayerName));
		if (s == null) throw new IllegalArgumentException(senderOrPlayerName + " is not online");
		return dispatchCommand(s, commandLine.startsWith("/") ? commandLine.substring(1) : commandLine);
	}

	/** Chat lines this player was sent (also after it quit). */
	public List<String> messages(String player) {
		List<String> l = messageList(player);
		synchronized (l) { return new ArrayList<>(l); }
	}

	List<String> messageList(String player) {
		synchronized (messages) {
			List<String> l = messages.get(player);
			if (l == null) messages.put(player, l = Collections.synchronizedList(new ArrayList<String>()));
			return l;
		}
	}

	/** Everything logged to the server and plug-in loggers and sent to the console: "[LEVEL] message", a stack trace after a line break. */
	public List<String> console() {
		synchronized (console) { return new ArrayList<>(console); }
	}

	/** The sidebar the player sees: title, then lines; empty if none. */
	public List<String> sidebar(String player) {
		CraftPlayer p = players.get(player);
		Scoreboard b = p == null ? null : p.getScoreboard();
		return b instanceof CraftScoreboard ? ((CraftScoreboard) b).sidebar() : new ArrayList<String>();
	}

	/** Disables plug-ins (last first), cancels tasks, drops all handlers; Bukkit has no server afterwards. */
	public void stop() {
		main();
		logger.info("Stopping server");
		for (String name : new ArrayList<>(players.keySet())) quit(name);
		List<Plugin> ps = new ArrayList<>(pluginManager.plugins);
		Collections.reverse(ps);
		for (Plugin p : ps) pluginManager.disablePlugin(p);
		for (Plugin p : ps) loader.close(p);
		scheduler.cancelAllTasks();
		scheduler.shutdown();
		dropDataSources();
		HandlerList.unregisterAll();
		logger.removeHandler(handler);
		if (Bukkit.getServer() == this) Bukkit.setServer(null);
	}

	/** A real restart is a new JVM, but Ebean keeps its connection pools by name for the JVM: shut and forget them, else the next start reuses the old database file. */
	private void dropDataSources() {
		try {
			java.lang.reflect.Field manager = DataSourceGlobalManager.class.getDeclaredField("manager"), pools = DataSourceManager.class.getDeclaredField("dsMap");
			manager.setAccessible(true);
			pools.setAccessible(true);
			for (DataSourcePool pool : DataSourceGlobalManager.getPools()) pool.shutdown();
			((Map<?, ?>) pools.get(manager.get(null))).clear();
		} catch (ReflectiveOperationException e) {
			logger.log(Level.SEVERE, "Could not close the database pools", e);
		}
	}

	/**
	 * A fixed 20 in this stub, where CraftBukkit returns the player limit from its server
	 * settings.
	 */
	public int getMaxPlayers() { return 20; }
	public Collection<? extends Player> getOnlinePlayers() { synchronized (players) { return Collections.unmodifiableList(new ArrayList<Player>(players.values())); } }
	public CraftPluginManager getPluginManager() { return pluginManager; }
	public CraftScheduler getScheduler() { return scheduler; }
	public CraftScoreboardManager getScoreboardManager() { return scoreboardManager; }
	public CraftServicesManager getServicesManager() { return servicesManager; }
	public CraftMessenger getMessenger() { return messenger; }
	public String getVersion() { return "git-Stand-in (MC: 1.8.8)"; }
	public String getBukkitVersion() { return "1.8.8-R0.1-SNAPSHOT"; }
	public String getName() { return "CraftBukkit"; }
	public String getServerName() { return "Stand-in Server"; }
	public String getServerId() { return "unnamed"; }
	public String getIp() { return ""; }
	/**
	 * Always 25565 in this stub, where CraftBukkit returns the port the server is configured to
	 * use.
	 */
	public int getPort() { return 25565; }
	public String getMotd() { return "A Minecraft Server"; }
	/**
	 * Always 10 in this stub, where CraftBukkit reads the view distance from its server settings.
	 */
	public int getViewDistance() { return 10; }
	public Logger getLogger() { return logger; }
	public List<World> getWorlds() { synchronized (worlds) { return new ArrayList<World>(worlds.values()); } }
	public World getWorld(String name) { synchronized (worlds) { return worlds.get(name); } }

	/** The online player whose name is this or, failing that, the only one starting with it (ignoring case). */
	public Player getPlayer(String name) {
		Player exact = getPlayerExact(name);
		if (exact != null) return exact;
		Player found = null;
		int delta = Integer.MAX_VALUE;
		for (Player p : getOnlinePlayers())
			if (p.getName().toLowerCase().startsWith(name.toLowerCase()) && p.getName().length() - name.length() < delta) {
				found = p;
				delta = p.getName().length() - name.length();
			}
		return found;
	}

	public Player getPlayerExact(String name) {
		for (Player p : getOnlinePlayers()) if (p.getName().equalsIgnoreCase(name)) return p;
		return null;
	}

	public Player getPlayer(UUID id) {
		for (Player p : getOnlinePlayers()) if (p.getUniqueId().equals(id)) return p;
		return null;
	}

	public OfflinePlayer getOfflinePlayer(String name) {
		Player p = getPlayerExact(name);
		if (p != null) return p;
		synchronized (known) { for (CraftOfflinePlayer o : known.values()) if (o.getName().equalsIgnoreCase(name)) return o; }
		return new CraftOfflinePlayer(this, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
	}

	public OfflinePlayer getOfflinePlayer(UUID id) {
		Player p = getPlayer(id);
		if (p != null) return p;
		CraftOfflinePlayer o = known.get(id);
		return o != null ? o : new CraftOfflinePlayer(this, id, null);
	}

	public OfflinePlayer[] getOfflinePlayers() { synchronized (known) { return known.values().toArray(new OfflinePlayer[0]); } }

	public Set<OfflinePlayer> getOperators() {
		Set<OfflinePlayer> out = new HashSet<>();
		synchronized (ops) { for (UUID id : ops) out.add(getOfflinePlayer(id)); }
		return out;
	}

	public ConsoleCommandSender getConsoleSender() { return consoleSender; }

	/** Runs a command of an enabled plug-in (by name, alias or plugin:name); tells the sender when there is none. */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] parts = commandLine.split(" ", -1);
		String label = parts[0].toLowerCase();
		// Only commands of enabled plug-ins are looked up here, so built-in server commands such
		// as "version" or "plugins", which CraftBukkit knows, give the unknown-command reply.
		PluginCommand c = command(label);
		if (c == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return false;
		}
		try {
			return c.execute(sender, label, Arrays.copyOfRange(parts, 1, parts.length));
		} catch (Throwable e) {
			logger.log(Level.SEVERE, "null\norg.bukkit.command.CommandException: Unhandled exception executing command '" + label + "' in plugin " + c.getPlugin().getDescription().getFullName(), e);
			sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
			return false;
		}
	}

	PluginCommand command(String label) {
		String owner = label.contains(":") ? label.substring(0, label.indexOf(':')) : null;
		String name = owner == null ? label : label.substring(owner.length() + 1);
		for (Plugin p : pluginManager.getPlugins()) {
			if (!p.isEnabled() || owner != null && !p.getName().equalsIgnoreCase(owner)) continue;
			for (PluginCommand c : loader.getCommands(p)) if (c.getName().equalsIgnoreCase(name)) return c;
		}
		for (Plugin p : pluginManager.getPlugins()) {
			if (!p.isEnabled() || owner != null && !p.getName().equalsIgnoreCase(owner)) continue;
			for (PluginCommand c : loader.getCommands(p)) for (String a : c.getAliases()) if (a.equalsIgnoreCase(name)) return c;
		}
		return null;
	}

	public int broadcastMessage(String m) {
		int n = 0;
		for (Player p : getOnlinePlayers()) { p.sendMessage(m); n++; }
		consoleSender.sendMessage(m);
		return n;
	}

	public File getUpdateFolderFile() { return new File(pluginsDir, "update"); }
	/**
	 * Always false in this stub, where CraftBukkit reports whatever its online-mode setting holds.
	 */
	public boolean getOnlineMode() { return false; }

	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		if (size % 9 != 0 || size < 9 || size > 54) throw new IllegalArgumentException("Size for custom inventory must be a multiple of 9 between 9 and 54 slots (got " + size + ")");
		if (title != null && title.length() > 32) throw new IllegalArgumentException("Title must be less than 32 characters");
		return new CraftInventory(owner, size, title == null ? "Chest" : title);
	}

	/**
	 * The main thread here is whichever thread last called start, loadPlugin, join, quit, tick,
	 * dispatch or stop, not one fixed server thread as in CraftBukkit.
	 */
	public boolean isPrimaryThread() { return Thread.currentThread() == mainThread; }

	/** Sends through every online player, as the server does. */
	public void sendPluginMessage(Plugin source, String channel, byte[] message) {
		for (Player p : getOnlinePlayers()) p.sendPluginMessage(source, channel, message);
	}

	/**
	 * Always a new empty set in this stub, where CraftBukkit gathers the channels its online
	 * players listen on.
	 */
	public Set<String> getListeningPluginChannels() { return new HashSet<>(); }

	@Override public String toString() { return "CraftServer{serverName=" + getServerName() + ",serverVersion=" + getVersion() + ",minecraftVersion=1.8.8}"; }

}
