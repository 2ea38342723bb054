/*
 * Main plugin class that builds the sidebar groups from the "boards" config section and starts the
 * per-tick updater that shows them. loadConfiguration is the full reload path. It cancels this
 * plugin's tasks, resets sidebars, loads the config, copies the two tweak flags into static fields
 * and picks the sidebar version. It then registers placeholders and effects and ends in
 * reloadGroups. reloadGroups replaces the group list and creates a new GroupUpdater, which
 * schedules itself. registerManagers sets up messages, the update check and the player data
 * manager with its single "toggle" option.
 */
package be.velledex.featherboard;

import be.velledex.featherboard.commands.FeatherBoardCommand;
import be.velledex.featherboard.listeners.ScoreboardListener;
import be.velledex.featherboardcore.BasePlugin;
import be.velledex.featherboardcore.animation.EffectRegistry;
import be.velledex.featherboardcore.config.ConfigFile;
import be.velledex.featherboardcore.lang.LanguageManager;
import be.velledex.featherboardcore.logging.ConsoleLog;
import be.velledex.featherboardcore.placeholders.Placeholder;
import be.velledex.featherboardcore.placeholders.PlaceholderLoader;
import be.velledex.featherboardcore.player.PlayerDataManager;
import be.velledex.featherboardcore.player.PlayerOption;
import be.velledex.featherboardcore.scoreboard.VersionedSidebar;
import be.velledex.featherboardcore.updater.UpdateChecker;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;

public class FeatherBoard extends BasePlugin {

	/**
	 * Live list that GroupUpdater reads every tick from an async task, in this order: config
	 * groups first, then customGroups.
	 */
	private List<SidebarGroup> sidebarGroups = new ArrayList<SidebarGroup>();
	private PlayerDataManager playerManager = null;
	/**
	 * Groups supplied from outside the config; reloadGroups appends them after the config groups
	 * on every rebuild.
	 */
	private List<SidebarGroup> customGroups = new ArrayList<SidebarGroup>();
	private GroupUpdater gUpdater = null;
	private static boolean keepScoreboardOnLogin = false;
	private static boolean keepScoreboardOnQuit = false;

	@Override
	public void onEnable() {
		super.onEnable();
		VersionedSidebar.resetAll();
	}

	@Override
	public void onDisable() {
		super.onDisable();
		Bukkit.getScheduler().cancelTasks(this);
		VersionedSidebar.resetAll();

	}

	/**
	 * Load dependencies
	 */
	@Override
	public void loadDependencies(PluginManager pm) {
		super.loadDependencies(pm);
	}

	/**
	 * Load configurations
	 */
	@Override
	public void loadConfiguration() {
		// Cancelling all of this plugin's tasks first stops the previous GroupUpdater and every
		// SidebarPart AnimationTask timer, before reloadGroups schedules new ones.
		Bukkit.getScheduler().cancelTasks(this);
		VersionedSidebar.resetAll();
		ConfigFile.load(1);
		initRemoteSync();
		super.loadConfiguration();
		// Stored statically so other classes can read them through the static getters without
		// holding the plugin instance.
		setKeepScoreboardOnLogin(ConfigFile.getConfig().getBoolean("tweaks.keepScoreboardOnLogin"));
		setKeepScoreboardOnQuit(ConfigFile.getConfig().getBoolean("tweaks.keepScoreboardOnQuit"));

		// Check for sidebar version
		try {
			// antiflicker true selects sidebar version 2, otherwise version 1; any exception here
			// is ignored and loading continues with placeholders.
			int version = (ConfigFile.getConfig().getBoolean("antiflicker") ? 2 : 1);
			new VersionedSidebar(version);
		} catch (Exception ex) {
		}

		// Load placeholders
		initPlaceholders();

		// Register effects
		EffectRegistry.registerEffects(this);

		// Parts & groups
		reloadGroups();

	}

	@Override
	public void reloadGroups() {
		// Parts & groups
		try {

			// Groups are rebuilt from scratch on each call. A group that fails to build is left out,
			// and the groups after it are still added.
			sidebarGroups.clear();
			System.gc();
			// getKeys(false) yields only the top-level group names under boards, not their nested
			// part keys.
			Set<String> groups = ConfigFile.getConfig().getConfigurationSection("boards").getKeys(false);
			int i = 0;
			for (String group : groups) {
				ConsoleLog.info("Adding scoreboard group '" + group + "' ...");
				try {
					// i++ is evaluated before the constructor runs, so a failing group still uses
					// up an index: for boards a, b, c with b failing, a gets priority 0 and c gets
					// 2.
					SidebarGroup sidebarGroup = new SidebarGroup(this, "boards", group, ConfigFile.getConfig(), i++);
					// Names are lower-cased, after the section is read by its own key, so that the
					// permission checked in isVisibleTo matches the one registered by registerPermission.
					sidebarGroup.setName(group.toLowerCase());
					sidebarGroup.registerPermission();
					sidebarGroups.add(sidebarGroup);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			// Appended last, so getGroupFor, which returns the first visible match, only picks a
			// custom group for a player who can see no config group.
			sidebarGroups.addAll(customGroups);
			gUpdater = new GroupUpdater(this);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Register event listeners
	 */
	@Override
	public void registerListeners(PluginManager pm) {
		super.registerListeners(pm);
		new ScoreboardListener(this);
	}

	/**
	 * Register commands
	 */
	@Override
	public void registerCommands() {
		super.registerCommands();
		new FeatherBoardCommand(this, "featherboard", "", null, false);
	}

	/**
	 * Register managers
	 */
	@Override
	public void registerManagers() {
		super.registerManagers();
		ConsoleLog.info("Loading messages ...");
		LanguageManager messages = new LanguageManager(this, ConfigFile.getConfig().getString("lang"));
		MessageDefaults.registerDefaults(messages);
		if (ConfigFile.getConfig().getBoolean("")) {
			UpdateChecker updater = new UpdateChecker(2691);
			// Compares the running plugin's declared version with the checker's result and only
			// logs; nothing is downloaded here.
			if (updater.isUpdateAvailable(this.getDescription().getVersion())) {
				ConsoleLog.message(LanguageManager.getPrefix(false, null) + "&cA new update for " + this.getName()
						+ " is available for download on Spigot!");
			} else {
				ConsoleLog.message(LanguageManager.getPrefix(false, null) + "&aYour version is up to date!");
			}
		}
		UpdateChecker.start(this);

		// The only default option is toggle=false; GroupUpdater and SidebarGroup.getViewers both
		// read this key and skip players for whom it is false.
		playerManager = new PlayerDataManager(this, false);
		List<PlayerOption> defaultOptions = new ArrayList<PlayerOption>();
		defaultOptions.add(new PlayerOption("toggle", Boolean.valueOf(false)));
		playerManager.setOptions(defaultOptions);

	}

	/**
	 * Logs how many of the known placeholders ended up enabled after registration.
	 */
	public void initPlaceholders() {
		ConsoleLog.info("Loading placeholders ...");
		PlaceholderLoader.registerAll(this);
		ConsoleLog.info("Loaded " + Placeholder.getPlaceHolderEnabledCount() + " of the "
				+ Placeholder.getPlaceHolderCount() + " placholders");
	}

	/**
	 * Register schedulers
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
	 * Returns the live list, not a copy, so changes by callers are seen by the running
	 * GroupUpdater.
	 */
	public List<SidebarGroup> getSidebarGroups() {
		return sidebarGroups;
	}

	public void setSidebarGroups(List<SidebarGroup> sidebarGroups) {
		this.sidebarGroups = sidebarGroups;
	}

	public PlayerDataManager getPlayerManager() {
		return playerManager;
	}

	public void setPlayerManager(PlayerDataManager playerManager) {
		this.playerManager = playerManager;
	}

	public List<SidebarGroup> getCustomGroups() {
		return customGroups;
	}

	public void setCustomGroups(List<SidebarGroup> customGroups) {
		this.customGroups = customGroups;
	}

	public GroupUpdater getGlobalUpdater() {
		return gUpdater;
	}

	public void setGlobalUpdater(GroupUpdater gUpdater) {
		this.gUpdater = gUpdater;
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

}
