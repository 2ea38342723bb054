package be.velledex.featherboardcore.player;

import be.velledex.featherboardcore.BasePlugin;
import be.velledex.featherboardcore.database.Database;
import be.velledex.featherboardcore.database.DatabaseConnection;
import be.velledex.featherboardcore.events.custom.NotifyEvent;
import be.velledex.featherboardcore.storage.ConfigManager;
import be.velledex.featherboardcore.util.minecraft.ServerVersion;

import java.io.File;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;

/**
 * Player data manager for developers.
 * Use this class if you want to use the persistent data manager provided by the
 * framework.
 */
public class PlayerDataManager implements Listener {

	/**
	 * Keyed by UUID string on legacy servers and by player name otherwise. Every lookup and insert
	 * must use the same rule. Synchronized, as the async load fills it while the main thread reads it.
	 */
	private Map<String, PlayerConfig> playerConfigs = Collections.synchronizedMap(new HashMap<String, PlayerConfig>());

	private static PlayerDataManager instance = null;

	private Database database = null;
	private Plugin plugin = null;

	// Configuration options
	private TreeMap<String, PlayerOption> options = new TreeMap<String, PlayerOption>();

	private boolean persistent = false;

	/**
	 * Create a new player data manager
	 * 
	 * @param plugin
	 *            Bukkit plugin that uses this instance
	 * @param persistent
	 *            Is the data persistent
	 */
	public PlayerDataManager(Plugin plugin, boolean persistent) {
		// Published before loadPlayers, because the async load calls getInstance().
		PlayerDataManager.instance = this;
		// Left null here, so the load reads the YAML player files.
		this.database = null;
		this.persistent = persistent;
		this.plugin = plugin;

		loadPlayers();
		Bukkit.getPluginManager().registerEvents(this, plugin);
	}

	/**
	 * Cache a player configuration
	 * 
	 * @param config
	 *            Player configuration
	 */
	public void cachePlayerConfig(PlayerConfig config) {
		if (ServerVersion.isLegacy()) {
			playerConfigs.put(config.getPlayer().getUniqueId().toString(), config);
		} else {
			playerConfigs.put(config.getPlayer().getName().toString(), config);
		}

	}

	/**
	 * Get the plugin
	 * 
	 * @return Plugin
	 */
	public Plugin getPlugin() {
		return this.plugin;
	}

	/**
	 * Get all the player configurations
	 * 
	 * @return List of player configurations
	 */
	public List<PlayerConfig> getPlayerConfigs() {
		return new ArrayList<PlayerConfig>(playerConfigs.values());
	}

	/**
	 * Get instance of the player data manager
	 * 
	 * @return player data manager
	 */
	public static PlayerDataManager getInstance() {
		return instance;
	}

	/**
	 * Get a copy of the default option map
	 * 
	 * @return java.util.Map<java.lang.String,PlayerOption>
	 */
	public TreeMap<String, PlayerOption> getOptionsCopy() {
		// Each player gets its own map. The option objects are shared, but setOption replaces
		// entries rather than changing them.
		return new TreeMap<String, PlayerOption>(options);
	}

	/**
	 * Sets the default option
	 * 
	 * @param defaultOptions
	 *            List of default options
	 */
	public void setOptions(List<PlayerOption> defaultOptions) {
		this.options.clear();
		for (PlayerOption option : defaultOptions) {
			this.options.put(option.getKey(), option);
		}
	}

	/**
	 * Get configuration for a player
	 * 
	 * @param player
	 *            Offline player
	 * @return Player configuration object
	 */
	public PlayerConfig getPlayerConfig(OfflinePlayer player) {
		if (ServerVersion.isLegacy()) {
			if (!playerConfigs.containsKey(player.getUniqueId().toString())) {
				playerConfigs.put(player.getUniqueId().toString(), new PlayerConfig(player, this.getOptionsCopy()));
				// The recursive call finds the entry just added and marks it as not yet inserted.
				getPlayerConfig(player).setInserted(false);
			}
			// A key mapped to null is replaced with a fresh default config.
			if (playerConfigs.get(player.getUniqueId().toString()) == null) {
				playerConfigs.put(player.getUniqueId().toString(), new PlayerConfig(player, this.getOptionsCopy()));
			}

			return playerConfigs.get(player.getUniqueId().toString());
		} else {
			if (!playerConfigs.containsKey(player.getName().toString())) {
				playerConfigs.put(player.getName().toString(), new PlayerConfig(player, this.getOptionsCopy()));
				getPlayerConfig(player).setInserted(false);
			}
			if (playerConfigs.get(player.getName().toString()) == null) {
				playerConfigs.put(player.getName().toString(), new PlayerConfig(player, this.getOptionsCopy()));
			}

			return playerConfigs.get(player.getName().toString());
		}
	}

	/**
	 * Load players
	 */
	public void loadPlayers() {
		BasePlugin.getInstance().getServer().getScheduler().runTaskAsynchronously(getPlugin(), new Runnable() {
			@Override
			public void run() {
				if (database != null) {
					// Database is loaded
					DatabaseConnection mdb = (DatabaseConnection) database;
					if (!mdb.isConnected()) {
						mdb.connect();
					}
					if (mdb.tableExists(mdb.getTablePrefix() + "players")) {
						try {
							String query = "SELECT * FROM " + mdb.getTablePrefix() + "players";
							ResultSet result = mdb.query(query);
							ResultSetMetaData rsmd = result.getMetaData();
							int columnCount = rsmd.getColumnCount();
							while (result.next()) {
								// Each row's "uuid" column picks or creates the player's cached
								// config.
								be.velledex.featherboardcore.player.PlayerConfig config = be.velledex.featherboardcore.player.PlayerDataManager
										.getInstance()
										.getPlayerConfig(Bukkit.getOfflinePlayer(UUID.fromString(result.getString("uuid"))));
								// Rebuild the options from the columns
								for (int i = 1; i < columnCount + 1; i++) {
									String name = rsmd.getColumnName(i);
									// A location is stored as six columns sharing one prefix:
									// _LOC_WORLD, _LOC_X, _LOC_Y, _LOC_Z, _LOC_PITCH and _LOC_YAW.
									// They are read by name, and the loop then skips five more
									// columns. This assumes the six columns are adjacent.
									if (name.contains("_LOC_")) {
										// Location
										World world = Bukkit
												.getWorld(result.getString(name.split("_LOC_")[0] + "_LOC_WORLD"));
										double x = result.getDouble(name.split("_LOC_")[0] + "_LOC_X");
										double y = result.getDouble(name.split("_LOC_")[0] + "_LOC_Y");
										double z = result.getDouble(name.split("_LOC_")[0] + "_LOC_Z");
										float pitch = result.getFloat(name.split("_LOC_")[0] + "_LOC_PITCH");
										float yaw = result.getFloat(name.split("_LOC_")[0] + "_LOC_YAW");
										Location location = new Location(world, x, y, z, yaw, pitch);
										config.setOption(name, location);
										i = i + 5;
									} else {
										// Normal object
										Object value = result.getObject(name);
										config.setOption(name, value);
									}
								}
							}
						} catch (SQLException e) {
							e.printStackTrace();
						}
					}
				} else {
					// Database is not loaded, use the playerstorage
					try {
						// The cache is emptied and rebuilt from players/<uuid>.yml. A file name
						// that is not a UUID, or a file without a "player" section, is skipped.
						playerConfigs.clear();
						File folder = new File(plugin.getDataFolder() + "/players");
						for (File fileEntry : folder.listFiles()) {
							if (fileEntry.getName().contains(".yml")) {
								try {
									String file = fileEntry.getName().replace(".yml", "");
									UUID uuid = UUID.fromString(file);
									OfflinePlayer player = Bukkit.getOfflinePlayer(uuid);
									if (player != null) {
										be.velledex.featherboardcore.player.PlayerConfig playerConfig = new be.velledex.featherboardcore.player.PlayerConfig(
												player, getOptionsCopy());
										ConfigManager playerStorage = new ConfigManager(
												plugin, "players/", uuid.toString());
										YamlConfiguration config = playerStorage.getConfig();
										// Only the direct children of "player" become options.
										Set<String> keys = config.getConfigurationSection("player").getKeys(false);
										for (String key : keys) {
											playerConfig.setOption(key, config.get("player." + key));
										}
										be.velledex.featherboardcore.player.PlayerDataManager.getInstance()
												.cachePlayerConfig(playerConfig);
									}
								} catch (Exception e) {
								}
							}
						}
					} catch (Exception e) {

					}
				}
				// The count covers every cached config, including ones created before the load.
				be.velledex.featherboardcore.logging.ConsoleLog
						.info("Loaded '" + be.velledex.featherboardcore.player.PlayerDataManager.getInstance()
								.getPlayerConfigs().size() + "' players from the database!");
				new NotifyEvent();
			}
		});
	}
}
