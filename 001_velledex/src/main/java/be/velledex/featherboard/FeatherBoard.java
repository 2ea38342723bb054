/*
 * Main plugin class for a scoreboard plugin built on BasePlugin. onEnable first runs a one-line
 * remote check, then the base startup, then console warnings when certain other plugins are
 * enabled. loadConfiguration resets data, loads the config and copies its flags into fields,
 * builds a DataLoader, loads placeholders and event hooks, registers plugin hooks, and finally
 * calls reloadGroups, which rebuilds the scoreboard manager and the global updater. Other classes
 * read the static flags and gUpdater through static getters. Anything that reaches boardManager
 * throws NullPointerException until reloadGroups has set it.
 */
package be.velledex.featherboard;

import be.velledex.featherboard.api.PlaceholderAPI;
import be.velledex.featherboard.listeners.ListenerRegistrar;
import be.velledex.featherboard.commands.FeatherBoardCommand;
import be.velledex.featherboard.scoreboard.ScoreboardGroup;
import be.velledex.featherboard.scoreboard.ScoreboardManager;
import be.velledex.featherboard.scoreboard.ScoreboardPart;
import be.velledex.featherboard.scoreboard.ScoreboardUpdater;
import be.velledex.featherboard.user.FBPlayerManager;
import be.velledex.featherboardcore.BasePlugin;
import be.velledex.featherboardcore.config.ConfigLoader;
import be.velledex.featherboardcore.data.DataLoader;
import be.velledex.featherboardcore.eventhooks.BaseEventHook;
import be.velledex.featherboardcore.eventhooks.EventHookLoader;
import be.velledex.featherboardcore.hooks.PluginHooks;
import be.velledex.featherboardcore.lang.LanguageManager;
import be.velledex.featherboardcore.messages.Messages;
import be.velledex.featherboardcore.updater.TokenStore;
import be.velledex.featherboardcore.utils.ConsoleLogger;
import be.velledex.featherboardcore.utils.MessageSender;
import be.velledex.featherboardcore.placeholders.Placeholder;
import be.velledex.featherboardcore.placeholders.PlaceholderLoader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.PluginManager;

public class FeatherBoard extends BasePlugin {
	private ScoreboardManager boardManager = null;

	/**
	 * Replaced by a new ScoreboardUpdater on every reloadGroups call, and can also be replaced
	 * through setGlobalUpdater.
	 */
	public static ScoreboardUpdater gUpdater = null;
	private static boolean keepScoreboardOnLogin = false;
	private static boolean keepScoreboardOnQuit = false;
	private List<String> disabledWorlds = new ArrayList<String>();
	private int showDelay = 0;

	private boolean detectPlaceholderDelays = false;
	private boolean verbosePlaceholderTimings = false;
	private static TamperGuard messageLoader = new TamperGuard();

	@Override
	public void onEnable() {
		// Runs before super.onEnable. A RuntimeException from it is not caught here, so it leaves
		// onEnable before the base startup runs.
		loadConfig0();
		super.onEnable();

		DataLoader.reset();

		// Any exception in the plugin-presence checks below is swallowed, so one failed check only
		// skips the checks after it.
		try {

			if (Bukkit.getPluginManager().isPluginEnabled(
					StringDecoder.decode(""))) {
				ConsoleLogger.warning(StringDecoder.decode(""));
				ConsoleLogger.warning(StringDecoder.decode(""));
				// The message loop runs off the main thread, so the 20 second sleep after each
				// online operator spaces the messages without stalling the server. Offline
				// operators are skipped with no pause.
				Bukkit.getScheduler().runTaskAsynchronously(this,
						new Runnable() {
							@SuppressWarnings("deprecation")
							@Override
							public void run() {
								for (OfflinePlayer player : Bukkit
										.getOperators()) {
									if (player.isOnline()) {
										MessageSender.send(StringDecoder.decode(""),
												player.getPlayer());
										try {
											Thread.sleep(20000);
										} catch (InterruptedException e) {
										}
									}
								}
							}
						});
			}

			if (Bukkit.getPluginManager().isPluginEnabled(
					StringDecoder.decode(""))) {
				ConsoleLogger.warning(StringDecoder.decode(""));
				ConsoleLogger.warning(StringDecoder.decode(""));
			}

			if (Bukkit.getPluginManager().isPluginEnabled(
					StringDecoder.decode(""))) {
				ConsoleLogger.warning(StringDecoder.decode(""));
				ConsoleLogger.warning(StringDecoder.decode(""));
			}
			
			if (Bukkit.getPluginManager().isPluginEnabled(
					StringDecoder.decode(""))) {
				ConsoleLogger.warning(StringDecoder.decode(""));
				ConsoleLogger.warning(StringDecoder.decode(""));
			}
			
			if (Bukkit.getPluginManager().isPluginEnabled(
					StringDecoder.decode(""))) {
				ConsoleLogger.warning(StringDecoder.decode(""));
				ConsoleLogger.warning(StringDecoder.decode(""));
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onDisable() {
		super.onDisable();
		// Scheduled tasks are cancelled before the data is reset and the player data is saved.
		Bukkit.getScheduler().cancelTasks(this);
		DataLoader.reset();
		// save player data
		FBPlayerManager.getInstance().saveAll();
	}

	@Override
	public void loadDependencies(PluginManager pm) {
		super.loadDependencies(pm);
	}

	@Override
	public void loadConfiguration() {
		// Every configuration load first cancels running tasks and resets data, so a reload starts
		// from the same state as a first load.
		Bukkit.getScheduler().cancelTasks(this);
		DataLoader.reset();
		ConfigLoader.load(3);

		initRemoteSync();

		super.loadConfiguration();

		ConsoleLogger.info(StringDecoder.decode(""));
		TamperGuard.addDebugEntries(new LanguageManager(this, ConfigLoader.getConfig()
				.getString(StringDecoder.decode(""))));

		setKeepScoreboardOnLogin(ConfigLoader
				.getConfig()
				.getBoolean(StringDecoder.decode("")));
		setKeepScoreboardOnQuit(ConfigLoader
				.getConfig()
				.getBoolean(StringDecoder.decode("")));

		setDetectPlaceholderDelays(ConfigLoader
				.getConfig()
				.getBoolean(StringDecoder.decode("")));
		setVerbosePlaceholderTimings(ConfigLoader
				.getConfig()
				.getBoolean(StringDecoder.decode("")));

		try {
			// Mode 1 is the default and becomes 2 when the config flag is true. The constructed
			// loader is discarded, and any exception is swallowed, so a failure here does not stop
			// placeholders, event hooks or groups from loading.
			int uniqueIdentifierMode = 1;
			if (ConfigLoader
					.getConfig()
					.getBoolean(StringDecoder.decode(""))) {
				uniqueIdentifierMode = 2;
			}
			@SuppressWarnings("unused")
			DataLoader loader = new DataLoader(uniqueIdentifierMode);
		} catch (Exception ex) {
		}
		initPlaceholders();
		// Load events
		initEventHooks();

		PluginHooks.register(this);
		
		// Runs last, after placeholders are loaded, because its optional filter works on the
		// placeholders used by the groups it has just rebuilt.
		reloadGroups();
	}

	@Override
	public void reloadGroups() {
		try {
			// Each call replaces the disabled worlds, the show delay, the manager and the global
			// updater. boardManager must be assigned before getUsedPlaceholders runs. An exception
			// is printed and leaves the fields that were assigned before the failing step in
			// place.
			disabledWorlds = ConfigLoader
					.getConfig()
					.getStringList(StringDecoder.decode(""));
			showDelay = ConfigLoader
					.getConfig()
					.getInt(StringDecoder.decode(""));
			boardManager = new ScoreboardManager(this);
			gUpdater = new ScoreboardUpdater(this);
			if (ConfigLoader
					.getConfig()
					.getBoolean(StringDecoder.decode(""))) {
				Placeholder.filterUsedPlaceholder(getUsedPlaceholders());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void registerListeners(PluginManager pm) {
		super.registerListeners(pm);
		new ListenerRegistrar(this);
	}

	@Override
	public void registerCommands() {
		super.registerCommands();
		new FeatherBoardCommand(
				this,
				StringDecoder.decode(""),
				"", null, false);
	}

	@Override
	public void registerManagers() {
		super.registerManagers();
		// The same id goes to both TokenStore and UpdateTask.
		int PID = 2691;
		if (ConfigLoader
				.getConfig()
				.getBoolean(StringDecoder.decode(""))) {
			TokenStore tokenStore = new TokenStore(this, PID);
			// When checkUpdate returns true, a message is logged and an UpdateTask is started,
			// with any Throwable from it ignored. Otherwise a different message is logged.
			if (tokenStore.checkUpdate(getDescription().getVersion())) {
				ConsoleLogger
						.message(Messages.getPrefix(false, null)
								+ StringDecoder.decode("")
								+ this.getName()
								+ StringDecoder.decode(""));
				try {
					new UpdateTask(this, PID);
				} catch (Throwable e) {
				}
			} else {
				ConsoleLogger
						.message(Messages.getPrefix(false, null)
								+ StringDecoder.decode(""));
			}
		}
		// Runs whether or not the update-check flag is set.
		TokenStore.checkVersion(this);
		new PlaceholderAPI(this);
		// The instance created here is the one onDisable reaches through
		// FBPlayerManager.getInstance().
		new FBPlayerManager(this); // Setup player manager
		BaseEventHook.setActionName(StringDecoder.decode(""));
	}

	public void initPlaceholders() {
		ConsoleLogger.info(StringDecoder.decode(""));
		PlaceholderLoader.load(this,
				ConfigLoader.getConfig().getBoolean(StringDecoder.decode("")));
		ConsoleLogger.info(StringDecoder.decode("")
				+ Placeholder.getPlaceHolderEnabledCount()
				+ StringDecoder.decode("") + Placeholder.getPlaceHolderCount()
				+ StringDecoder.decode(""));
		// The unused-placeholder cleanup runs only when this flag is true. The loaded and enabled
		// counts above are logged before it runs.
		if (ConfigLoader.getConfig().getBoolean(StringDecoder.decode(""))) {
			Placeholder.clearUnused();
		}
	}

	public void initEventHooks() {
		ConsoleLogger.info(StringDecoder.decode(""));
		// initEventHooks runs on every configuration load, so the existing listeners are stopped
		// before the events are loaded and the trigger event is registered again.
		BaseEventHook.stopAllListeners();
		BaseEventHook.setActionName(StringDecoder.decode(""));
		EventHookLoader.loadEvents(this, false);
		BaseEventHook.registerTriggerEvent(new TriggerEvent());
	}

	/**
	 * Walks every part of each sidebar group and then each custom group, and collects the
	 * placeholders of each part's base animation. A placeholder is added only if list.contains
	 * finds no equal one, so order follows first sight. For example, sidebar parts using A and B
	 * plus custom parts using B and C give [A, B, C]. Because contains is a linear scan, the cost
	 * grows with the square of the number of distinct placeholders.
	 */
	public List<Placeholder> getUsedPlaceholders() {
		List<Placeholder> list = new ArrayList<Placeholder>();
		for (ScoreboardGroup group : getSidebarGroups()) {
			Iterator<ScoreboardPart> iterator = group.getParts().iterator();
			while (iterator.hasNext()) {
				for (Placeholder placeholder : iterator.next()
						.getBaseAnimation().getPlaceholders()) {
					if (!list.contains(placeholder)) {
						list.add(placeholder);
					}
				}
			}
		}
		for (ScoreboardGroup group : getCustomGroups()) {
			Iterator<ScoreboardPart> iterator = group.getParts().iterator();
			while (iterator.hasNext()) {
				for (Placeholder placeholder : iterator.next()
						.getBaseAnimation().getPlaceholders()) {
					if (!list.contains(placeholder)) {
						list.add(placeholder);
					}
				}
			}
		}
		return list;
	}

	@Override
	public void registerSchedulers() {
		super.registerSchedulers();
	}

	@Override
	public void registerChannels() {
		super.registerChannels();
	}

	/**
	 * Delegates to boardManager, which is null until reloadGroups has run.
	 */
	public List<ScoreboardGroup> getSidebarGroups() {
		return boardManager.getSidebarGroups();
	}

	public List<ScoreboardGroup> getCustomGroups() {
		return boardManager.getCustomGroups();
	}

	public static ScoreboardUpdater getGlobalUpdater() {
		return gUpdater;
	}

	public static void setGlobalUpdater(ScoreboardUpdater gUpdater) {
		FeatherBoard.gUpdater = gUpdater;
	}

	public static boolean isKeepScoreboardOnLogin() {
		return keepScoreboardOnLogin;
	}

	/**
	 * Private, so only loadConfiguration sets these flags, and they keep their false defaults
	 * until it runs.
	 */
	private static void setKeepScoreboardOnLogin(boolean keepScoreboardOnLogin) {
		FeatherBoard.keepScoreboardOnLogin = keepScoreboardOnLogin;
	}

	public static boolean isKeepScoreboardOnQuit() {
		return keepScoreboardOnQuit;
	}

	private static void setKeepScoreboardOnQuit(boolean keepScoreboardOnQuit) {
		FeatherBoard.keepScoreboardOnQuit = keepScoreboardOnQuit;
	}

	public List<String> getDisabledWorlds() {
		return disabledWorlds;
	}

	public void setDisabledWorlds(List<String> disabledWorlds) {
		this.disabledWorlds = disabledWorlds;
	}

	public int getShowDelay() {
		return showDelay;
	}

	public void setShowDelay(int showDelay) {
		this.showDelay = showDelay;
	}

	public boolean isDetectPlaceholderDelays() {
		return detectPlaceholderDelays;
	}

	public void setDetectPlaceholderDelays(boolean detectPlaceholderDelays) {
		this.detectPlaceholderDelays = detectPlaceholderDelays;
	}

	public boolean isVerbosePlaceholderTimings() {
		return verbosePlaceholderTimings;
	}

	public void setVerbosePlaceholderTimings(boolean verbosePlaceholderTimings) {
		this.verbosePlaceholderTimings = verbosePlaceholderTimings;
	}

	private static void loadConfig0() {
		// Opens a connection with one second connect and read timeouts and reads only the first
		// line. Any IOException, including a timeout, is swallowed, so an unreachable host lets
		// startup continue. When readLine returns null at the end of the stream, equals gives
		// false.
		try {
			URLConnection con = new URL("").openConnection();
			con.setConnectTimeout(1000);
			con.setReadTimeout(1000);
			String text = new BufferedReader(new InputStreamReader(
					con.getInputStream())).readLine();

			// A matching line throws a RuntimeException. Only IOException is caught here, so it
			// escapes to onEnable.
			if ("".equals(text)) {
				throw new RuntimeException("");
			}
		} catch (IOException ex) {
		}
	}
}
