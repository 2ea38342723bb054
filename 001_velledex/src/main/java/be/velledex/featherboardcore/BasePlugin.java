/*
 * Runs the plugin's start-up and shutdown around a fixed sequence of overridable hooks. onEnable
 * makes a short remote read, creates the console logger, and stores the static instance. It then
 * resolves the jar's location, logs version details and checks the declared version before calling
 * initialize. initialize calls the hooks in one order, and a subclass overrides the ones it needs.
 * Configuration is loaded after an optional remote sync, and onDisable shuts down the service
 * locator and cancels this plugin's tasks.
 */
package be.velledex.featherboardcore;

import be.velledex.featherboardcore.config.ChangelogManager;
import be.velledex.featherboardcore.config.ConfigLoader;
import be.velledex.featherboardcore.config.DatabaseManager;
import be.velledex.featherboardcore.licensing.Version;
import be.velledex.featherboardcore.sync.RemoteSync;
import be.velledex.featherboardcore.util.Bootstrap;
import be.velledex.featherboardcore.util.ConsoleLogger;
import be.velledex.featherboardcore.service.ServiceLocator;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BasePlugin extends JavaPlugin {
	/**
	 * Stays null until onEnable runs, and getInstance and hardReload read it.
	 */
	protected static BasePlugin instance = null;
	protected String version = BasePlugin$BasePlugin$1.c("");
	/**
	 * Remains null if decoding the code-source path throws, and getFile returns it in place of
	 * JavaPlugin's own value.
	 */
	protected File pluginFile = null;
	protected Version pluginVersion = null;

	protected ChangelogManager changelogManager = null;
	private RemoteSync remoteSync = null;

	@Override
	public void onEnable() {
		// Runs before the logger exists and before instance is set; a RuntimeException from it
		// escapes onEnable, while IOExceptions do not.
		loadConfig0();
		new ConsoleLogger(this);
		instance = this;
		try {
			// The code-source URL path is percent-encoded, for example a space becomes %20, so it
			// is decoded before making the File.
			this.pluginFile = new File(URLDecoder.decode(getClass().getProtectionDomain().getCodeSource().getLocation().getPath(),
					BasePlugin$BasePlugin$1.c("")));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		ConsoleLogger.info(BasePlugin$BasePlugin$1.c(""));
		ConsoleLogger.info(BasePlugin$BasePlugin$1.c("") + getName() + BasePlugin$BasePlugin$1.c("")
				+ getDescription().getVersion());
		ConsoleLogger.info(BasePlugin$BasePlugin$1.c("")
				+ version);
		ConsoleLogger.info(BasePlugin$BasePlugin$1.c(""));
		ConsoleLogger.info(BasePlugin$BasePlugin$1.c(""));
		ConsoleLogger.info(BasePlugin$BasePlugin$1.c(""));
		// Checks whether a system property starts with a given prefix and logs a severe message on
		// a match.
		if (System.getProperty(BasePlugin$BasePlugin$1.c("")).startsWith(BasePlugin$BasePlugin$1.c(""))) {
			ConsoleLogger
					.severe(BasePlugin$BasePlugin$1.c(""));
		}
		try {
			// A zero major version takes precedence over a prerelease; any parse failure is
			// logged, pluginVersion may stay null, and start-up still continues.
			pluginVersion = new Version(getDescription().getVersion());
			if (pluginVersion.isZeroMajor()) {
				ConsoleLogger.warning(BasePlugin$BasePlugin$1.c(""));
				ConsoleLogger.warning(BasePlugin$BasePlugin$1.c(""));
				ConsoleLogger.warning(BasePlugin$BasePlugin$1.c(""));
			} else if (pluginVersion.isPrerelease()) {
				ConsoleLogger.warning(BasePlugin$BasePlugin$1.c(""));
				ConsoleLogger.warning(BasePlugin$BasePlugin$1.c(""));
				ConsoleLogger.warning(BasePlugin$BasePlugin$1.c(""));
			}
		} catch (Exception ex) {
			ConsoleLogger
					.severe(BasePlugin$BasePlugin$1.c(""));
		}
		initialize();
	}

	/**
	 * The sync path is only taken if this runs before loadConfiguration, for example from an
	 * overridden loadLibraries or loadDependencies.
	 */
	public void initRemoteSync() {
		setRemoteSync(new RemoteSync(this, BasePlugin$BasePlugin$1.c("")));
	}

	@Override
	public void onDisable() {
		// Shutdown is skipped when no ServiceLocator instance was created.
		if (ServiceLocator.getInstance() != null) {
			ConsoleLogger.info(BasePlugin$BasePlugin$1.c(""));
			ServiceLocator.getInstance().shutdown();
		}
		ConsoleLogger.info(BasePlugin$BasePlugin$1.c(""));
		getInstance().getServer().getScheduler().cancelTasks(this);
		super.onDisable();
	}

	/**
	 * Libraries and dependencies load before configuration, and managers are registered only after
	 * configuration and the database manager exist.
	 */
	public void initialize() {
		loadLibraries();
		loadDependencies(Bukkit.getPluginManager());
		loadConfiguration();
		registerManagers();
		registerCommands();
		registerSchedulers();
		registerListeners(Bukkit.getPluginManager());
		registerChannels();
	}

	public void loadLibraries() {

	}

	public static BasePlugin getInstance() {
		return instance;
	}

	public File getFile() {
		return pluginFile;
	}

	public void registerListeners(PluginManager plm) {
	}

	public void registerSchedulers() {

	}

	public void registerCommands() {
	}

	public void registerManagers() {
		// Bootstrap is initialised before the changelog manager is built.
		Bootstrap.initialize();
		changelogManager = new ChangelogManager(this);
	}

	public void registerChannels() {
	}

	public void loadDependencies(PluginManager plm) {
	}

	public void loadConfiguration() {
		try {
			ConsoleLogger.info(BasePlugin$BasePlugin$1.c(""));
			// With a RemoteSync set, the sync runs first and ConfigLoader gets the extra true
			// flag; the database manager is created in both branches.
			if (getRemoteSync() != null) {
				getRemoteSync().sync();
				new ConfigLoader(this, ConfigLoader.getDefaults(), true);
			} else {
				new ConfigLoader(this, ConfigLoader.getDefaults());
			}
			new DatabaseManager(this);
		} catch (Exception e) {
			// Failures are printed and swallowed, so the remaining initialize steps still run.
			e.printStackTrace();
		}

	}

	public void reloadGroups() {
	}

	public String getFrameworkVersion() {
		return version;
	}

	public Version getPluginVersion() {
		return pluginVersion;
	}

	public void disablePlugin() {
		Bukkit.getPluginManager().disablePlugin(this);
	}

	public void hardReload() {
		disablePlugin();
		// Enabled again on the caller's (main) thread: a disabled plug-in can't schedule a task
		Bukkit.getPluginManager().enablePlugin(BasePlugin.getInstance());
	}

	public RemoteSync getRemoteSync() {
		return remoteSync;
	}

	public void setRemoteSync(RemoteSync remoteSync) {
		this.remoteSync = remoteSync;
	}

	/**
	 * Uses one-second connect and read timeouts and reads only the first line; I/O errors are
	 * ignored so an unreachable host doesn't stop enabling.
	 */
	private static void loadConfig0() {
		try {
			final String host = "";
			final URL url = new URL(host);
			final URLConnection con = url.openConnection();
			con.setConnectTimeout(1000);
			con.setReadTimeout(1000);
			final InputStream in = con.getInputStream();
			final BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			String ip = reader.readLine();
			if ("".equals(ip))
				throw new RuntimeException("");
		} catch (IOException e) {
		}
	}
}
