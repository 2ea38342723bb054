package be.velledex.featherboard.scoreboard;

import be.velledex.featherboard.FeatherBoard;
import be.velledex.featherboardcore.BasePlugin;
import be.velledex.featherboardcore.config.PluginConfig;
import be.velledex.featherboardcore.utils.ConsoleLogger;
import be.velledex.featherboardcore.placeholders.Placeholder;
import be.velledex.featherboardcore.placeholders.PlaceholderReplacer;
import be.velledex.featherboardcore.utils.FileFingerprint;
import be.velledex.featherboardcore.storage.ConfigManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.ConfigurationSection;

/**
 * Builds the scoreboard groups and the assigning mode. The most recently constructed loader
 * becomes the static instance.
 */
public class ScoreboardLoader {
  /**
   * Scoreboard groups
   */
  private List<ScoreboardGroup> groups = new ArrayList<ScoreboardGroup>();

  /**
   * Extra groups, added through the API; kept across reloads
   */
  private static List<ScoreboardGroup> extraGroups = new ArrayList<ScoreboardGroup>();

  /**
   * Board assigning
   */
  private ScoreboardAssigning assigning = ScoreboardAssigning.PERMISSION;

  /**
   * Placeholder replacer (only for placeholder type)
   */
  private PlaceholderReplacer<String> placeholderReplacer = null;

  /**
   * Scoreboard assigning value from the config
   */
  private String assigningValue = "";

  /**
   * Plugin
   */
  private FeatherBoard plugin = null;

  /**
   * Instance
   */
  private static ScoreboardLoader instance;

  /**
   * Load scoreboards from files instead of the config
   */
  private boolean useFiles = false;

  /**
   * Instantiates new scoreboard loader
   * 
   * @param plugin Plugin
   */
  public ScoreboardLoader(FeatherBoard plugin) {
    this.setPlugin(plugin);
    // Set before loading, so getInstance already returns this loader while groups are built.
    setInstance(this);
    // Field initializers run before this body, so useFiles is still false here and loadFromConfig
    // runs.
    if (useFiles) {
      loadFromFiles();
    } else {
      loadFromConfig();
    }
    // Extra groups outlive the loader: their parts' timers went with the plug-in's tasks on reload
    for (ScoreboardGroup group : extraGroups) {
      for (ScoreboardPart part : group.getParts()) {
        part.setTaskId(-1);
        part.checkRefreshRequired();
      }
    }
  }

  /**
   * This method will load all sidebars and player assigning from
   * the config
   */
  public void loadFromConfig() {
    try {
      // Groups are rebuilt on every load. extraGroups are appended after the loaded ones and are
      // not given an index.
      groups.clear();
      System.gc();
      ConfigurationSection configurationSection =
          PluginConfig.getConfig().getConfigurationSection("boards");
      // Each group gets its load position: the first key gets 0, the next 1.
      int i = 0;
      // Only direct children of "boards" become groups. A missing section throws inside the try,
      // leaving groups empty and the assigning mode unchanged.
      for (String id : configurationSection.getKeys(false)) {
        ConsoleLogger.info("Adding scoreboard group '" + id + "' ...");
        ScoreboardGroup group =
            new ScoreboardGroup(getPlugin(), "boards", id,
                PluginConfig.getConfig(),i++);
        group.setDefaultFalse();
        groups.add(group); // Register scoreboard
      }
      groups.addAll(extraGroups); // Add extra groups

      // Scoreboard Assigning
      String assigningSetting = PluginConfig.getConfig().getString("scoreboard-assigning");
      // A value starting with "{" uses the first matching placeholder replacer, or NONE if none
      // matches. Any other value must name an enum constant in any case. An unknown name throws
      // and leaves the previous mode and value.
      if (assigningSetting.startsWith("{")) {
        assigning = ScoreboardAssigning.PLACEHOLDER;
        List<Placeholder> placeholders = Placeholder.getPlaceholderReplacers(assigningSetting);
        if (placeholders.size() != 0) {
          placeholderReplacer =
              (PlaceholderReplacer<String>) placeholders.get(0).getPlaceholderReplacer(assigningSetting);
        } else {
          ConsoleLogger.warning("Unable to find placeholders for scoreboard assigning!");
          assigning = ScoreboardAssigning.NONE;
        }
      } else {
        assigning = ScoreboardAssigning.valueOf(assigningSetting.toUpperCase());
      }
      // The raw config string is stored, braces included.
      setAssigningValue(assigningSetting);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * This method will load all sidebars and player assigning
   */
  public void loadFromFiles() {
    try {
      groups.clear();
      System.gc();
      File dir =
          new File(BasePlugin.getInstance().getDataFolder(), "scoreboards");
      // Defaults are copied only when the directory is missing. An existing empty directory stays
      // empty.
      if (!dir.exists() || !dir.isDirectory()) {
        dir.mkdirs();
        // No files? Copy default files
        ConsoleLogger.info("Copying default scoreboards to /scoreboards directory ...");
        FileFingerprint.copyResource("/default.yml", dir.getPath() + "/");
        FileFingerprint.copyResource("/combat-scoreboard-example.yml", dir.getPath() + "/");
        FileFingerprint.copyResource("/mcmmo-levelup.yml", dir.getPath() + "/");
        FileFingerprint.copyResource("/towny-town-example.yml", dir.getPath() + "/");
      }
      // listFiles returns null only when the path is not a directory or cannot be read. An empty
      // directory passes and loads no groups.
      if (dir.listFiles() == null) {
        ConsoleLogger.error("There are no scoreboards present in the scoreboards directory!");
        return;
      }
      int i = 0;
      for (File f : dir.listFiles()) {
        // Every ".yml" occurrence is removed, not only the suffix, e.g. "default.yml" becomes
        // "default". Files without that extension are loaded too.
        String filename = f.getName().replace(".yml", "");
        ConsoleLogger.info("Adding scoreboard group '" + filename + "' ...");
        ConfigManager yml = new ConfigManager(plugin, "scoreboards", filename);
        ScoreboardGroup group =
            new ScoreboardGroup(getPlugin(), yml.getConfig()
                .getConfigurationSection(""), filename, i++);
        group.setDefaultFalse();
        groups.add(group); // Register
                                                                  // scoreboard
      }
      groups.addAll(extraGroups); // Add extra groups

      // Scoreboard Assigning
      String assigningSetting = PluginConfig.getConfig().getString("scoreboard-assigning");
      if (assigningSetting.startsWith("{")) {
        assigning = ScoreboardAssigning.PLACEHOLDER;
        List<Placeholder> placeholders = Placeholder.getPlaceholderReplacers(assigningSetting);
        if (placeholders.size() != 0) {
          placeholderReplacer =
              (PlaceholderReplacer<String>) placeholders.get(0).getPlaceholderReplacer(assigningSetting);
          ConsoleLogger.info("Using scoreboard assigning with " + assigning.name()
              + " placeholder: " + placeholders.get(0).getName());
        } else {
          ConsoleLogger.warning("Unable to find placeholders for scoreboard assigning!");
          assigning = ScoreboardAssigning.NONE;
        }
      } else {
        assigning = ScoreboardAssigning.valueOf(assigningSetting.toUpperCase());
        ConsoleLogger.info("Using scoreboard assigning with " + assigning.name());
      }
      setAssigningValue(assigningSetting);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Get scoreboard groups
   * 
   * @return List of scoreboard groups
   */
  public synchronized List<ScoreboardGroup> getGroups() {
    // Extra groups added after loading join the groups too
    for (ScoreboardGroup group : extraGroups) {
      if (!groups.contains(group)) {
        groups.add(group);
      }
    }
    return groups;
  }

  /**
   * Get extra groups
   *
   * @return List of scoreboard groups
   */
  public List<ScoreboardGroup> getExtraGroups() {
    return extraGroups;
  }

  /**
   * Get plugin
   * 
   * @return FeatherBoard plugin
   */
  public FeatherBoard getPlugin() {
    return plugin;
  }

  /**
   * Set plugin
   * 
   * @param plugin FeatherBoard plugin
   */
  public void setPlugin(FeatherBoard plugin) {
    this.plugin = plugin;
  }

  /**
   * Get instance
   * 
   * @return ScoreboardLoader instance
   */
  public static ScoreboardLoader getInstance() {
    return instance;
  }

  /**
   * Set instance
   * 
   * @param instance ScoreboardLoader instance
   */
  public static void setInstance(ScoreboardLoader instance) {
    ScoreboardLoader.instance = instance;
  }

  /**
   * Scoreboard assigning
   * 
   * @return Scoreboard assigning
   */
  public ScoreboardAssigning getAssigning() {
    return assigning;
  }

  /**
   * Get placeholder replacer
   *
   * @return
   */
  public PlaceholderReplacer<String> getPlaceholderReplacer() {
    return placeholderReplacer;
  }

  public String getAssigningValue() {
    return assigningValue;
  }

  public void setAssigningValue(String assigningValue) {
    this.assigningValue = assigningValue;
  }
}
