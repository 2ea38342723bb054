package be.velledex.featherboardcore.update;

import be.velledex.featherboardcore.BasePlugin;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.messaging.PluginMessageListener;

/**
 * This class is responsible for communicating with the Server
 */
public class BungeeMessenger implements PluginMessageListener {

	public static List<String> serversList = new ArrayList<String>();
	private static String currentServer = "";
	private static Map<String, Integer> playerCount = new ConcurrentHashMap<String, Integer>();
	Plugin plugin = null;
	private static BungeeMessenger instance = null;

	/**
	 * Class constructor
	 * 
	 * @param plugin
	 *            Plugin instance
	 */
	public BungeeMessenger(Plugin plugin) {
		this.plugin = plugin;
		instance = this;
		registerChannels();
		reload();
	}

	public void reload() {
		serversList.clear();
		fetchServers();
		fetchCurrentServer();
	}

	public static BungeeMessenger getInstance() {
		return instance;
	}

	public static void disable() {
		BasePlugin
				.getInstance()
				.getServer()
				.getMessenger()
				.unregisterOutgoingPluginChannel(BasePlugin.getInstance(),
						AesStringDecoder.decrypt(""));
		BasePlugin
				.getInstance()
				.getServer()
				.getMessenger()
				.unregisterIncomingPluginChannel(BasePlugin.getInstance(),
						AesStringDecoder.decrypt(""));
	}

	/**
	 * Register the channels that will be used
	 */
	public void registerChannels() {
		plugin.getServer()
				.getMessenger()
				.registerOutgoingPluginChannel(plugin,
						AesStringDecoderAlt.decrypt(""));
		plugin.getServer()
				.getMessenger()
				.registerIncomingPluginChannel(plugin,
						AesStringDecoderAlt.decrypt(""), this);
	}

	/**
	 * Get list of servers
	 * 
	 * @return Servers list
	 */
	public static List<String> getServersList() {
		return serversList;
	}

	/**
	 * Get the name of the current server. (Bungeecord name)
	 * 
	 * @return Servername
	 */
	public static String getCurrentServer() {
		return currentServer;
	}

	/**
	 * Get the current player count of the specified server
	 * 
	 * @param server
	 *            Server name
	 * @return Amount of players on the server
	 */
	public static int getPlayerCount(final String server) {
		if (server == null)
			return 0;
		if (playerCount.containsKey(server.toLowerCase()))
			return playerCount.get(server.toLowerCase());
		return 0;
	}

	/**
	 * Get the total player counts
	 * 
	 * @return Total player counts
	 */
	public static int getTotalPlayerCount() {
		int count = 0;
		if (serversList != null)
			for (String server : serversList) {
				count += getPlayerCount(server);
			}
		return count;
	}

	/**
	 * Connect player to another server
	 * 
	 * @param player
	 *            Player instance
	 * @param server
	 *            Name of the server
	 */
	public void connectServer(final Player player, final String server) {
		BasePlugin.getInstance().getServer()
				.getScheduler()
				.runTaskAsynchronously(plugin,
						new ConnectPlayerTask(this, server, player));
	}

	/**
	 * Send two strings on a plugin channel
	 * 
	 * @param channel
	 *            Channel to send the data to
	 * @param subchannel
	 *            First string to write
	 * @param data
	 *            Second string to write
	 */
	public void sendData(final String channel, final String subchannel,
			final String data) {
		BasePlugin.getInstance().getServer()
				.getScheduler()
				.runTaskAsynchronously(plugin,
						new SendDataTask(this, subchannel, data, channel));
	}

	/**
	 * Connect to another server
	 * 
	 * @param server
	 *            Server to send the data to
	 * @param data
	 *            Data to send
	 */
	public void connectServer(final String server, final String data) {
		BasePlugin.getInstance().getServer()
				.getScheduler()
				.runTaskAsynchronously(plugin,
						new ForwardDataTask(this, server, data));
	}

	/**
	 * Fetch servers list
	 */
	public void fetchServers() {
		BasePlugin.getInstance().getServer()
				.getScheduler()
				.runTaskAsynchronously(plugin, new FetchServersTask(this));
	}

	/**
	 * Get the name of the current server
	 */
	public void fetchCurrentServer() {
		BasePlugin.getInstance().getServer()
				.getScheduler()
				.runTaskAsynchronously(plugin, new FetchCurrentServerTask(this));
	}

	/**
	 * Fetch the player counts on the server
	 * 
	 * @param server
	 *            Server name
	 */
	public void fetchPlayerCount(final String server) {
		BasePlugin.getInstance().getServer()
				.getScheduler()
				.runTaskAsynchronously(plugin,
						new FetchPlayerCountTask(this, server));
	}

	/**
	 * Fetch the player counts of each server
	 */
	public void fetchPlayerCount() {
		List<String> servers = new ArrayList<String>(serversList);
		for (String server : servers) {
			fetchPlayerCount(server);
		}
	}

	@Override
	public void onPluginMessageReceived(String channel, Player p,
			byte[] message) {
		try {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(
					message));
			String subchannel = in.readUTF();
			if (subchannel.equals(AesStringDecoderAlt.decrypt(""))) {
				String server = in.readUTF();
				int count = in.readInt();
				playerCount.put(server.toLowerCase(), count);
			} else if (subchannel.equals(AesStringDecoderAlt.decrypt(""))) {
				String[] servers = in.readUTF()
						.split(AesStringDecoderAlt.decrypt(""));
				serversList.clear();
				for (String server : servers)
					serversList.add(server);
				fetchPlayerCount();
			} else if (subchannel.equals(AesStringDecoderAlt.decrypt(""))) {
				currentServer = in.readUTF();
			}

		} catch (Exception e) {
		}
	}
}
