package be.velledex.featherboardcore.placeholders;

import be.velledex.featherboardcore.storage.ConfigManager;
import be.velledex.featherboardcore.utils.ConsoleLogger;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * A group of placeholders ({name} in a text), with the conditions under which it is enabled and
 * its own config file (placeholders/&lt;name&gt;.yml). A name ending in * matches every
 * placeholder starting with the part before it. The static part is the registry of all groups.
 */
public abstract class Placeholder {
	private static final Pattern PATTERN = Pattern.compile("\\{([^{}]+)\\}");
	private static List<Placeholder> placeholders = new CopyOnWriteArrayList<Placeholder>();

	public enum ConditionType {
		PLUGIN, VERSION
	}

	protected Plugin plugin = null;
	private String name = "";
	private int configVersion = 0;
	private ConfigManager config = null;
	private String description = "";
	private String pluginURL = "";
	private boolean enabled = false;
	private boolean actionPlaceholder = false;
	private List<Object[]> conditions = new ArrayList<Object[]>();
	private Map<String, String> descriptions = new LinkedHashMap<String, String>();
	private Map<String, PlaceholderReplacer<?>> replacers = new LinkedHashMap<String, PlaceholderReplacer<?>>();
	private Set<String> needsPlayer = new HashSet<String>();

	public Placeholder(Plugin plugin, String name) {
		this(plugin, name, 0);
	}

	/**
	 * @param configVersion
	 *            Version of the group's config file: an older file is replaced by the default
	 */
	public Placeholder(Plugin plugin, String name, int configVersion) {
		this.plugin = plugin;
		this.name = name;
		this.configVersion = configVersion;
	}

	/**
	 * Called once the conditions hold, when the group is registered
	 */
	public abstract void initialize();

	public void addCondition(ConditionType type, String value) {
		conditions.add(new Object[] { type, value });
	}

	/**
	 * Placeholder that needs an online player (an offline one gets the replacer's offline result)
	 */
	public void addPlaceholder(String placeholder, String description, PlaceholderReplacer<?> replacer) {
		addOfflinePlaceholder(placeholder, description, true, replacer);
	}

	public void addOfflinePlaceholder(String placeholder, String description, boolean requiresPlayer,
			PlaceholderReplacer<?> replacer) {
		descriptions.put("{" + placeholder + "}", description);
		replacers.put(placeholder.toLowerCase(), replacer);
		if (requiresPlayer)
			needsPlayer.add(placeholder.toLowerCase());
	}

	/**
	 * Name of the placeholder (key of the replacers) that matches a placeholder text, or null
	 */
	private String match(String text) {
		text = text.toLowerCase();
		if (replacers.containsKey(text))
			return text;
		for (String key : replacers.keySet()) {
			if (key.endsWith("*") && text.startsWith(key.substring(0, key.length() - 1)))
				return key;
		}
		return null;
	}

	/**
	 * Replacer of the first placeholder in a text that this group holds
	 */
	public PlaceholderReplacer<?> getPlaceholderReplacer(String text) {
		Matcher m = PATTERN.matcher(text);
		while (m.find()) {
			String key = match(m.group(1));
			if (key != null)
				return replacers.get(key);
		}
		return null;
	}

	/**
	 * Value of one placeholder for a player, or null when this group does not give it
	 */
	public String resolve(String placeholder, OfflinePlayer player) {
		String key = match(placeholder);
		if (key == null || !enabled || (player == null && needsPlayer.contains(key)))
			return null;
		PlaceholderReplacer<?> replacer = replacers.get(key);
		Object result = (player instanceof Player && ((Player) player).isOnline())
				? replacer.getResult(placeholder, (Player) player) : replacer.getResult(placeholder, player);
		if (result instanceof Object[])
			return StringUtils.join((Object[]) result, ", ");
		return result == null ? "" : result.toString();
	}

	/**
	 * Check the conditions: each PLUGIN plug-in must be enabled, and each VERSION the start of the
	 * version of the plug-in named before it
	 */
	private boolean checkConditions() {
		return conditionsHold(conditions);
	}

	/**
	 * Check a list of {ConditionType, value} conditions (shared with the event hooks)
	 */
	public static boolean conditionsHold(List<Object[]> conditions) {
		Plugin required = null;
		for (Object[] condition : conditions) {
			String value = (String) condition[1];
			if (condition[0] == ConditionType.PLUGIN) {
				required = Bukkit.getPluginManager().getPlugin(value);
				if (required == null || !required.isEnabled())
					return false;
			} else if (required == null || !required.getDescription().getVersion().startsWith(value)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Register a group: it is enabled (and initialized) when its conditions hold
	 */
	public static void registerPlaceHolder(Placeholder placeholder) {
		placeholder.enabled = placeholder.checkConditions();
		if (placeholder.enabled) {
			try {
				placeholder.initialize();
			} catch (Throwable ex) {
				placeholder.enabled = false;
				ConsoleLogger.warning("Unable to load the placeholders of " + placeholder.getName() + ": " + ex);
			}
		}
		placeholders.add(placeholder);
	}

	/**
	 * Put each placeholder of a text that an enabled group gives into the map, as a pattern for
	 * String.replaceAll and its quoted result.
	 */
	public static TreeMap<String, String> getPlaceholders(TreeMap<String, String> result, String text,
			OfflinePlayer player) {
		Matcher m = PATTERN.matcher(text);
		while (m.find()) {
			String key = Pattern.quote(m.group());
			if (result.containsKey(key))
				continue;
			for (Placeholder placeholder : placeholders) {
				try {
					String value = placeholder.resolve(m.group(1), player);
					if (value != null) {
						result.put(key, Matcher.quoteReplacement(value));
						break;
					}
				} catch (Throwable ex) {
					ConsoleLogger.debug("Placeholder " + m.group() + " failed: " + ex);
				}
			}
		}
		return result;
	}

	/**
	 * Replace the placeholders in a text for a player
	 */
	public static String replacePlaceholders(String text, OfflinePlayer player) {
		TreeMap<String, String> values = getPlaceholders(new TreeMap<String, String>(), text, player);
		for (Map.Entry<String, String> entry : values.entrySet())
			text = text.replaceAll(entry.getKey(), entry.getValue());
		return text;
	}

	/**
	 * Groups holding a placeholder of the text
	 */
	public static List<Placeholder> getPlaceholderReplacers(String text) {
		List<Placeholder> result = new ArrayList<Placeholder>();
		for (Placeholder placeholder : placeholders) {
			if (placeholder.getPlaceholderReplacer(text) != null)
				result.add(placeholder);
		}
		return result;
	}

	public static List<Placeholder> getPlaceholders() {
		return placeholders;
	}

	/**
	 * Drop the groups the loader builds (this package's own); groups registered from elsewhere, such as the API's,
	 * stay
	 */
	public static void clear() {
		for (Placeholder placeholder : placeholders)
			if (placeholder.getClass().getPackage() == Placeholder.class.getPackage())
				placeholders.remove(placeholder);
	}

	public static int getPlaceHolderCount() {
		int count = 0;
		for (Placeholder placeholder : placeholders)
			count += placeholder.replacers.size();
		return count;
	}

	public static int getPlaceHolderEnabledCount() {
		int count = 0;
		for (Placeholder placeholder : placeholders)
			if (placeholder.isEnabled())
				count += placeholder.replacers.size();
		return count;
	}

	/**
	 * Keep only the given groups (those the boards use)
	 */
	public static void filterUsedPlaceholder(List<Placeholder> usedPlaceholders) {
		placeholders.retainAll(usedPlaceholders);
	}

	/**
	 * Drop the groups that are not enabled
	 */
	public static void clearUnused() {
		for (Placeholder placeholder : placeholders)
			if (!placeholder.isEnabled())
				placeholders.remove(placeholder);
	}

	/**
	 * Write the placeholder list as BBCode to placeholders.txt in the data folder
	 */
	public static void generateBBCodeFile() {
		if (placeholders.isEmpty())
			return;
		StringBuilder bbcode = new StringBuilder();
		for (Placeholder placeholder : placeholders) {
			bbcode.append("[B]").append(placeholder.getName()).append("[/B]");
			if (!placeholder.getDescription().equals(""))
				bbcode.append(" - [URL='").append(placeholder.getPluginURL()).append("']")
						.append(placeholder.getDescription()).append("[/URL]");
			bbcode.append("\n[LIST]\n");
			for (Map.Entry<String, String> entry : placeholder.getPlaceholderDescriptions().entrySet())
				bbcode.append("[*]").append(entry.getKey()).append(" - ").append(entry.getValue()).append("\n");
			bbcode.append("[/LIST]\n");
		}
		File file = new File(placeholders.get(0).getPlugin().getDataFolder(), "placeholders.txt");
		try {
			FileWriter writer = new FileWriter(file);
			writer.write(bbcode.toString());
			writer.close();
			ConsoleLogger.info("Placeholders written to " + file.getPath());
		} catch (Exception ex) {
			ConsoleLogger.error("Unable to write " + file.getPath() + ": " + ex);
		}
	}

	/**
	 * Config of this group: plugins/&lt;plugin&gt;/placeholders/&lt;name&gt;.yml
	 */
	public YamlConfiguration getConfig() {
		if (config == null) {
			config = new ConfigManager(plugin, "placeholders", name);
			if (config.getConfig().getInt("config-version", configVersion) < configVersion) {
				config.getFile().delete();
				config = new ConfigManager(plugin, "placeholders", name);
			}
		}
		return config.getConfig();
	}

	public Plugin getPlugin() {
		return plugin;
	}

	public String getName() {
		return name;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isActionPlaceholder() {
		return actionPlaceholder;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPluginURL() {
		return pluginURL;
	}

	public void setPluginURL(String pluginURL) {
		this.pluginURL = pluginURL;
	}

	/**
	 * Placeholders of this group as written in a text ({name})
	 */
	public Set<String> getPlaceholder() {
		return descriptions.keySet();
	}

	public Map<String, String> getPlaceholderDescriptions() {
		return descriptions;
	}
}
