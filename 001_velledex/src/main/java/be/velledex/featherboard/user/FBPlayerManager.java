/*
 * Caches a FBPlayerData per player, keyed by UUID string or by name depending on
 * ServerVersion.isCompatible(), and optionally backs the cache with an Ebean database configured
 * from the "database" config section. The constructor stores the singleton, opens the database,
 * then loads online players and fires the loaded event. Joins add entries asynchronously and quits
 * write a dirty entry and drop it. A repeating DatabaseSaveTask and saveAll write dirty entries in
 * one transaction and evict players no longer online. addPlayerData, the quit task, the save task
 * and saveAll all hold the manager's monitor.
 */
package be.velledex.featherboard.user;

import be.velledex.featherboardcore.config.PluginConfig;
import be.velledex.featherboardcore.utils.ConsoleLogger;
import be.velledex.featherboardcore.managers.BaseManager;
import be.velledex.featherboardcore.licensing.ServerVersion;

import com.avaje.ebean.EbeanServer;
import com.avaje.ebean.EbeanServerFactory;
import com.avaje.ebean.Transaction;
import com.avaje.ebean.config.DataSourceConfig;
import com.avaje.ebean.config.ServerConfig;
import com.avaje.ebean.config.dbplatform.SQLitePlatform;
import com.avaje.ebeaninternal.api.SpiEbeanServer;
import com.avaje.ebeaninternal.server.ddl.DdlGenerator;
import com.avaje.ebeaninternal.server.lib.sql.TransactionIsolation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.persistence.PersistenceException;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;

public class FBPlayerManager extends BaseManager {
	/**
	 * Set by the constructor; getInstance returns null until a manager is built.
	 */
	private static FBPlayerManager instance = null;
	/**
	 * A concurrent map because async join, quit and save tasks add and remove entries while other
	 * threads read it.
	 */
	private Map<String, FBPlayerData> players = new ConcurrentHashMap<String, FBPlayerData>();
	/**
	 * Stays null when the config section is missing or persistence is off; the save task is only
	 * scheduled after it is set.
	 */
	private EbeanServer database = null;

	public FBPlayerManager(Plugin plugin) {
		super(plugin);
		instance = this;
		// The database must be open before players load, or addPlayerData finds no stored rows and
		// caches fresh defaults.
		loadDatabase();
		loadPlayers();
	}

	/**
	 * Loads the online players that are not cached yet. Cached data is kept, so a reload does not
	 * drop changes that are not saved yet.
	 */
	public void loadPlayers() {
		try {

			for (@SuppressWarnings("deprecation")
			Player p : ServerVersion.getOnlinePlayerList()) {
				addPlayerData(p);
			}
		} catch (Exception e) {
			// Exceptions are only logged, so the loaded event is still fired.
			ConsoleLogger.logException(e);
		}

		new FBPlayerManagerLoadedEvent();
	}

	public List<Class<?>> getDatabaseClasses() {
		List<Class<?>> classes = new ArrayList<Class<?>>();
		classes.add(FBPlayerData.class);
		return classes;
	}

	public void loadDatabase() {
		// Load the database
		if (PluginConfig.getConfig().getConfigurationSection("database") == null) {
			ConsoleLogger
					.warning("Configuration file outdated! Unable to use toggle persistence!");
			return;
		}
		/* Setup database */
		if (!PluginConfig.getConfig().getBoolean("database.persistent")) {
			ConsoleLogger.info("Toggle persistence is disabled!");
			return;
		}

		ServerConfig db = new ServerConfig();
		db.setDefaultServer(false);
		db.setRegister(false);
		db.setClasses(getDatabaseClasses());

		db.setName(PluginConfig.getConfig().getString("database.database"));
		DataSourceConfig ds = new DataSourceConfig();
		ds.setDriver(PluginConfig.getConfig().getString("database.driver"));
		ds.setUrl(PluginConfig.getConfig().getString("database.url"));
		ds.setUsername(PluginConfig.getConfig().getString("database.username"));
		ds.setPassword(PluginConfig.getConfig().getString("database.password"));
		ds.setIsolationLevel(TransactionIsolation.getLevel(PluginConfig
				.getConfig().getString("database.isolation")));

		// Any driver name containing "sqlite" in any case, such as "org.sqlite.JDBC", selects the
		// SQLite platform and adjusts its DDL identity syntax.
		if (ds.getDriver().toLowerCase().contains("sqlite")) {
			db.setDatabasePlatform(new SQLitePlatform());
			db.getDatabasePlatform().getDbDdlSyntax().setIdentity("");
		}

		db.setDataSourceConfig(ds);
		// The placeholders are replaced on the same DataSourceConfig object already attached to
		// the server config, so the change still takes effect.
		ds.setUrl(replaceDatabaseString(ds.getUrl()));
		// Creates the data folder so a file database placed there under {DIR} can be opened.
		getPlugin().getDataFolder().mkdirs();

		Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
		// Create the EbeanServer instance

		setDatabase(EbeanServerFactory.create(db));

		try {
			// The row count doubles as a table check: a PersistenceException is taken to mean no
			// table, and the create DDL is run; other exception types propagate.
			int count = getDatabase().find(FBPlayerData.class).findRowCount();
			ConsoleLogger.info("Database contains " + count
					+ " player records");
		} catch (PersistenceException ex) {
			ConsoleLogger
					.warning("Initializing database for the first time ...");
			DdlGenerator gen = ((SpiEbeanServer) getDatabase())
					.getDdlGenerator();

			gen.runScript(false, gen.generateCreateDdl());
		}
		// Delay and period both come from database.save-interval, in server ticks, and the task
		// runs off the main thread.
		getPlugin()
				.getServer()
				.getScheduler()
				.runTaskTimerAsynchronously(
						getPlugin(),
						new DatabaseSaveTask(),
						PluginConfig.getConfig().getLong(
								"database.save-interval"), PluginConfig
								.getConfig().getLong("database.save-interval"));
	}

	/**
	 * Example: a data folder "plugins\Board" gives "plugins/Board/" for {DIR}, and a plugin name
	 * "My Plugin!" gives "MyPlugin" for {NAME}, since only letters, digits, underscores and
	 * hyphens are kept.
	 */
	private String replaceDatabaseString(String input) {
		input = input.replaceAll("\\{DIR\\}",
				getPlugin().getDataFolder().getPath().replaceAll("\\\\", "/")
						+ "/");
		input = input.replaceAll("\\{NAME\\}", getPlugin().getDescription()
				.getName().replaceAll("[^\\w_-]", ""));
		return input;
	}

	public static FBPlayerManager getInstance() {
		return instance;
	}

	public static void setInstance(FBPlayerManager instance) {
		FBPlayerManager.instance = instance;
	}

	/**
	 * Always builds a new record or loads the stored one with a case-insensitive match on the key.
	 * An existing cache entry is left in place, so in that case the returned object is not the
	 * cached one.
	 */
	public synchronized FBPlayerData addPlayerData(OfflinePlayer p) {
		FBPlayerData data = new FBPlayerData(p);
		if (getDatabase() != null) {
			FBPlayerData dbData = getDatabase()
					.find(FBPlayerData.class)
					.where()
					.ieq("player",
							((ServerVersion.isCompatible()) ? p.getUniqueId()
									.toString() : p.getName())).findUnique();
			if (dbData != null) {
				// Found player data
				data = dbData;
			}
		}
		if (ServerVersion.isCompatible()) {
			if (!players.containsKey(p.getUniqueId().toString())) {
				players.put(p.getUniqueId().toString(), data);
			}
		} else {
			if (!players.containsKey(p.getName())) {
				players.put(p.getName(), data);
			}
		}
		return data;
	}

	/**
	 * Not synchronized; a cache miss falls through to addPlayerData, which may query the database
	 * on the calling thread.
	 */
	public FBPlayerData getPlayerData(OfflinePlayer p) {
		String pname = p.getName();
		if (ServerVersion.isCompatible()) {
			pname = p.getUniqueId().toString();
		}
		if (players.containsKey(pname)) {
			return players.get(pname);
		}
		// Add player data
		return addPlayerData(p);
	}

	@EventHandler
	public void onPlayerJoin(final PlayerJoinEvent event) {
		// Runs the lookup off the main thread so the database query does not block the join.
		Bukkit.getScheduler().runTaskAsynchronously(getPlugin(), new Runnable() {
			public void run() {
				addPlayerData(event.getPlayer());
			}
		});
	}

	@EventHandler
	public void onPlayerQuit(final PlayerQuitEvent event) {
		Bukkit.getScheduler().runTaskAsynchronously(getPlugin(), new Runnable() {
			public void run() {
				// Saves under the manager's lock, as saveAll and the save task do, so that a row is
				// never inserted twice. The entry may be gone already when one of them ran first.
				synchronized (FBPlayerManager.this) {
					try {
						if (ServerVersion.isCompatible()) {
							if (getDatabase() != null) {
								FBPlayerData player = players.get(event.getPlayer()
										.getUniqueId().toString());
								if (player != null && player.isDirty()) {
									// An id of 0 means no row exists yet, so the record is
									// inserted rather than updated.
									if (player.getId() == 0) {
										getDatabase().save(player);
									} else {
										getDatabase().update(player);
									}
								}
							}
							// The entry is dropped even when it was clean or no database is used;
							// if the save throws, the removal is skipped and the entry stays
							// cached.
							players.remove(event.getPlayer().getUniqueId()
									.toString());
						} else {
							if (getDatabase() != null) {
								FBPlayerData player = players.get(event.getPlayer()
										.getName());
								if (player != null && player.isDirty()) {
									if (player.getId() == 0) {
										getDatabase().save(player);
									} else {
										getDatabase().update(player);
									}
								}
							}
							players.remove(event.getPlayer().getName());
						}
					} catch (Exception e) {
						ConsoleLogger.logStackTrace(e);
					}
				}
			}
		});
	}

	public EbeanServer getDatabase() {
		return database;
	}

	public void setDatabase(EbeanServer database) {
		this.database = database;
	}

	class DatabaseSaveTask implements Runnable {

		@Override
		public void run() {
			// Shares the monitor with addPlayerData, saveAll and the quit task, so their writes
			// and cache changes never interleave.
			synchronized (FBPlayerManager.this) {
				Transaction t = getDatabase().beginTransaction();
				try {
					// Iterates a snapshot so entries can be removed from the live map during the
					// loop.
					Map<String, FBPlayerData> playersCopy = new HashMap<String, FBPlayerData>(
							players);
					for (String s : playersCopy.keySet()) {
						if (s != null) {
							FBPlayerData player = playersCopy.get(s);
							if (player.isDirty()) {
								if (player.getId() == 0) {
									getDatabase().save(player);
								} else {
									getDatabase().update(player);
								}
								player.setDirty(false);
							}
							// Evicts records of players now offline, such as entries created by
							// getPlayerData for an offline player, after their data has been
							// written.
							if (!player.getOfflinePlayer().isOnline()) {
								players.remove(s);
							}
						} else {
							players.remove(s);
						}
					}

					// All writes of this pass commit together.
					t.commit();
				} catch (Exception e) {
					ConsoleLogger.logStackTrace(e);
				} finally {
					t.end();
				}
			}
		}

	}

	/**
	 * Does the same pass as DatabaseSaveTask, but returns early when no database is used and logs
	 * its progress.
	 */
	public synchronized void saveAll() {
		if (getDatabase() == null) {
			return; // Database not used
		}
		ConsoleLogger.info("Saving all player states ...");
		Map<String, FBPlayerData> playersCopy = new HashMap<String, FBPlayerData>(
				players);
		Transaction t = getDatabase().beginTransaction();
		try {

			for (String s : playersCopy.keySet()) {
				if (s != null) {
					FBPlayerData player = playersCopy.get(s);
					if (player.isDirty()) {
						if (player.getId() == 0) {
							getDatabase().save(player);
						} else {
							getDatabase().update(player);
						}
						player.setDirty(false);
					}
					if (!player.getOfflinePlayer().isOnline()) {
						players.remove(s);
					}
				} else {
					players.remove(s);
				}
			}

			t.commit();
			ConsoleLogger.info("Saving done!");
		} catch (Exception e) {
			ConsoleLogger.logStackTrace(e);
		} finally {
			t.end();
		}
	}

}
