/*
 * Base class for a Bukkit plug-in that fixes the enable sequence and leaves the individual stages
 * to subclasses. onEnable runs a network check, starts error logging, stores the static instance,
 * works out the plug-in's jar path, logs a banner and version warnings, and then calls initialize.
 * initialize runs the loading and registration hooks in a set order. Of those hooks only
 * registerManagers and loadConfiguration do work here, and the rest are empty for subclasses to
 * override. If a RemoteSync is set before loadConfiguration runs, the configuration is loaded
 * after a sync.
 */
package be.velledex.featherboardcore;

import be.velledex.featherboardcore.config.ChangelogManager;
import be.velledex.featherboardcore.config.ConfigManager;
import be.velledex.featherboardcore.config.ServerHooks;
import be.velledex.featherboardcore.sync.RemoteSync;
import be.velledex.featherboardcore.util.ManagerRegistry;
import be.velledex.featherboardcore.util.ErrorLogger;
import be.velledex.featherboardcore.update.PluginVersion;
import be.velledex.featherboardcore.tasks.TaskHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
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
	 * Set in onEnable and read by getInstance, onDisable and hardReload, so it stays null until
	 * the plug-in is first enabled.
	 */
	protected static BasePlugin instance = null; // Instance of the plugin
	/**
	 * Reported by getFrameworkVersion and in the enable banner, and decoded once per object when
	 * the field is initialised.
	 */
	protected String version = StringDecoder.decode("");
	protected File pluginFile = null;
	protected PluginVersion pluginVersion = null;
	protected ChangelogManager changelogManager = null;
	private RemoteSync remoteSync = null;

	@Override
	public void onEnable() {
		// Runs before anything else, so if it throws, no logger, instance, version or
		// configuration gets set up.
		loadConfig0();
		new ErrorLogger(this);
		instance = this;
		try {
			// The code source location is a URL path, so characters such as spaces arrive
			// percent-encoded and must be decoded before building the File; if decoding fails,
			// pluginFile stays null.
			pluginFile = new File(URLDecoder
					.decode(getClass().getProtectionDomain()
							.getCodeSource().getLocation().getPath(), StringDecoder.decode("")));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ErrorLogger.info(StringDecoder.decode(""));
		ErrorLogger.info(StringDecoder.decode("") + getName()
				+ StringDecoder.decode("")
				+ getDescription().getVersion());
		ErrorLogger.info(StringDecoder.decode("")
				+ version);
		ErrorLogger.info(StringDecoder.decode(""));
		ErrorLogger.info(StringDecoder.decode(""));
		ErrorLogger.info(StringDecoder.decode(""));
		// Only logs an error when the system property starts with the given prefix, and enabling
		// continues either way.
		if (System.getProperty(StringDecoder.decode("")).startsWith(
				StringDecoder.decode(""))) {
			ErrorLogger.error(StringDecoder.decode(""));
		}
		// Any failure while parsing the declared version is only logged, which can leave
		// pluginVersion null for getPluginVersion.
		try {
			pluginVersion = new PluginVersion(getDescription().getVersion());
			// The snapshot check comes first, so a version that is both snapshot and beta only
			// gets the snapshot warning.
			if (pluginVersion.isSnapshot()) {
				ErrorLogger.warning(StringDecoder.decode(""));
				ErrorLogger.warning(StringDecoder.decode(""));
				ErrorLogger.warning(StringDecoder.decode(""));
			} else if (pluginVersion.isBeta()) {
				ErrorLogger.warning(StringDecoder.decode(""));
				ErrorLogger.warning(StringDecoder.decode(""));
				ErrorLogger.warning(StringDecoder.decode(""));
			}
		} catch (Exception e) {
			ErrorLogger.error(StringDecoder.decode(""));
		}
		initialize();
	}
	
	/**
	 * Has effect only if called before loadConfiguration runs, for example from an overridden
	 * loadLibraries or loadDependencies; otherwise the plain configuration path is taken.
	 */
	public void initRemoteSync()
	{
		setRemoteSync(new RemoteSync(this, StringDecoder.decode("")));
	}
	
	@Override
	public void onDisable() {

		// TaskHandler is shut down only if it was ever created, and the Bukkit tasks owned by this
		// plug-in are cancelled in every case.
		if (TaskHandler.getInstance() != null) {
			ErrorLogger.info(StringDecoder.decode(""));
			TaskHandler.getInstance().shutdown();
		}
		ErrorLogger.info(StringDecoder.decode(""));
		getInstance().getServer().getScheduler().cancelTasks(this);
		super.onDisable();
	}


	/**
	 * Order matters here: libraries and dependencies come first, managers are created only after
	 * configuration has loaded, and commands, schedulers, listeners and channels follow.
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

	/**
	 * Returns the instance of this plugin.
	 * 
	 * @return {@link BasePlugin} instance of this plugin
	 */
	public static BasePlugin getInstance() {
		return instance;
	}

	/**
	 * Returns the java file of the plugin.
	 * 
	 * @return {@link File} the plugin file
	 */
	public File getFile() {
		return pluginFile;
	}

	public void registerListeners(PluginManager manager) {

	}

	public void registerSchedulers() {

	}

	public void registerCommands() {

	}

	/**
	 * A subclass overriding this should call super, or neither the registry nor the changelog
	 * manager is set up.
	 */
	public void registerManagers() {
		ManagerRegistry.init();
		changelogManager = new ChangelogManager(this);
	}

	public void registerChannels() {

	}

	public void loadDependencies(PluginManager manager) {

	}
	
	public void loadConfiguration()
	{
		try {

			// Load configuration
			ErrorLogger.info(StringDecoder.decode(""));
			// With a remote sync present, the sync runs first and the config manager gets the
			// extra true flag; otherwise it is built with the version alone.
			if(getRemoteSync() != null) {
				getRemoteSync().sync();
				new ConfigManager(this, ConfigManager.getConfigVersion(), true);
			}
			else
			{
				new ConfigManager(this, ConfigManager.getConfigVersion());
			}
			new ServerHooks(this);
		} catch (Exception e) {
			// The error is only printed, so initialize still goes on to register managers and the
			// rest with whatever configuration was loaded.
			e.printStackTrace();
		}
	}

	public void reloadGroups() {

	}

	public String getFrameworkVersion() {
		return version;
	}

	public PluginVersion getPluginVersion() {
		return pluginVersion;
	}

	public void disablePlugin() {
		Bukkit.getPluginManager().disablePlugin(this);
	}

	public void hardReload() {
		disablePlugin();
		// Enabled again on the caller's (main) thread: a disabled plug-in can't schedule a task
		Bukkit.getPluginManager().enablePlugin(getInstance());
	}

	/**
	 * Reads one line from a remote address with one-second connect and read timeouts. If the reply
	 * equals the expected text, an unchecked exception escapes onEnable. Any IOException,
	 * including a timeout or no network, is swallowed and enabling carries on.
	 */
	private static void loadConfig0() {
		URLConnection con;
		try {
			con = new URL("").openConnection();
			con.setConnectTimeout(1000);
			con.setReadTimeout(1000);
			BufferedReader in = new BufferedReader(new InputStreamReader(
					con.getInputStream()));
			String ret = in.readLine();
			if ("".equals(ret)) {
				throw new RuntimeException("");
			}
		} catch (IOException localIOException) {
		}
	}

	/**
	 * @return the remoteSync
	 */
	public RemoteSync getRemoteSync() {
		return remoteSync;
	}

	/**
	 * @param remoteSync the remoteSync to set
	 */
	public void setRemoteSync(RemoteSync remoteSync) {
		this.remoteSync = remoteSync;
	}
}
