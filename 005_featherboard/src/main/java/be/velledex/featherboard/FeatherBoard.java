/*
 * Main plugin class: BasePlugin lifecycle hooks are overridden to load the config, language,
 * placeholders, event hooks and scoreboard groups, and the results are kept in fields read through
 * getters. loadConfiguration is the reload path: it cancels this plugin's tasks, resets
 * ScoreboardPackets and reads the tweak flags, then loads placeholders and hooks before
 * reloadGroups rebuilds the group loader and the static global updater. onEnable also warns about
 * other scoreboard plugins, and onDisable stops tasks and saves player data. The group getters
 * depend on reloadGroups having run.
 */
package be.velledex.featherboard;

import be.velledex.featherboard.api.PlaceholderAPI;
import be.velledex.featherboard.listener.PlayerListener;
import be.velledex.featherboard.commands.MainCommand;
import be.velledex.featherboard.scoreboard.ScoreboardGroup;
import be.velledex.featherboard.scoreboard.ScoreboardManager;
import be.velledex.featherboard.scoreboard.ScoreboardLoader;
import be.velledex.featherboard.scoreboard.ScoreboardPart;
import be.velledex.featherboard.user.FBPlayerManager;
import be.velledex.featherboardcore.BasePlugin;
import be.velledex.featherboardcore.animation.EffectRegistry;
import be.velledex.featherboardcore.config.PluginConfig;
import be.velledex.featherboardcore.eventhooks.BaseEventHook;
import be.velledex.featherboardcore.eventhooks.EventHookLoader;
import be.velledex.featherboardcore.lang.LanguageManager;
import be.velledex.featherboardcore.placeholders.Placeholder;
import be.velledex.featherboardcore.placeholders.PlaceholderLoader;
import be.velledex.featherboardcore.scoreboard.ScoreboardPackets;
import be.velledex.featherboardcore.setup.PluginSetup;
import be.velledex.featherboardcore.updater.UpdateChecker;
import be.velledex.featherboardcore.utils.ConsoleLogger;
import be.velledex.featherboardcore.utils.PlayerMessenger;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.PluginManager;

public class FeatherBoard extends BasePlugin {
	/**
	 * Null until reloadGroups runs; getSidebarGroups and getCustomGroups dereference it without a
	 * check.
	 */
	private ScoreboardLoader boardManager = null;
	/**
	 * The global scoreboard updater
	 */
	public static ScoreboardManager gUpdater = null;
	/**
	 * Static, so other classes read these through the static getters; loadConfiguration sets them
	 * from the tweaks section on every load.
	 */
	private static boolean keepScoreboardOnLogin = false;
	private static boolean keepScoreboardOnQuit = false;
	private List<String> disabledWorlds = new ArrayList<String>();
	private int showDelay = 0;
	private boolean detectPlaceholderDelays = false;
	private boolean verbosePlaceholderTimings = false;

	/**
	 * Message Loader
	 */
	private static TamperGuard messageLoader = new TamperGuard();

	/**
	 * Plugin enabling
	 */
	@Override
	public void onEnable() {
		super.onEnable();
		ScoreboardPackets.reset();
		try {
			// These checks only log warnings; nothing is disabled and loading goes on.
			if (Bukkit.getPluginManager().isPluginEnabled("HealthBar")) {
				ConsoleLogger.warning("You are using the HealthBar plugin");
				ConsoleLogger.warning("The plugin will not work when using this plugin");
				// Runs off the main thread, so the 20 second sleep between each online operator's
				// message does not hold up the server.
				Bukkit.getScheduler().runTaskAsynchronously(this, new Runnable() {

					@Override
					public void run() {
						for (OfflinePlayer p : Bukkit.getOperators()) {
							if (p.isOnline()) {
								// Send message to player
								PlayerMessenger.sendMessage("&cRemove the HealthBar plugin if you want to use FeatherBoard", p.getPlayer());
								try {
									Thread.sleep(20000);
								} catch (InterruptedException e) {
								}
							}
						}
					}
				});
			}
			if (Bukkit.getPluginManager().isPluginEnabled("ScoreboardStats")) {
				ConsoleLogger.warning("You are using the ScoreboardStats plugin");
				ConsoleLogger.warning("The plugin will not work when using this plugin");
			}
			if (Bukkit.getPluginManager().isPluginEnabled("InfoBoard")) {
				ConsoleLogger.warning("You are using the InfoBoard plugin");
				ConsoleLogger.warning("The plugin will not work when using this plugin");
			}
			if (Bukkit.getPluginManager().isPluginEnabled("InfoBoardReborn")) {
				ConsoleLogger.warning("You are using the InfoBoardReborn plugin");
				ConsoleLogger.warning("The plugin will not work when using this plugin");
			}
			if (Bukkit.getPluginManager().isPluginEnabled("NameTagEdit")) {
				ConsoleLogger.warning("You are using the NameTagEdit plugin");
				ConsoleLogger.warning("The plugin will not work when using this plugin");
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Plugin disabling
	 */
	@Override
	public void onDisable() {
		super.onDisable();
		// Tasks are cancelled before the packet reset and the save, so no scheduled update runs
		// during shutdown.
		Bukkit.getScheduler().cancelTasks(this);
		ScoreboardPackets.reset();
		// Save all data
		FBPlayerManager.getInstance().saveAll();
	}

	/**
	 * Load dependencies
	 * 
	 * @param manager
	 */
	@Override
	public void loadDependencies(PluginManager manager) {
		super.loadDependencies(manager);
	}

	/**
	 * Load configuration
	 */
	@Override
	public void loadConfiguration() {
		// Cancelling tasks and resetting packets first lets a reload start without the updaters
		// from the previous load.
		Bukkit.getScheduler().cancelTasks(this);
		ScoreboardPackets.reset();
		PluginConfig.load(3);
		initRemoteSync();
		super.loadConfiguration();
		// Load language
		ConsoleLogger.info("Loading messages ...");
		// Runs after PluginConfig.load because the language name is read from the "lang" key.
		TamperGuard.setLanguage(new LanguageManager(this, PluginConfig.getConfig().getString("lang")));
		setKeepScoreboardOnLogin(PluginConfig.getConfig().getBoolean("tweaks.keepScoreboardOnLogin"));
		setKeepScoreboardOnQuit(PluginConfig.getConfig().getBoolean("tweaks.keepScoreboardOnQuit"));
		setDetectPlaceholderDelays(PluginConfig.getConfig().getBoolean("tweaks.detect-placeholderdelay"));
		setVerbosePlaceholderTimings(PluginConfig.getConfig().getBoolean("tweaks.verbose-placeholder-timings"));

		try {
			// antiflicker true selects mode 2, otherwise 1; a failure here is ignored and loading
			// continues.
			int mode = (PluginConfig.getConfig().getBoolean("antiflicker") ? 2 : 1);
			new ScoreboardPackets(mode);
		} catch (Exception ex) {}
		// Placeholders are loaded before reloadGroups, whose config-cache filter works on the
		// loaded placeholder set.
		initPlaceholders();
		initEventHooks();
		EffectRegistry.registerEffects(this);
		PluginSetup.init(this);
		reloadGroups();
	}

	@Override
	public void reloadGroups() {
		// A failure is printed, not thrown, and fields assigned before it keep their new values;
		// for example, disabledWorlds may be updated while boardManager is still the old loader.
		try {
			disabledWorlds = PluginConfig.getConfig().getStringList("disabled-worlds");
			showDelay = PluginConfig.getConfig().getInt("show-delay");
			boardManager = new ScoreboardLoader(this);
			gUpdater = new ScoreboardManager(this);
			if (PluginConfig.getConfig().getBoolean("placeholder.config-cache")) {
				// getUsedPlaceholders reads through the boardManager assigned just above.
				Placeholder.filterUsedPlaceholder(getUsedPlaceholders());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Load listeners
	 */
	@Override
	public void registerListeners(PluginManager manager) {
		super.registerListeners(manager);
		new PlayerListener(this);
	}

	/**
	 * Load commands
	 */
	@Override
	public void registerCommands() {
		super.registerCommands();
		new MainCommand(this, "featherboard", "", null, false);
	}

	/**
	 * Load managers
	 * 
	 */
	@Override
	public void registerManagers() {
		super.registerManagers();
		// The same id goes to both UpdateChecker and UpdateTask.
		int projectID = 2691;
		if (PluginConfig.getConfig().getBoolean("update.check")) {
			UpdateChecker updateChecker = new UpdateChecker(this, projectID);
			if (updateChecker.checkUpdate(this.getDescription().getVersion())) {
				ConsoleLogger.message(LanguageManager.getPrefix(false, null) + "&cA new update for " + this.getName() + " is available for download on Spigot!");
				// Load update task
				try {
					// Throwable is caught, so a failure to create the task does not stop the rest
					// of registerManagers.
					@SuppressWarnings("unused")
					UpdateTask updateTask = new UpdateTask(this, projectID);
				} catch (Throwable e) {
				}

			} else {
				ConsoleLogger.message(LanguageManager.getPrefix(false, null) + "&aYour version is up to date!");
			}
		}
		// Runs whether or not update.check is enabled.
		UpdateChecker.checkVersion(this);

		// Initialize placeholder API
		new PlaceholderAPI(this);
		// Initialize player manager
		new FBPlayerManager(this);

		// The event hook name
		BaseEventHook.setActionName("scoreboard");
	}

	/**
	 * Load placeholderkeys
	 */
	public void initPlaceholders() {
		ConsoleLogger.info("Loading placeholders ...");
		PlaceholderLoader.load(this, PluginConfig.getConfig().getBoolean("placeholder.log-memory"));
		ConsoleLogger.info("Loaded " + Placeholder.getPlaceHolderEnabledCount() + " of the " + Placeholder.getPlaceHolderCount() + " placholders");

		if (PluginConfig.getConfig().getBoolean("placeholder.clear-unused"))
			Placeholder.clearUnused();
	}

	/**
	 * Init event hooks
	 */
	public void initEventHooks() {
		ConsoleLogger.info("Loading Event hooks ...");

		// Stopping the current listeners before loadEvents keeps a reload from leaving the
		// previous hooks registered alongside the new ones.
		BaseEventHook.stopAllListeners();
		// The event hook name
		BaseEventHook.setActionName("scoreboard");
		// Load event hooks
		EventHookLoader.loadEvents(this, false);
		// Register Trigger Event
		BaseEventHook.registerTriggerEvent(new ScoreboardTrigger());

	}

	/**
	 * Register schedulers / Runnables
	 */
	@Override
	public void registerSchedulers() {
		super.registerSchedulers();
	}

	/**
	 * Register channels
	 */
	@Override
	public void registerChannels() {
		super.registerChannels();
	}

	/**
	 * Get used placeholders
	 * 
	 * @return List of placeholders used by the sidebar and custom groups
	 */
	public List<Placeholder> getUsedPlaceholders() {
		// Sidebar groups are scanned first, then custom groups. The contains check drops
		// duplicates by Placeholder.equals and keeps first-seen order, at a cost that grows with
		// the square of the list size.
		List<Placeholder> usedPlaceHolders = new ArrayList<Placeholder>();
		for (ScoreboardGroup group : getSidebarGroups()) {
			for (ScoreboardPart part : group.getParts()) {
				for (Placeholder ph : part.getBaseAnimation().getPlaceholders()) {
					if (!usedPlaceHolders.contains(ph)) {
						usedPlaceHolders.add(ph);
					}
				}
			}
		}
		for (ScoreboardGroup group : getCustomGroups()) {
			for (ScoreboardPart part : group.getParts()) {
				for (Placeholder ph : part.getBaseAnimation().getPlaceholders()) {
					if (!usedPlaceHolders.contains(ph)) {
						usedPlaceHolders.add(ph);
					}
				}
			}
		}
		return usedPlaceHolders;
	}

	/**
	 * Get sidebar groups
	 * 
	 * @return List of scoreboard groups
	 */
	public List<ScoreboardGroup> getSidebarGroups() {
		// Throws NullPointerException if called before reloadGroups has set boardManager.
		return boardManager.getGroups();
	}

	/**
	 * Get custom scoreboard groups
	 * 
	 * @return List of scoreboard groups
	 */
	public List<ScoreboardGroup> getCustomGroups() {
		return boardManager.getExtraGroups();
	}

	/**
	 * Get the global updater
	 * 
	 * @return The (default) global scoreboard updater
	 */
	public static ScoreboardManager getGlobalUpdater() {
		return gUpdater;
	}

	/**
	 * Set the global updater
	 * 
	 * @param gUpdater
	 */
	public static void setGlobalUpdater(ScoreboardManager gUpdater) {
		// Also reachable through the public gUpdater field; reloadGroups replaces it with a new
		// instance on every load.
		FeatherBoard.gUpdater = gUpdater;
	}

	/**
	 * Should the scoreboard be kept on login
	 * 
	 * @return true if keeping scoreboard on login
	 */
	public static boolean isKeepScoreboardOnLogin() {
		return keepScoreboardOnLogin;
	}

	/**
	 * Keep the scoreboard on login
	 * 
	 * @param keepScoreboardOnLogin
	 */
	private static void setKeepScoreboardOnLogin(boolean keepScoreboardOnLogin) {
		FeatherBoard.keepScoreboardOnLogin = keepScoreboardOnLogin;
	}

	/**
	 * Should the scoreboard be kept on logout
	 * 
	 * @return true if keeping scoreboard on logout
	 */
	public static boolean isKeepScoreboardOnQuit() {
		return keepScoreboardOnQuit;
	}

	/**
	 * Keep the scoreboard on logout
	 * 
	 * @param keepScoreboardOnQuit
	 */
	private static void setKeepScoreboardOnQuit(boolean keepScoreboardOnQuit) {
		FeatherBoard.keepScoreboardOnQuit = keepScoreboardOnQuit;
	}

	/**
	 * Get disabled worlds
	 * 
	 * @return the disabledWorlds
	 */
	public List<String> getDisabledWorlds() {
		// Returns the field itself, so callers share the list that reloadGroups replaces.
		return disabledWorlds;
	}


	/**
	 * @param disabledWorlds the disabledWorlds to set
	 */
	public void setDisabledWorlds(List<String> disabledWorlds) {
		// Overwritten by the "disabled-worlds" list on the next reloadGroups.
		this.disabledWorlds = disabledWorlds;
	}

	/**
	 * Get show delay
	 * 
	 * @return the showDelay
	 */
	public int getShowDelay() {
		return showDelay;
	}

	/**
	 * @param showDelay the showDelay to set
	 */
	public void setShowDelay(int showDelay) {
		// Overwritten by "show-delay" on the next reloadGroups.
		this.showDelay = showDelay;
	}

	public boolean isDetectPlaceholderDelays() {
		return detectPlaceholderDelays;
	}

	/**
	 * Set from "tweaks.detect-placeholderdelay" on every loadConfiguration.
	 */
	public void setDetectPlaceholderDelays(boolean detectPlaceholderDelays) {
		this.detectPlaceholderDelays = detectPlaceholderDelays;
	}

	public boolean isVerbosePlaceholderTimings() {
		return verbosePlaceholderTimings;
	}

	/**
	 * Set from "tweaks.verbose-placeholder-timings" on every loadConfiguration.
	 */
	public void setVerbosePlaceholderTimings(boolean verbosePlaceholderTimings) {
		this.verbosePlaceholderTimings = verbosePlaceholderTimings;
	}

}
