/*
 * Provides BungeeCord network placeholders whose values come from static state kept by
 * BungeeMessenger, which the lookups only read. A repeating asynchronous task, started here unless
 * the configured interval is -1, keeps that state current by reloading the server list when it is
 * empty and fetching player counts.
 */
package be.velledex.featherboardcore.placeholders;

import be.velledex.featherboardcore.update.BungeeMessenger;

import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.Plugin;

public class BungeeCordPlaceholder extends Placeholder {
	private BungeeMessenger bungeeCordStats = null;
	private int refreshInterval = 20;

	public BungeeCordPlaceholder(Plugin plugin) {
		super(plugin, "bungeecord", 2);
		bungeeCordStats = new BungeeMessenger(plugin);
		addOfflinePlaceholder("server", "BungeeCord current server name",
				false, new PlaceholderReplacer() {
					@Override
					public String getResult(String placeholder,
							OfflinePlayer player) {
						return BungeeMessenger.getCurrentServer();
					}
				});
		addOfflinePlaceholder("bungeecount*",
				"BungeeCord total player count. {bungeecount} , {bungeecount@serverhere}",
				false, new PlaceholderReplacer() {
					@Override
					public String getResult(String placeholder,
							OfflinePlayer player) {
						// The placeholder argument carries the full name as written, so
						// bungeecount@Lobby reaches the branch below and asks for the count of
						// lobby, lowercased; any other variant falls back to the network total.
						if (placeholder.equalsIgnoreCase("bungeecount")) {
							return BungeeMessenger.getTotalPlayerCount() + "";
						}
						if (placeholder.contains("@")) {
							String[] splitted = placeholder.split("@");
							String server = splitted[1];
							return BungeeMessenger.getPlayerCount(server
									.toLowerCase()) + "";
						}
						return BungeeMessenger.getTotalPlayerCount() + "";
					}
				});
		registerPlaceHolder(this);

		// Fetch interval

		int interval = this.getConfig().getInt("interval");
		// -1 turns periodic updates off; zero, a missing key (read as 0) or any other negative
		// value becomes 20 ticks, and the task starts at once and repeats every interval ticks.
		if (interval != -1) {
			if (interval <= 0) {
				interval = 20;
			}
			setRefreshInterval(interval);
			plugin.getServer()
					.getScheduler()
					.runTaskTimerAsynchronously(plugin, new PlayerCountUpdater(),
							0L, interval);
		}
	}

	class PlayerCountUpdater implements Runnable {

		@Override
		public void run() {
			// Server names are reloaded only while the list is empty, so the first runs fill it
			// before counts are fetched.
			if (BungeeMessenger.serversList.isEmpty())
				bungeeCordStats.reload();
			bungeeCordStats.fetchPlayerCount();
		}

	}

	@Override
	public void initialize() {

	}

	public void setRefreshInterval(int refreshRate) {
		this.refreshInterval = refreshRate;
	}
}
