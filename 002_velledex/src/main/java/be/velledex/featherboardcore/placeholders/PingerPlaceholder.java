/*
 * Provides maxplayers@, players@ and isonline@ placeholders that report on a remote server named
 * in the placeholder as host or host:port. A lookup reuses the cached ServerInfo for that host and
 * port, or pings a new one and adds it to the shared list; a repeating asynchronous task re-pings
 * every cached server at the configured interval, so later lookups read counts from the last ping
 * instead of waiting on the network. An offline server reads as 0, or as the configured
 * isonline.false text.
 */
package be.velledex.featherboardcore.placeholders;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.Plugin;

import be.velledex.featherboardcore.utils.text.TextFormatter;
import be.velledex.featherboardcore.update.ServerPinger;

public class PingerPlaceholder extends Placeholder {

	private int refreshInterval = 20;
	// The async refresh goes through it while placeholders add to it
	private List<ServerInfo> servers = new CopyOnWriteArrayList<ServerInfo>();

	public PingerPlaceholder(Plugin plugin) {
		super(plugin, "pinger");

		// Max players
		addOfflinePlaceholder("maxplayers@*", "Check the amount of players on a server: {maxplayers@mc.example:25565}", false,
				new PlaceholderReplacer() {
					public String getResult(String placeholder, OfflinePlayer player) {
						String server = placeholder.toLowerCase().replace("maxplayers@", "");
						int port = 25565;
						if (server.contains(":")) {
							String[] splitted = server.split(":");
							server = splitted[0];
							port = Integer.parseInt(splitted[1]);
						}
						ServerInfo newServerInfo = new ServerInfo(server, port);
						// ServerInfo.equals compares host and port, so contains and indexOf find
						// the cached entry for the same address and reuse its last-pinged counts.
						if (servers.contains(newServerInfo)) {
							newServerInfo = servers.get(servers.indexOf(newServerInfo));
							if (newServerInfo.isOnline()) {
								return newServerInfo.getMaxPlayers() + "";
							} else {
								return "0";
							}
						} else {
							// A first lookup pings right away so it can answer before the
							// refresher has seen the server.
							newServerInfo.refresh();
							servers.add(newServerInfo);
							if (newServerInfo.isOnline()) {
								return newServerInfo.getMaxPlayers() + "";
							} else {
								return "0";
							}
						}
					}
				});

		// Players
		addOfflinePlaceholder("players@*", "Check the amount of players on a server: {players@mc.example:25565}", false,
				new PlaceholderReplacer() {
					public String getResult(String placeholder, OfflinePlayer player) {
						String server = placeholder.toLowerCase().replace("players@", "");
						int port = 25565;
						if (server.contains(":")) {
							String[] splitted = server.split(":");
							server = splitted[0];
							port = Integer.parseInt(splitted[1]);
						}
						ServerInfo newServerInfo = new ServerInfo(server, port);
						if (servers.contains(newServerInfo)) {
							newServerInfo = servers.get(servers.indexOf(newServerInfo));
							if (newServerInfo.isOnline()) {
								return newServerInfo.getPlayers() + "";
							} else {
								return "0";
							}
						} else {
							newServerInfo.refresh();
							servers.add(newServerInfo);
							if (newServerInfo.isOnline()) {
								return newServerInfo.getPlayers() + "";
							} else {
								return "0";
							}
						}
					}
				});

		// Is online
		addOfflinePlaceholder("isonline@*", "Check if a server is online: {isonline@mc.example:25565}", false,
				new PlaceholderReplacer() {
					public String getResult(String placeholder, OfflinePlayer player) {
						String server = placeholder.toLowerCase().replace("isonline@", "");
						int port = 25565;
						if (server.contains(":")) {
							String[] splitted = server.split(":");
							server = splitted[0];
							port = Integer.parseInt(splitted[1]);
						}
						ServerInfo newServerInfo = new ServerInfo(server, port);
						if (servers.contains(newServerInfo)) {
							newServerInfo = servers.get(servers.indexOf(newServerInfo));
							if (newServerInfo.isOnline()) {
								// Online state is shown as the colorized isonline.true or
								// isonline.false config text, not as a number.
								return TextFormatter.colorize(getConfig().getString("isonline.true"));
							} else {
								return TextFormatter.colorize(getConfig().getString("isonline.false"));
							}
						} else {
							newServerInfo.refresh();
							servers.add(newServerInfo);
							if (newServerInfo.isOnline()) {
								return TextFormatter.colorize(getConfig().getString("isonline.true"));
							} else {
								return TextFormatter.colorize(getConfig().getString("isonline.false"));
							}
						}
					}
				});

		registerPlaceHolder(this);
		// Start refresher
		if (plugin != null) {
			// The interval is the timer period in server ticks; -1 turns the refresher off, so
			// cached servers keep the counts from their first ping, and 0 or any other negative
			// value falls back to 20 ticks.
			int interval = getConfig().getInt("interval");
			if (interval == -1) {
				return;
			}
			if (interval <= 0) {
				interval = 20;
			}
			setRefreshInterval(interval);
			// Runs off the main thread with no initial delay, so network pings do not hold up the
			// server's main loop.
			plugin.getServer().getScheduler().runTaskTimerAsynchronously(plugin, new PingerTask(), 0, interval);
		}
	}

	class PingerTask implements Runnable {
		public void run() {
			// Iterating the copy-on-write list walks a snapshot, so servers added during a pass
			// are first refreshed on the next one.
			for (ServerInfo server : servers) {
				server.refresh();
			}
		}
	}

	public void initialize() {
	}

	public void setRefreshInterval(int refreshRate) {
		this.refreshInterval = refreshRate;
	}

	class ServerInfo {
		private boolean online = false;
		private int players = -1;
		private int maxPlayers = -1;
		private String hostname = "";
		private int port = 25565;

		public ServerInfo(String hostname, int port) {
			this.hostname = hostname;
			this.port = port;
			refresh();
		}

		/**
		 * queryServer's result is read as players at index 0 and max players at index 1; if it
		 * throws, the previous counts stay, so online follows the last successful ping and stays
		 * false until one succeeds, since players starts at -1.
		 */
		private void refresh() {
			try {
				int[] counts = ServerPinger.queryServer(hostname, this.port);
				setPlayers(counts[0]);
				setMaxPlayers(counts[1]);
			} catch (Exception e) {

			}
			if (getPlayers() == -1) {
				setOnline(false);
			} else {
				setOnline(true);
			}
		}

		public boolean isOnline() {
			return online;
		}

		public void setOnline(boolean online) {
			this.online = online;
		}

		public int getMaxPlayers() {
			return maxPlayers;
		}

		public void setMaxPlayers(int maxplayers) {
			this.maxPlayers = maxplayers;
		}

		public int getPlayers() {
			return players;
		}

		public void setPlayers(int players) {
			this.players = players;
		}

		public String getHostname() {
			return hostname;
		}

		public int getPort() {
			return port;
		}

		/**
		 * Equality uses host and port only; online state and counts are ignored so a fresh
		 * instance matches its cached twin in contains and indexOf.
		 */
		public boolean equals(Object obj) {
			if (!(obj instanceof ServerInfo)) {
				return false;
			}
			ServerInfo info = (ServerInfo) obj;
			return (info.getHostname().equals(getHostname()) && info.getPort() == getPort());
		}
	}
}
