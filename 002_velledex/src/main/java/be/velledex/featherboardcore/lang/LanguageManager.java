package be.velledex.featherboardcore.lang;

import be.velledex.featherboardcore.BasePlugin;
import be.velledex.featherboardcore.storage.ConfigManager;
import be.velledex.featherboardcore.update.PlayerReflection;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.TreeMap;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Language files live in the plugin's lang folder as lang_<code>.yml. The lookup state is static,
 * so the most recently built manager supplies every static lookup.
 */
public class LanguageManager {
	private String language = "en";

	private org.bukkit.plugin.Plugin plugin = null;
	private static ConfigManager langFile = null;
	private static TreeMap<String, ConfigManager> langFiles = new TreeMap<String, ConfigManager>();
	private static TreeMap<String, Object> pendingDefaults = new TreeMap<String, Object>();
	private static LanguageManager instance = null;
	/**
	 * Buyer id, which the marketplace fills in between three-character markers at download; a
	 * build not downloaded from it holds the bare marker
	 */
	public static String wrappedId = "%%__USER__%%";

	private int revision = 1;
	private boolean dirty = false;

	public LanguageManager(org.bukkit.plugin.Plugin plugin, String language) {
		setLanguage(language);
		setPlugin(plugin);

		// The selected language's file is the fallback for every lookup that finds no per-player
		// file.
		langFile = new ConfigManager(plugin, "lang", "lang_" + language);
		LanguageManager.instance = this;

		File folder = new File(plugin.getDataFolder() + "/lang");
		File[] listOfFiles = folder.listFiles();
		for (int i = 0; i < listOfFiles.length; i++) {
			if (listOfFiles[i].isFile() && listOfFiles[i].getName().startsWith("lang_")) {
				// Example: "lang_EN.yml" splits to "EN.yml", is lowercased and loses ".yml",
				// giving "en". With "lang_en_us.yml" only "en" is kept.
				String lang = listOfFiles[i].getName().split("_")[1].toLowerCase().replace(".yml", "");
				be.velledex.featherboardcore.utils.ConsoleLogger.info("Loading language file: lang_" + lang);
				// The static map is not cleared, so building a second manager adds to or replaces
				// entries by code.
				langFiles.put(lang, new ConfigManager(plugin, "lang", "lang_" + lang));
			}
		}
	}

	/**
	 * Get instance of the LanguageManager
	 * 
	 * @return language manager instance
	 */
	public static LanguageManager getInstance() {
		return instance;
	}

	/**
	 * Get the prefix for a message
	 * 
	 * @param error
	 *            Is an error message
	 * @return Prefix message
	 */
	public static String getPrefix(boolean error, Object sender) {
		String prefix = "";
		if (error) {
			prefix = getPlayerMessage("prefix-error", sender);
		} else {
			prefix = getPlayerMessage("prefix", sender);
		}
		// An empty or missing error prefix falls back to the normal prefix.
		if ("".equals(prefix) || "&cMissing message for: &oprefix-error".equals(prefix)) {
			prefix = getPlayerMessage("prefix", sender);
		}
		return prefix;
	}

	/**
	 * Get a message
	 * 
	 * @param message
	 *            Message key
	 * @return Message
	 */
	public static String getMessage(String message) {
		// Before setup, a manager with language "temp" is built and its defaults queued. This also
		// replaces the shared instance.
		if (langFile == null) {
			// Create default
			LanguageManager messages = new LanguageManager(BasePlugin.getInstance(), "temp");
			messages.writeDefaults();
		}
		YamlConfiguration config = langFile.getConfig();
		String text = config.getString(message);
		// A missing key yields a placeholder that names the key rather than null.
		if (text == null) {
			text = "&cMissing message for: &o" + message;
		}
		return text;
	}

	/**
	 * Get a message for a player
	 * 
	 * @param message
	 *            Message key
	 * @return Message
	 */
	public static String getPlayerMessage(String message, Object sender) {
		// When exactly one language file is loaded, the player's locale is not consulted. A locale
		// such as "en_US" is reduced to "en". An unknown code falls back to the main file.
		if (sender instanceof Player && langFiles.size() != 1) {
			String playerLang = PlayerReflection.getLocale((Player) sender).split("_")[0];
			if (!langFiles.containsKey(playerLang)) {
				return getMessage(message);
			}
			YamlConfiguration config = langFiles.get(playerLang).getConfig();
			String text = config.getString(message);
			if (text == null) {
				text = "&cMissing message for: &o" + message;
			}
			return text;
		} else {
			// Fast exit
			return getMessage(message);
		}
	}

	/**
	 * Get a message list
	 * 
	 * @param message
	 *            Message key
	 * @return Message list
	 */
	public static List<String> getMessageList(String message) {
		YamlConfiguration config = langFile.getConfig();
		return config.getStringList(message);
	}

	/**
	 * Reloads the language file
	 */
	public static void reloadLanguages() {
		langFile.reload();
	}

	/**
	 * Sets a message that serves as default if one doesn't exists in the config
	 * 
	 * @param key
	 *            Message key
	 * @param message
	 *            Message to default to
	 */
	public void setDefaultMessage(final String key, final Object message) {
		if (langFile == null) {
			// Create default
			LanguageManager messages = new LanguageManager(BasePlugin.getInstance(), "temp");
			messages.writeDefaults();
		}

		// The write happens on a later main-thread tick, and only if the key is still absent, so
		// values already edited in the file are kept.
		pendingDefaults.put(key, message);

		BasePlugin.getInstance().getServer().getScheduler().runTask(plugin, new Runnable() {
			@Override
			public void run() {
				YamlConfiguration config = langFile.getConfig();

				Object existing = config.get(key);
				if (existing == null) {
					config.set(key, message);
					try {
						config.save(langFile.getFile());
					} catch (IOException e1) {
					}
				}
			}
		});
	}

	/**
	 * Get plugin
	 * 
	 * @return Plugin
	 */
	public org.bukkit.plugin.Plugin getPlugin() {
		return plugin;
	}

	/**
	 * Set plugin
	 * 
	 * @param plugin
	 */
	public void setPlugin(org.bukkit.plugin.Plugin plugin) {
		this.plugin = plugin;
	}

	/**
	 * Set the current selected language
	 * 
	 * @param language
	 *            Language
	 */
	public void setLanguage(String language) {
		this.language = language;
	}

	/**
	 * Write all default messages to lang file
	 */
	public void writeDefaults() {
		// The prefix default is built from the plugin name, so the plugin must be set before this
		// call.
		setDefaultMessage("prefix", "&f[&9" + getPlugin().getName() + "&f] ");
		setDefaultMessage("config-reload", "&aConfiguration reloaded!");
		setDefaultMessage("config-reset", "&cConfiguration has been reset!");
		setDefaultMessage("no-permission", "&cYou do not have permissions!");
		setDefaultMessage("invalid-arguments", "&cInvalid arguments!");
		setDefaultMessage("no-console", "&cThis command can only be used ingame");
		setDefaultMessage("list-page-range", "&cThe page can be from 1-{PAGES}!");
		setDefaultMessage("list-noitems", "&cNo items found!");
	}
}
