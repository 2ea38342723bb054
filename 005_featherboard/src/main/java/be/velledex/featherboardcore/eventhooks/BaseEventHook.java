package be.velledex.featherboardcore.eventhooks;

import be.velledex.featherboardcore.placeholders.Placeholder;
import be.velledex.featherboardcore.placeholders.Placeholder.ConditionType;
import be.velledex.featherboardcore.storage.ConfigManager;
import be.velledex.featherboardcore.utils.ConsoleLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;

/**
 * Event hook: while an event of another plugin holds for a player, the registered triggers run
 * with the hook's trigger data, the value of the action name in its config
 * (eventhooks/&lt;key&gt;.yml). A hook is on only when its conditions hold; start() then hooks it
 * into the event and it calls enableEvent/disableEvent.
 */
public abstract class BaseEventHook implements Listener {
	private static List<BaseEventHook> hooks = new CopyOnWriteArrayList<BaseEventHook>();
	private static List<TriggerEvent> triggers = new CopyOnWriteArrayList<TriggerEvent>();
	private static String actionName = "action";

	private Plugin plugin = null;
	private String key = "";
	private int configVersion = 0;
	private ConfigManager config = null;
	private String name = "";
	private String description = "";
	private String url = "";
	private String when = "";
	private String who = "";
	private List<Object[]> conditions = new ArrayList<Object[]>();
	private boolean enabled = false;

	/**
	 * @param key
	 *            Name of the hook's config file
	 * @param configVersion
	 *            Version of that file: an older file is replaced by the default
	 */
	public BaseEventHook(Plugin plugin, String key, int configVersion) {
		this.plugin = plugin;
		this.key = key;
		this.configVersion = configVersion;
	}

	/**
	 * Hook into the event; called once the conditions hold
	 */
	public abstract void start();

	public void addCondition(ConditionType type, String value) {
		conditions.add(new Object[] { type, value });
	}

	/**
	 * Register a hook: it is on and started when its conditions hold. A hook with the key of one
	 * already registered replaces it.
	 */
	public static void registerHook(BaseEventHook hook) {
		for (BaseEventHook other : hooks) {
			if (other.key.equals(hook.key)) {
				HandlerList.unregisterAll(other);
				hooks.remove(other);
			}
		}
		hook.enabled = hook.checkConditions();
		if (hook.enabled) {
			try {
				hook.getConfig();
				hook.start();
			} catch (Throwable ex) {
				hook.enabled = false;
				ConsoleLogger.warning("Unable to start event hook " + hook.getName() + ": " + ex);
			}
		}
		hooks.add(hook);
		ConsoleLogger.info("Event hook '" + hook.getName() + "' is " + (hook.enabled ? "on" : "off (needs " + hook.getRequirements() + ")"));
	}

	/**
	 * Each PLUGIN plug-in must be enabled, and each VERSION the start of the version of the
	 * plug-in named before it
	 */
	private boolean checkConditions() {
		return Placeholder.conditionsHold(conditions);
	}

	private String getRequirements() {
		StringBuilder result = new StringBuilder();
		for (Object[] condition : conditions)
			result.append(result.length() == 0 ? "" : " ").append(condition[1]);
		return result.toString();
	}

	/**
	 * Stop the listeners of all hooks and forget the hooks and triggers, before they are loaded
	 * again
	 */
	public static void stopAllListeners() {
		for (BaseEventHook hook : hooks) {
			HandlerList.unregisterAll(hook);
		}
		hooks.clear();
		triggers.clear();
	}

	/**
	 * @param name
	 *            Config key of the trigger data (for boards: "scoreboard")
	 */
	public static void setActionName(String name) {
		actionName = name;
	}

	public static void registerTriggerEvent(TriggerEvent trigger) {
		triggers.add(trigger);
	}

	public static List<BaseEventHook> getHooks() {
		return hooks;
	}

	/**
	 * The event starts for the player
	 */
	public void enableEvent(Player player) {
		for (TriggerEvent trigger : triggers)
			trigger.enableEvent(player, getTriggerData());
	}

	/**
	 * The event ends for the player
	 */
	public void disableEvent(Player player) {
		for (TriggerEvent trigger : triggers)
			trigger.disableEvent(player, getTriggerData());
	}

	/**
	 * @return Value of the action name in the hook's config, by default the hook's key
	 */
	public String getTriggerData() {
		return getConfig().getString(actionName, key);
	}

	/**
	 * Config of this hook: plugins/&lt;plugin&gt;/eventhooks/&lt;key&gt;.yml
	 */
	public YamlConfiguration getConfig() {
		if (config == null) {
			config = new ConfigManager(plugin, "eventhooks", key);
			if (config.getConfig().getInt("config-version", 0) < configVersion) {
				config.getConfig().set("config-version", configVersion);
				config.getConfig().set(actionName, key);
				config.save();
			}
		}
		return config.getConfig();
	}

	public Plugin getPlugin() {
		return plugin;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getWhen() {
		return when;
	}

	public void setWhen(String when) {
		this.when = when;
	}

	public String getWho() {
		return who;
	}

	public void setWho(String who) {
		this.who = who;
	}
}
