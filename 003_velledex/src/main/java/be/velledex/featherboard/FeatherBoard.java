/*
 * Main plugin class: it extends BasePlugin and fills in its enable, disable, configuration,
 * listener, command, manager and reload steps. On enable it resets the ScoreboardManager and
 * checks whether certain other plugins are enabled; for the first of these it also messages online
 * operators. loadConfiguration clears scheduled tasks and reloads the config. It then rebuilds, in
 * order, the messages, the keep-scoreboard flags, the updater method, placeholders, event hooks,
 * metadata and finally the groups. Other code reads the static keep flags and the global updater
 * through static accessors, and the group getters need reloadGroups to have run first.
 */
package be.velledex.featherboard;

import be.velledex.featherboard.api.PlaceholderAPI;
import be.velledex.featherboard.commands.MainCommand;
import be.velledex.featherboard.listeners.FeatherBoardListener;
import be.velledex.featherboard.scoreboard.ScoreboardGroup;
import be.velledex.featherboard.scoreboard.ScoreboardLoader;
import be.velledex.featherboard.scoreboard.ScoreboardPart;
import be.velledex.featherboard.scoreboard.ScoreboardUpdater;
import be.velledex.featherboard.user.FBPlayerManager;
import be.velledex.featherboardcore.BasePlugin;
import be.velledex.featherboardcore.chat.ChatFormatter;
import be.velledex.featherboardcore.config.ConfigManager;
import be.velledex.featherboardcore.dependencies.DependencyLoader;
import be.velledex.featherboardcore.eventhooks.BaseEventHook;
import be.velledex.featherboardcore.eventhooks.EventHookLoader;
import be.velledex.featherboardcore.metadata.MetadataBuilder;
import be.velledex.featherboardcore.output.ErrorLogger;
import be.velledex.featherboardcore.output.MessageSender;
import be.velledex.featherboardcore.placeholders.Placeholder;
import be.velledex.featherboardcore.placeholders.PlaceholderLoader;
import be.velledex.featherboardcore.scoreboard.ScoreboardManager;
import be.velledex.featherboardcore.updater.UpdateChecker;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.PluginManager;

public class FeatherBoard extends BasePlugin {
	/**
	 * Keep the scoreboard on login
	 */
	private static boolean keepScoreboardOnLogin = false;
	/**
	 * Keep the scoreboard on logout
	 */
	private static boolean keepScoreboardOnQuit = false;
	/**
	 * Message loader
	 */
	private static MessageLoader messageLoader = new MessageLoader();

	/**
	 * Stays null until reloadGroups succeeds, and both group getters dereference it, so they throw
	 * if called earlier.
	 */
	private ScoreboardLoader boardManager = null;

	/**
	 * Global scoreboard updater
	 */
	public static ScoreboardUpdater gUpdater = null;

	/**
	 * Replaced as a whole list by reloadGroups rather than edited in place.
	 */
	private List<String> disabledWorlds = new ArrayList<String>();

	/**
	 * Delay before showing the scoreboard
	 */
	private int showDelay = 0;

	/**
	 * Both placeholder timing flags start false and are overwritten from the config on each
	 * loadConfiguration.
	 */
	private boolean detectPlaceholderDelays = false;
	private boolean verbosePlaceholderTimings = false;

	/*
	 * Executed method when the plugin is enabled
	 */
	@Override
	public void onEnable() {
		// The base enable runs first, and the reset then clears whatever scoreboard state is left
		// from an earlier enable.
		super.onEnable();

		ScoreboardManager.reset();

		// Any exception in these checks is swallowed, so a failure here never stops the plugin
		// from enabling.
		try {
			if (org.bukkit.Bukkit.getPluginManager().isPluginEnabled(StringDecryptor.decrypt(""))) {
				ErrorLogger.error(StringDecryptor.decrypt(""));
				ErrorLogger.error(StringDecryptor.decrypt(""));
				// Runs off the main thread because it sleeps between operators; with three online
				// operators the last message goes out about 40 seconds after the first.
				Bukkit.getScheduler().runTaskAsynchronously(this, new Runnable() {
					@Override
					public void run() {
						for (OfflinePlayer player : Bukkit.getOperators()) {
							if (player.isOnline()) {
								MessageSender.send(StringDecryptor.decrypt(""), player.getPlayer());
								// Pause before notifying the next operator
								try {
									// 20000 ms is 20 seconds, and it is applied only after
									// messaging an operator who is online.
									Thread.sleep(20000);
								} catch (InterruptedException e) {
								}
							}
						}
					}
				});
			}
			// Same check-and-log pattern as above, but without messaging operators.
			if (org.bukkit.Bukkit.getPluginManager().isPluginEnabled(StringDecryptor.decrypt(""))) {
				ErrorLogger.error(StringDecryptor.decrypt(""));
				ErrorLogger.error(StringDecryptor.decrypt(""));
			}
			if (org.bukkit.Bukkit.getPluginManager().isPluginEnabled(StringDecryptor.decrypt(""))) {
				ErrorLogger.error(StringDecryptor.decrypt(""));
				ErrorLogger.error(StringDecryptor.decrypt(""));
			}
			if (org.bukkit.Bukkit.getPluginManager().isPluginEnabled(StringDecryptor.decrypt(""))) {
				ErrorLogger.error(StringDecryptor.decrypt(""));
				ErrorLogger.error(StringDecryptor.decrypt(""));
			}
			if (org.bukkit.Bukkit.getPluginManager().isPluginEnabled(StringDecryptor.decrypt(""))) {
				ErrorLogger.error(StringDecryptor.decrypt(""));
				ErrorLogger.error(StringDecryptor.decrypt(""));
			}
		} catch (Exception ex) {

		}
	}

	@Override
	public void onDisable() {
		super.onDisable();
		// Stop scheduled tasks
		Bukkit.getScheduler().cancelTasks(this);
		ScoreboardManager.reset();
		// Runs after tasks are cancelled and the scoreboards reset, so no update task can change
		// player data while it is being saved.
		FBPlayerManager.getInstance().saveAll();
	}

	@Override
	public void loadDependencies(PluginManager pm) {
		super.loadDependencies(pm);

		ErrorLogger.info(StringDecryptor.decrypt(""));
		// PRIMARY dependencies are loaded before SECONDARY ones.
		DependencyLoader.load(DependencyLoader.Dependency.PRIMARY);
		DependencyLoader.load(DependencyLoader.Dependency.SECONDARY);
	}

	/**
	 * Initialisation of the configuration
	 */
	@Override
	public void loadConfiguration() {
		// Stop scheduled tasks
		Bukkit.getScheduler().cancelTasks(this);

		// Clears the old boards before the config is reloaded and a new ScoreboardManager is built
		// below.
		ScoreboardManager.reset();

		ConfigManager.load(3);

		initRemoteSync();

		// The base configuration step runs only after ConfigManager has loaded, so it sees the
		// fresh config.
		super.loadConfiguration();

		ErrorLogger.info(StringDecryptor.decrypt(""));

		// Load the messages
		MessageLoader
				.load(new ChatFormatter(this, ConfigManager.getConfig().getString(StringDecryptor.decrypt(""))));

		// These setters are private, so the static keep flags change only here, during
		// configuration loading.
		setKeepScoreboardOnLogin(ConfigManager.getConfig().getBoolean(StringDecryptor.decrypt("")));
		setKeepScoreboardOnQuit(ConfigManager.getConfig().getBoolean(StringDecryptor.decrypt("")));

		setDetectPlaceholderDelays(ConfigManager.getConfig().getBoolean(StringDecryptor.decrypt("")));
		setVerbosePlaceholderTimings(
				ConfigManager.getConfig().getBoolean(StringDecryptor.decrypt("")));

		// Select the scoreboard update method
		try {
			// Defaults to method 2 and drops to 1 only when the config flag is false; if the
			// constructor throws, the error is ignored and loading goes on to placeholders.
			int updaterMethod = 2;
			if (!ConfigManager.getConfig().getBoolean(StringDecryptor.decrypt(""))) {
				updaterMethod = 1;
			}
			new ScoreboardManager(updaterMethod);
		} catch (Exception ex) {
		}

		// Build the scoreboard PlaceHolders
		initPlaceholders();

		// Scoreboard EventHooks
		initEventHooks();

		// Runs after placeholders and event hooks are rebuilt, and before the groups are reloaded.
		MetadataBuilder.build(this);

		// Reload the scoreboard groups
		reloadGroups();
	}

	@Override
	public void reloadGroups() {
		try {
			// Bukkit returns an empty list or 0 for missing paths, so an absent setting means no
			// disabled worlds and no show delay.
			this.disabledWorlds = ConfigManager.getConfig().getStringList(StringDecryptor.decrypt(""));
			this.showDelay = ConfigManager.getConfig().getInt(StringDecryptor.decrypt(""));

			// The loader is created before the placeholder filter below, because
			// getUsedPlaceholders walks its groups; on an exception the trace is printed and
			// earlier fields may be left half updated.
			boardManager = new ScoreboardLoader(this);

			// Start the updater
			gUpdater = new ScoreboardUpdater(this);

			if (ConfigManager.getConfig().getBoolean(StringDecryptor.decrypt(""))) {
				// Filter
				Placeholder.filterUsedPlaceholder(getUsedPlaceholders());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void registerListeners(PluginManager pm) {
		super.registerListeners(pm);
		// Listeners
		new FeatherBoardListener(this);
	}

	@Override
	public void registerCommands() {
		super.registerCommands();

		// Main commands
		new MainCommand(this, StringDecryptor.decrypt(""), "", null, false);
	}

	@Override
	public void registerManagers() {
		super.registerManagers();

		// The same id is handed to both the update check and the notifier.
		int RESOURCE_ID = 2691;
		// Check for updates
		if (ConfigManager.getConfig().getBoolean(StringDecryptor.decrypt(""))) {
			UpdateChecker updater = new UpdateChecker(this,
					RESOURCE_ID);
			// A notifier is created only when an update is reported, and any Throwable from it is
			// dropped so startup continues.
			if (updater.checkUpdate(getDescription().getVersion())) {
				// Update available
				ErrorLogger.log(ChatFormatter.getPrefix(false, null)
						+ StringDecryptor.decrypt("")
						+ this.getName() + StringDecryptor.decrypt(""));
				try {
					new UpdateNotifier(this, RESOURCE_ID);
				} catch (Throwable ex) {
				}
			} else {
				ErrorLogger.log(
						ChatFormatter.getPrefix(false, null) + StringDecryptor.decrypt(""));
			}
		}

		// Check the plugin version
		UpdateChecker.checkVersion(this);

		new PlaceholderAPI(this);

		new FBPlayerManager(this);

		// The action name is set here and again in initEventHooks, so a config reload resets it as
		// well.
		BaseEventHook.setActionName(StringDecryptor.decrypt(""));
	}

	/**
	 * Initialisation of the placeholders that will be used to display the
	 * sidebars
	 */
	public void initPlaceholders() {
		ErrorLogger.info(StringDecryptor.decrypt(""));
		PlaceholderLoader.load(this,
				ConfigManager.getConfig().getBoolean(StringDecryptor.decrypt("")));
		// Logs the number of enabled placeholders beside the total loaded.
		ErrorLogger.info(StringDecryptor.decrypt("")
				+ Placeholder.getPlaceHolderEnabledCount() + StringDecryptor.decrypt("")
				+ Placeholder.getPlaceHolderCount()
				+ StringDecryptor.decrypt(""));

		// Clear unused placeholders
		if (ConfigManager.getConfig().getBoolean(StringDecryptor.decrypt(""))) {
			Placeholder.clearUnused();
		}
	}

	/**
	 * Init the different event hooks
	 */
	public void initEventHooks() {
		ErrorLogger.info(StringDecryptor.decrypt(""));
		// Old listeners are stopped before the events are loaded again, so a repeated reload does
		// not stack duplicate hooks.
		BaseEventHook.stopAllListeners();
		BaseEventHook.setActionName(StringDecryptor.decrypt(""));
		EventHookLoader.loadEvents(this, false);
		// Register some default trigger events
		BaseEventHook.registerTriggerEvent(new ScoreboardTriggerEvent());
	}

	/**
	 * Collects the placeholders used by every part's base animation, first from the sidebar groups
	 * and then from the custom groups. contains() drops duplicates and keeps first-seen order; for
	 * example, sidebar parts using A and B plus a custom part using B and C give [A, B, C].
	 */
	public List<Placeholder> getUsedPlaceholders() {
		List<Placeholder> usedPlaceHolders = new ArrayList<Placeholder>();
		for (ScoreboardGroup group : getSidebarGroups()) {
			for (ScoreboardPart part : group.getParts()) {
				for (Placeholder placeholder : part.getBaseAnimation().getPlaceholders()) {
					if (!usedPlaceHolders.contains(placeholder)) {
						usedPlaceHolders.add(placeholder);
					}
				}
			}
		}
		for (ScoreboardGroup group : getCustomGroups()) {
			for (ScoreboardPart part : group.getParts()) {
				for (Placeholder placeholder : part.getBaseAnimation().getPlaceholders()) {
					if (!usedPlaceHolders.contains(placeholder)) {
						usedPlaceHolders.add(placeholder);
					}
				}
			}
		}
		return usedPlaceHolders;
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
	 * Returns the loader's list directly, so callers see the groups of the latest reload.
	 */
	public List<ScoreboardGroup> getSidebarGroups() {
		return boardManager.getGroups();
	}

	public List<ScoreboardGroup> getCustomGroups() {
		return boardManager.getExtraGroups();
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

	private static void setKeepScoreboardOnLogin(boolean keepScoreboardOnLogin) {
		FeatherBoard.keepScoreboardOnLogin = keepScoreboardOnLogin;
	}

	public static boolean isKeepScoreboardOnQuit() {
		return keepScoreboardOnQuit;
	}

	private static void setKeepScoreboardOnQuit(boolean keepScoreboardOnQuit) {
		FeatherBoard.keepScoreboardOnQuit = keepScoreboardOnQuit;
	}

	/**
	 * Returns the live list; changes made by callers show up in later reads until reloadGroups
	 * replaces it.
	 */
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
}
