package be.velledex.featherboardcore.player;

import java.util.Objects;
import java.util.TreeMap;

import org.bukkit.OfflinePlayer;

/**
 * Cached player configuration
 * 
 */
public class PlayerConfig {

	private OfflinePlayer player = null;

	// Configuration options
	private TreeMap<String, PlayerOption> options = new TreeMap<String, PlayerOption>();

	private boolean dirty = false;
	private boolean inserted = true;

	/**
	 * Cached player configuration
	 * 
	 * @param player
	 *            Player
	 * @param options
	 *            Options map
	 */
	public PlayerConfig(OfflinePlayer player, TreeMap<String, PlayerOption> options) {
		this.player = player;
		this.options = options;
		// Every new config starts dirty, including ones rebuilt from storage.
		this.dirty = true;
	}

	/**
	 * Set the configuration dirty
	 * 
	 * @param state
	 *            Dirty state
	 */
	public void setDirty(boolean state) {
		this.dirty = state;
	}

	/**
	 * Get boolean value
	 * 
	 * @param key
	 *            Option key
	 * @return Boolean value
	 */
	public boolean getBoolean(String key) {
		if (options.containsKey(key)) {
			// Casting a non-Boolean or null value throws.
			return (boolean) options.get(key).getValue();
		}
		return false;
	}

	/**
	 * Set an option
	 * 
	 * @param key
	 *            Key
	 * @param value
	 *            Value
	 */
	public void setOption(String key, Object value) {
		// Keys containing "_" are silently ignored. Dots are stored as "|", so "a.b" becomes
		// "a|b".
		if (key.contains("_")) {
			return; // Unsupported key
		}
		key = key.replace(".", "|");
		if (options.containsKey(key)) {
			// An equal value leaves the dirty flag unchanged.
			if (Objects.equals(options.get(key).getValue(), value)) {
				return; // No need to replace, identical
			} else {
				options.remove(key);
			}

		}
		options.put(key, new PlayerOption(key, value));
		setDirty(true);
	}

	/**
	 * Get player
	 * 
	 * @return Player
	 */
	public OfflinePlayer getPlayer() {
		return this.player;
	}

	public void setInserted(boolean inserted) {
		this.inserted = inserted;
	}
}
