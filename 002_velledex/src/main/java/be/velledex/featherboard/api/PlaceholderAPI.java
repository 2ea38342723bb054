/*
 * Maps lowercase placeholder names to caller-supplied handlers and exposes them to the core
 * placeholder engine through one shared CustomPlaceholder. Each register call stores the handler
 * in the static map, creates the CustomPlaceholder on first use (its constructor registers it with
 * the engine), then adds the name with a replacer. When the engine asks for a value, the replacer
 * looks up the handler by the placeholder string it receives, wraps that name and the player in a
 * PlaceholderRequestEvent and returns the handler's answer. Registering an existing name again
 * replaces the earlier handler in the map.
 */
package be.velledex.featherboard.api;

import be.velledex.featherboardcore.BasePlugin;
import be.velledex.featherboardcore.placeholders.Placeholder;
import be.velledex.featherboardcore.placeholders.PlaceholderReplacer;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Placeholder API
 * 
 */
public class PlaceholderAPI {
	/**
	 * Keys are stored lowercased, and the replacers look them up with the string the engine
	 * passes, so a lookup finds a handler only when that string matches the lowercase key.
	 */
	private static Map<String, PlaceholderRequestEventHandler> handlers = new HashMap<String, PlaceholderRequestEventHandler>();
	/**
	 * Built lazily by the first register call; its constructor reads BasePlugin.getInstance(), so
	 * registration has to happen after BasePlugin.onEnable has set the instance.
	 */
	private static CustomPlaceholder customPlaceholder = null;

	/**
	 * Built by the plug-in at start; placeholders are registered through the static methods
	 */
	public PlaceholderAPI(Plugin plugin) {
	}

	/**
	 * The replacer added here implements only the OfflinePlayer form of getResult; needsplayer is
	 * handed to the engine unchanged.
	 */
	public static void registerOfflinePlaceholder(String placeholder,
			boolean needsplayer, PlaceholderRequestEventHandler handler) {
		handlers.put(placeholder.toLowerCase(), handler);
		if (customPlaceholder == null) {
			customPlaceholder = new CustomPlaceholder();
		}
		customPlaceholder.addOfflinePlaceholder(placeholder.toLowerCase(), "",
				needsplayer, new PlaceholderReplacer() {
					@Override
					public String getResult(String placeholder, OfflinePlayer player) {
						// The handler is fetched from the map at call time rather than taken from
						// the method parameter, so a later registration under the same name also
						// takes effect for this replacer.
						PlaceholderRequestEventHandler handler = handlers
								.get(placeholder);
						PlaceholderRequestEvent event = new PlaceholderRequestEvent(
								placeholder, player);
						return handler.onPlaceholderRequest(event);
					}
				});
	}

	/**
	 * Both getResult overloads are implemented, each building the event with the matching
	 * constructor, so the handler finds the player in either getPlayer() or getOfflinePlayer() and
	 * the other one null.
	 */
	public static void registerPlaceholder(String placeholder,
			PlaceholderRequestEventHandler handler) {
		handlers.put(placeholder.toLowerCase(), handler);
		if (customPlaceholder == null) {
			customPlaceholder = new CustomPlaceholder();
		}
		customPlaceholder.addPlaceholder(placeholder.toLowerCase(), "",
				new PlaceholderReplacer() {

					@Override
					public String getResult(String placeholder, Player player) {
						PlaceholderRequestEventHandler handler = handlers
								.get(placeholder);
						PlaceholderRequestEvent event = new PlaceholderRequestEvent(
								placeholder, player);
						return handler.onPlaceholderRequest(event);
					}

					@Override
					public String getResult(String placeholder, OfflinePlayer player) {
						PlaceholderRequestEventHandler handler = handlers
								.get(placeholder);
						PlaceholderRequestEvent event = new PlaceholderRequestEvent(
								placeholder, player);
						return handler.onPlaceholderRequest(event);
					}
				});
	}

	/**
	 * Event when a placeholder replacement is asked
	 * 
	 * 
	 */
	public static class PlaceholderRequestEvent {
		/**
		 * Only one of player and offlinePlayer is set, depending on which constructor built the
		 * event.
		 */
		private String placeholder = "";
		private Player player = null;
		private OfflinePlayer offlinePlayer = null;

		/**
		 * Create a new PlaceholderRequestEvent
		 * 
		 * @param placeholder
		 *            Placeholder (without %)
		 * @param player
		 *            Player
		 */
		public PlaceholderRequestEvent(String placeholder, Player player) {
			this.placeholder = placeholder;
			this.player = player;
		}

		/**
		 * Create a new PlaceholderRequestEvent
		 * 
		 * @param placeholder
		 *            Placeholder (without %)
		 * @param player
		 *            Player
		 */
		public PlaceholderRequestEvent(String placeholder, OfflinePlayer player) {
			this.placeholder = placeholder;
			// With this constructor getPlayer() stays null, even when the OfflinePlayer passed in
			// is an online player.
			this.setOfflinePlayer(player);
		}

		/**
		 * Get placeholder
		 * 
		 * @return Placeholder
		 */
		public String getPlaceholder() {
			return placeholder;
		}

		/**
		 * Get player
		 * 
		 * @return Player
		 */
		public Player getPlayer() {
			return player;
		}

		/**
		 * Get offline player
		 * 
		 * @return Offline player
		 */
		public OfflinePlayer getOfflinePlayer() {
			return offlinePlayer;
		}

		/**
		 * Set the offline player
		 * 
		 * @param offlinePlayer
		 *            Offline player
		 */
		public void setOfflinePlayer(OfflinePlayer offlinePlayer) {
			this.offlinePlayer = offlinePlayer;
		}
	}

	public interface PlaceholderRequestEventHandler {
		/**
		 * The returned string is what the replacer hands back to the engine as the placeholder's
		 * value.
		 */
		public String onPlaceholderRequest(PlaceholderRequestEvent event);
	}

	/**
	 * Custom placeholder values from users / plugins
	 * 
	 */
	private static class CustomPlaceholder extends Placeholder {

		public CustomPlaceholder() {
			// Registers itself with the engine under "customplaceholders" at construction, so the
			// single shared instance carries every name added later.
			super(BasePlugin.getInstance(), "customplaceholders");
			registerPlaceHolder(this);
		}

		/**
		 * Nothing to load here; names are added only through the static register methods.
		 */
		@Override
		public void initialize() {
		}
	}
}
