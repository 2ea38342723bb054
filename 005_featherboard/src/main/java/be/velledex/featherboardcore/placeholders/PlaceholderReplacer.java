package be.velledex.featherboardcore.placeholders;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

/**
 * Gives the value of one placeholder. Older groups override getResult with a String result and
 * build it without a type; newer ones give the type of their result.
 */
public abstract class PlaceholderReplacer<T> {
	/**
	 * Type of the result
	 */
	private final Class<?> type;
	/**
	 * Output a replacer gives when it has no value
	 */
	private Object defaultOutput = null;

	public Object getDefaultOutput() {
		return defaultOutput;
	}

	public PlaceholderReplacer<T> setDefaultOutput(Object defaultOutput) {
		this.defaultOutput = defaultOutput;
		return this;
	}

	public PlaceholderReplacer() {
		this(String.class);
	}

	public PlaceholderReplacer(Class<?> type) {
		this.type = type;
	}

	/**
	 * Result for a player that may be offline (or null for placeholders that need no player)
	 */
	public abstract Object getResult(String placeholder, OfflinePlayer player);

	/**
	 * Result for an online player; the offline result unless overridden
	 */
	public Object getResult(String placeholder, Player player) {
		return getResult(placeholder, (OfflinePlayer) player);
	}
}
