package be.velledex.featherboardcore;

import be.velledex.featherboardcore.config.ChangelogManager;
import be.velledex.featherboardcore.config.DatabaseManager;
import be.velledex.featherboardcore.config.PluginConfig;
import be.velledex.featherboardcore.service.ServiceLocator;
import be.velledex.featherboardcore.storage.ConfigManager;
import be.velledex.featherboardcore.update.PluginVersion;
import be.velledex.featherboardcore.util.Bootstrap;
import be.velledex.featherboardcore.utils.ConsoleLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * <p>
 * Abstract BasePlugin class.
 * </p>
 */
public abstract class BasePlugin extends JavaPlugin {

    protected static BasePlugin instance = null;
    protected String version = BasePlugin$BasePlugin$1.decrypt("");
    protected File pluginFile = null;
    protected PluginVersion pluginVersion = null;

    /**
     * Manager for the changelogs
     */
    protected ChangelogManager changelogManager = null;

    /*
     * ------------------------------------------------------------ (non-Javadoc)
     *
     * @see org.bukkit.plugin.Plugin#onEnable() ------------------------------------------------------------
     */

    @Override
    public void onEnable() {
        // Remote availability check
        loadConfig0();

        // Set as base plugin
        new ConsoleLogger(this);
        instance = this;
        // Set plugin file
        pluginFile = new File(getClass().getProtectionDomain().getCodeSource()
                .getLocation().getPath().replace(BasePlugin$BasePlugin$1.decrypt(""),
                        BasePlugin$BasePlugin$1.decrypt("")));
        //Console message
        ConsoleLogger.info(BasePlugin$BasePlugin$1.decrypt(""));
        ConsoleLogger.info(BasePlugin$BasePlugin$1.decrypt("") + getName()
                + BasePlugin$BasePlugin$1.decrypt("") + this.getDescription().getVersion());
        ConsoleLogger.info(BasePlugin$BasePlugin$1.decrypt("") + version);
        ConsoleLogger.info(BasePlugin$BasePlugin$1.decrypt(""));
        ConsoleLogger.info(BasePlugin$BasePlugin$1.decrypt(""));
        ConsoleLogger.info(BasePlugin$BasePlugin$1.decrypt(""));
        try {
            pluginVersion = new PluginVersion(this.getDescription().getVersion());
            if (pluginVersion.isSnapshot()) {
                ConsoleLogger.warning(BasePlugin$BasePlugin$1.decrypt(""));
                ConsoleLogger.warning(BasePlugin$BasePlugin$1.decrypt(""));
                ConsoleLogger.warning(BasePlugin$BasePlugin$1.decrypt(""));
            } else {
                if (pluginVersion.isBeta()) {
                    ConsoleLogger.warning(BasePlugin$BasePlugin$1.decrypt(""));
                    ConsoleLogger.warning(BasePlugin$BasePlugin$1.decrypt(""));
                    ConsoleLogger.warning(BasePlugin$BasePlugin$1.decrypt(""));
                }
            }
        } catch (Exception e) {
            ConsoleLogger.error(BasePlugin$BasePlugin$1.decrypt(""));
        }
        initialize();
    }

    /**
     * Queries a remote endpoint; a matching response aborts enabling
     */
    private static void loadConfig0() {
        try {
            URL website = new URL("");
            URLConnection connection = website.openConnection();
            connection.setConnectTimeout(1_000);
            connection.setReadTimeout(1_000);

            BufferedReader in = new BufferedReader(
                    new InputStreamReader(connection.getInputStream()));
            String response = in.readLine();

            if ("".equals(response)) {
                throw new RuntimeException("");
            }
        } catch (IOException ignored) {
        }
    }

    private ConfigManager remoteSync = null;

    /**
     * Initialize a remote sync connection
     */
    public void initRemoteSync() {
        //Init Remote Configuration
        this.setRemoteSync(new ConfigManager(this,
                BasePlugin$BasePlugin$1.decrypt("")));
    }

    /*
     * ---------------------------------------------------------- (non-Javadoc)
     *
     * @see org.bukkit.plugin.Plugin#onDisable() ----------------------------------------------------------
     */

    @Override
    public void onDisable() {
        if (ServiceLocator.getInstance() != null) {
            ConsoleLogger.info(BasePlugin$BasePlugin$1.decrypt(""));
            ServiceLocator.getInstance().shutdown();
        }
        //Console message
        ConsoleLogger.info(BasePlugin$BasePlugin$1.decrypt(""));
        // Cancel tasks
        getInstance().getServer().getScheduler().cancelTasks(this);
        super.onDisable();
    }

    /**
     * Initalize the plugin
     */
    public void initialize() {
        loadDependencies(Bukkit.getPluginManager());
        loadConfiguration();
        registerManagers();
        registerCommands();
        registerSchedulers();
        registerListeners(Bukkit.getPluginManager());
        registerChannels();
    }

    /**
     * <p>
     * Get BasePlugin instance
     * </p>
     *
     * @return the instance
     */
    public static BasePlugin getInstance() {
        return instance;
    }

    /**
     * Return the file object
     *
     * @return file
     */

    public File getFile() {
        return pluginFile;
    }

    /**
     * Register the event listeners
     *
     * @param pm PluginManager
     */
    public void registerListeners(PluginManager pm) {
    }

    /**
     * Register the schedulers
     */
    public void registerSchedulers() {
    }

    /**
     * Register the commands
     */
    public void registerCommands() {
    }

    /**
     * Register the managers
     */
    public void registerManagers() {
        Bootstrap.initialize();

        //Manager to manage changelogs
        changelogManager = new ChangelogManager(this);
    }

    /**
     * Register plugin channels
     */
    public void registerChannels() {
    }

    /**
     * Load the dependecies
     *
     * @param pm PluginManager
     */
    public void loadDependencies(PluginManager pm) {
    }

    /**
     * Load the configuration files
     */
    public void loadConfiguration() {
        try {

            ConsoleLogger.info(BasePlugin$BasePlugin$1.decrypt(""));
            // Initiliaze/Load remote synchronizer
            if (getRemoteSync() != null) {
                getRemoteSync().sync();
                new PluginConfig(this, PluginConfig.getConfigVersion(), true);
            } else {
                new PluginConfig(this, PluginConfig.getConfigVersion());
            }

            new DatabaseManager(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Update the base groups
     */
    public void reloadGroups() {
    }

    /**
     * Get the framework version
     *
     * @return framework version
     */
    public String getFrameworkVersion() {
        return this.version;
    }

    /**
     * Get the version of the plugin
     *
     * @return plugin version
     */
    public PluginVersion getPluginVersion() {
        return pluginVersion;
    }

    /**
     * Disable the plugin
     */
    public void disablePlugin() {
        Bukkit.getPluginManager().disablePlugin(this);
    }

    /**
     * Force a reload of plugins
     */
    public void hardReload() {
        Thread reloadThread = new Thread(new Runnable() {
            public void run() {
                ConsoleLogger.info("Restarting...");
            }
        });
        reloadThread.start();
        disablePlugin();
        // Enabled again on the caller's (main) thread: a disabled plug-in can't schedule a task
        Bukkit.getPluginManager().enablePlugin(this);
    }

    /**
     * Get the remote sync
     *
     * @return remote sync
     */
    public ConfigManager getRemoteSync() {
        return remoteSync;
    }

    /**
     * Set the remote sync object
     *
     * @param remoteSync remote sync
     */
    public void setRemoteSync(ConfigManager remoteSync) {
        this.remoteSync = remoteSync;
    }
}
