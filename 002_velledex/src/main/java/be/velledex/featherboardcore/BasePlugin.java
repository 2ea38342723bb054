/*
 * Abstract JavaPlugin base that fixes the startup sequence for subclasses. onEnable creates
 * ConsoleLog, stores the static instance returned by getInstance(), records the jar file, logs a
 * banner and calls initialize(), which runs the hook methods in a set order. Most hooks are empty
 * for subclasses to override; registerManagers creates the ChangelogManager and loadConfiguration
 * loads config.yml, syncing remotely first when a remote-sync manager is set. onDisable stops the
 * web server if one exists and cancels this plugin's scheduled tasks.
 */
package be.velledex.featherboardcore;

import be.velledex.featherboardcore.config.ChangelogManager;
import be.velledex.featherboardcore.config.ConfigFile;
import be.velledex.featherboardcore.config.DataLoader;
import be.velledex.featherboardcore.logging.ConsoleLog;
import be.velledex.featherboardcore.web.WebServer;
import be.velledex.featherboardcore.storage.ConfigManager;
import be.velledex.featherboardcore.util.minecraft.GameVersion;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Base framework to create SpigotMC plugins
 * 
 */
public abstract class BasePlugin extends JavaPlugin {
	/**
	 * Null until onEnable runs, so static callers of getInstance() before enabling get null.
	 */
	protected static BasePlugin instance = null;
	protected String version = "2015-01";
	protected File pluginFile = null;
	protected GameVersion pluginVersion = null;
	protected ChangelogManager changelogManager = null;
	private ConfigManager remoteSync = null;

	@Override
	public void onEnable() {
		// Built before the first ConsoleLog.info call below.
		new ConsoleLog(this); // Initialize ConsoleLog
		instance = this;
		// URL.getPath() returns the path without decoding escapes such as %20.
		this.pluginFile = new File(getClass().getProtectionDomain()
				.getCodeSource().getLocation().getPath());

		ConsoleLog.info("-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-");
		ConsoleLog.info("Plugin: " + this.getName() + " v"
				+ this.getDescription().getVersion());
		ConsoleLog.info("Framework version: " + version);
		ConsoleLog.info("Author: Alex Sample");
		ConsoleLog.info("Site: http://www.plugins.example/");
		ConsoleLog.info("-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-");

		initialize();
	}

	/**
	 * Only takes effect on loading when called before loadConfiguration, which initialize() runs.
	 */
	public void initRemoteSync() {
		setRemoteSync(new ConfigManager(this, "remotesync"));
	}

	@Override
	public void onDisable() {
		if (WebServer.getInstance() != null) {
			ConsoleLog.info("Stopping webserver ...");
			WebServer.getInstance().stop();
		}
		ConsoleLog.info("Cancelling all tasks ...");
		// Cancels every task this plugin scheduled, including delayed tasks still pending.
		getInstance().getServer().getScheduler().cancelTasks(this);
		super.onDisable();
	}

	/**
	 * Initialize plugin
	 */
	public void initialize() {
		// Configuration is loaded before managers, commands, schedulers and listeners are
		// registered, so those hooks can read ConfigFile; dependencies come first of all.
		loadDependencies(Bukkit.getPluginManager());
		loadConfiguration();
		registerManagers();
		registerCommands();
		registerSchedulers();
		registerListeners(Bukkit.getPluginManager());
		registerChannels();
	}

	/**
	 * Get plugin instance
	 * 
	 * @return Plugin instance
	 */
	public static BasePlugin getInstance() {
		return instance;
	}

	public File getFile() {
		return pluginFile;
	}

	/**
	 * Register event listeners
	 * 
	 * @param pm
	 *            Plugin manager
	 */
	public void registerListeners(PluginManager pm) {
	}

	/**
	 * Register schedulers
	 */
	public void registerSchedulers() {
	}

	/**
	 * Register commands
	 */
	public void registerCommands() {
	}

	/**
	 * Register managers
	 */
	public void registerManagers() {
		changelogManager = new ChangelogManager(this);
	}

	/**
	 * Register plugin messaging channels
	 */
	public void registerChannels() {
	}

	/**
	 * Load hooks with other plugins
	 * 
	 * @param pm
	 *            Plugin manager
	 */
	public void loadDependencies(PluginManager pm) {
	}

	/**
	 * Load configuration settings from file
	 */
	public void loadConfiguration() {
		try {
			// Load config.yml
			ConsoleLog.info("Loading configuration ...");
			// With remote sync, the config is synced first and ConfigFile is then built with the
			// extra true flag; otherwise it is loaded locally.
			if (getRemoteSync() != null) {
				getRemoteSync().sync();
				new ConfigFile(this, ConfigFile.getConfigVersion(), true);
			} else {
				new ConfigFile(this, ConfigFile.getConfigVersion());
			}
			// DataLoader runs after ConfigFile is built.
			new DataLoader(this);

		} catch (Exception ex) {
			// A failure is printed and not rethrown, so initialize() carries on with the later
			// hooks.
			ex.printStackTrace();
		}
	}

	/**
	 * Reload plugin groups
	 */
	public void reloadGroups() {
	}

	/**
	 * Get plugin framework version
	 * 
	 * @return Plugin framework version
	 */
	public String getFrameworkVersion() {
		return this.version;
	}

	/**
	 * Get plugin version
	 * 
	 * @return Plugin version
	 */
	public GameVersion getPluginVersion() {
		return pluginVersion;
	}

	public void enablePlugin() {
		PluginManager pm = Bukkit.getPluginManager();
		pm.enablePlugin(this);
	}

	/**
	 * Enable the plugin now and again after one second
	 */
	public void hardReload() {
		// Enables the plugin now via enablePlugin(), then a separate thread sleeps 1000 ms and
		// enables it again from outside the server thread; exceptions in that thread are ignored.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(1000L);
					Bukkit.getPluginManager().enablePlugin(
							BasePlugin.getInstance());
				} catch (Exception exx) {

				}
			}
		}).start();
		enablePlugin();
	}

	public ConfigManager getRemoteSync() {
		return remoteSync;
	}

	public void setRemoteSync(ConfigManager remoteSync) {
		this.remoteSync = remoteSync;
	}
}
