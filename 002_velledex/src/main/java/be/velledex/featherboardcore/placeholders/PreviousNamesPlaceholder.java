/*
 * Resolves three offline placeholders from a player's name history, fetched as JSON over HTTP.
 * Each replacer looks up the player's UUID in a shared cache. On a miss it builds a NameHistory,
 * fetches it on the calling thread and stores it. A repeating asynchronous task empties the whole
 * cache every 72000 ticks, so the next lookup refetches. The base address is static and is
 * overridden from the "api-url" setting when the constructor runs.
 */
package be.velledex.featherboardcore.placeholders;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.Plugin;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import be.velledex.featherboardcore.util.DateFormatter;
import be.velledex.featherboardcore.util.HttpRequest;

public class PreviousNamesPlaceholder extends Placeholder {

	/**
	 * Address of the name history service (setting "api-url"), followed by the UUID and "/names"
	 */
	private static String apiUrl = "https://api.mojang.com/user/profiles/";
	/**
	 * Keyed by UUID, and concurrent because the clearing task runs off the main thread while the
	 * replacers read and write the map.
	 */
	private Map<UUID, NameHistory> cache = new ConcurrentHashMap<UUID, PreviousNamesPlaceholder.NameHistory>();

	public PreviousNamesPlaceholder(Plugin plugin) {
		super(plugin, "previousnames");
		addOfflinePlaceholder("minecraftnames_firstname",
				"First minecraft name (no plugin required)", true,
				new PlaceholderReplacer() {

					@Override
					public String getResult(String placeholder,
							OfflinePlayer player) {
						// Read once, as the hourly clear can run between a check and a read
						NameHistory history = cache.get(player.getUniqueId());
						if (history != null) {
							// Get items from the cache
							return history.getFirstName();
						} else {
							// On a miss the fetch runs inline, so this call waits for the HTTP
							// request before returning. A history built from a failed fetch is
							// still cached until the next clear.
							history = new NameHistory(player);
							history.fetchNames(); // Fetch data
							cache.put(player.getUniqueId(), history); // Add to cache
							return history.getFirstName();
						}
					}
				});
		addOfflinePlaceholder("minecraftnames_lastname",
				"Last minecraft name (no plugin required)", true,
				new PlaceholderReplacer() {

					@Override
					public String getResult(String placeholder,
							OfflinePlayer player) {
						NameHistory history = cache.get(player.getUniqueId());
						if (history != null) {
							// Get items from the cache
							return history.getLastName();
						} else {
							history = new NameHistory(player);
							history.fetchNames(); // Fetch data
							cache.put(player.getUniqueId(), history); // Add to cache
							return history.getLastName();
						}
					}
				});
		addOfflinePlaceholder("minecraftnames_lastname_date",
				"Last minecraft name change date (no plugin required)", true,
				new PlaceholderReplacer() {

					@Override
					public String getResult(String placeholder,
							OfflinePlayer player) {
						NameHistory history = cache.get(player.getUniqueId());
						if (history != null) {
							// Get items from the cache
							// The date is null when the last entry had no changedToAt, which is
							// the case for an account's original name.
							Date date = history.getLastChangeDate();
							return DateFormatter.formatDate(date, getConfig()
									.getString("date-format"));
						} else {
							history = new NameHistory(player);
							history.fetchNames(); // Fetch data
							cache.put(player.getUniqueId(), history); // Add to cache
							Date date = history.getLastChangeDate();
							return DateFormatter.formatDate(date, getConfig()
									.getString("date-format"));
						}
					}
				});

		registerPlaceHolder(this);
		// Reassigning the static field changes the address for every NameHistory, including those
		// of other instances; the current value is kept when the setting is absent.
		apiUrl = getConfig().getString("api-url", apiUrl);

		getPlugin().getServer().getScheduler()
				.runTaskTimerAsynchronously(getPlugin(), new Runnable() {

					@Override
					public void run() {
						cache.clear();
					}
				}, 72000, 72000); // 1 hour

	}

	@Override
	public void initialize() {

	}

	public static class NameHistory {

		private OfflinePlayer player = null;
		private UUID uuid = null;
		private List<NameChange> changes = new ArrayList<NameChange>();

		public NameHistory(OfflinePlayer player) {
			this.player = player;
			setUuid(player.getUniqueId());
		}

		public String getFirstName() {
			if (changes.size() == 0) {
				return "";
			}
			return changes.get(0).getName();
		}

		public String getLastName() {
			if (changes.size() == 0) {
				return "";
			}

			return changes.get(changes.size() - 1).getName();
		}

		/**
		 * Unlike the name getters, an empty history yields the current time rather than a blank,
		 * so the date placeholder then shows now.
		 */
		public Date getLastChangeDate() {
			if (changes.size() == 0) {
				return new Date();
			}
			return changes.get(changes.size() - 1).getChangedAt();
		}

		/**
		 * The getters read entries in response order: index 0 is the first name and the last index
		 * is the current one. For example, UUID 123e4567-e89b-12d3-a456-426614174000 gives apiUrl
		 * + "123e4567e89b12d3a456426614174000/names".
		 */
		public void fetchNames() {
			changes.clear();
			try {

				String url = apiUrl
						+ getUuid().toString().replace("-", "") + "/names";
				String jsonString = HttpRequest.send(url, new String[0], 500)
						.getBody();
				// A missing or empty body leaves the list empty, so the name getters return "" and
				// the date getter returns the current time.
				if (jsonString == null || jsonString.equals(""))
					return;
				JSONParser parser = new JSONParser();

				JSONArray nodesArray = (JSONArray) parser.parse(jsonString);
				for (int i = 0; i < nodesArray.size(); i++) {
					JSONObject node = (JSONObject) nodesArray.get(i);
					String name = (String) node.get("name");
					long time = -1;
					if (node.get("changedToAt") != null)
						time = (long) node.get("changedToAt");
					NameChange change = new NameChange(name, time);
					changes.add(change);
				}

			} catch (Exception ex) {
				// Any failure in the request, parsing or casts appends one entry with the player's
				// current name and no date. Entries added before the failure stay in the list
				// ahead of it.
				changes.add(new NameChange(player.getName(), -1));
			}
		}

		public UUID getUuid() {
			return uuid;
		}

		public void setUuid(UUID uuid) {
			this.uuid = uuid;
		}

		class NameChange {

			private String name = "";
			private Date changedAt = null;

			/**
			 * A time of -1 leaves changedAt null; any other value is taken as epoch milliseconds.
			 */
			public NameChange(String name, long time) {
				this.name = name;
				if (time != -1) {
					changedAt = new Date(time);
				}
			}

			public Date getChangedAt() {
				return changedAt;
			}

			public String getName() {
				return name;
			}
		}
	}
}
