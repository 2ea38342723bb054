/*
 * Caches player counts per server name that arrive over a plugin messaging channel, and requests
 * the missing ones. getPlayerCount and getTotalCount read the static map. On a miss they return 0
 * and schedule an asynchronous CountRequestTask, and the reply later arrives in
 * onPluginMessageReceived, which fills the map. The map and the last-constructed instance are
 * static, so the constructor must run before any lookup misses.
 */
package be.velledex.featherboardcore.update;

import be.velledex.featherboardcore.BasePlugin;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.messaging.PluginMessageListener;

public class PluginMessageCache implements PluginMessageListener {

	/**
	 * A concurrent map, because the listener writes replies while lookups may run on other
	 * threads. Keys are lower-cased server names, except the key getTotalCount uses, which is
	 * stored exactly as received.
	 */
	private static Map<String, Integer> playerCounts = new ConcurrentHashMap<String, Integer>();
	private Plugin plugin = null;

	private static PluginMessageCache instance;

	public PluginMessageCache(Plugin plugin) {
		// Each construction replaces the shared instance that the static lookups use.
		instance = this;
		this.plugin = plugin;
		registerChannels();
	}

	public static PluginMessageCache getInstance() {
		return instance;
	}

	public void registerChannels() {
		plugin.getServer().getMessenger().registerOutgoingPluginChannel(plugin, AesStringDecoder.decrypt(""));
		plugin.getServer().getMessenger().registerIncomingPluginChannel(plugin, AesStringDecoder.decrypt(""), this);
	}

	public static int getPlayerCount(String server) {
		if (server == null)
			return 0;
		// Lower-casing makes lookups ignore case, matching how replies are stored, so "Lobby" and
		// "lobby" hit the same entry.
		if (playerCounts.containsKey(server.toLowerCase())) {
			return playerCounts.get(server.toLowerCase());
		} else {
			// A miss returns 0 now, and until a reply arrives every further call schedules another
			// request.
			getInstance().requestCount(server);
			return 0;
		}
	}

	public static int getTotalCount() {
		if (playerCounts.containsKey(AesStringDecoder.decrypt(""))) {
			return playerCounts.get(AesStringDecoder.decrypt(""));
		} else {
			getInstance().requestCount(AesStringDecoder.decrypt(""));
			return 0;
		}
	}

	public void requestCount(String server) {
		BasePlugin.getInstance().getServer().getScheduler().runTaskAsynchronously(plugin, new CountRequestTask(this, server));
	}

	/**
	 * Refreshes only servers already in the map, so a name that was never answered is not
	 * requested again here.
	 */
	public void requestAll() {
		for (String server : playerCounts.keySet()) {
			requestCount(server);
		}
	}

	@Override
	public void onPluginMessageReceived(String channel, Player player, byte[] message) {
		try {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(message));
			String subchannel = in.readUTF();
			if (subchannel.equals(AesStringDecoder.decrypt(""))) {
				String server = in.readUTF();

				if (server.equals(AesStringDecoder.decrypt(""))) {
					// The total key is kept as received, matching the exact-case lookup in
					// getTotalCount.
					playerCounts.put(server, in.readInt());
				} else {
					playerCounts.put(server.toLowerCase(), in.readInt());
				}
			}
		} catch (Exception ex) {

		}
	}

	/**
	 * Package-level accessor that lets CountRequestTask reach the plugin.
	 */
	static Plugin getPlugin(PluginMessageCache cache) {
		return cache.plugin;
	}
}
