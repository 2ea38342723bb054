package be.velledex.featherboardcore.licensing;

import be.velledex.featherboardcore.BasePlugin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.messaging.PluginMessageListener;

public class BungeeManager implements PluginMessageListener {
	private static String currentServer = "";
	public static java.util.List<String> serversList = new ArrayList<String>();
	private static Map<String, Integer> playerCount = new ConcurrentHashMap<String, Integer>();
	private static BungeeManager instance;
	Plugin plugin = null;

	public BungeeManager(Plugin p) {
		plugin = p;
		instance = this;
		registerChannels();
		reload();
	}

	public void reload() {
		serversList.clear();
		fetchServers();
		fetchCurrentServer();
	}

	public static BungeeManager getInstance() {
		return instance;
	}

	public static void disable() {
		BasePlugin.getInstance().getServer().getMessenger()
				.unregisterOutgoingPluginChannel(BasePlugin.getInstance(), StringLookup.lookup(""));
		BasePlugin.getInstance().getServer().getMessenger()
				.unregisterIncomingPluginChannel(BasePlugin.getInstance(), StringLookup.lookup(""));
	}

	public void registerChannels() {
		plugin.getServer().getMessenger().registerOutgoingPluginChannel(plugin, StringDecoder.decrypt(""));
		plugin.getServer().getMessenger()
				.registerIncomingPluginChannel(plugin, StringDecoder.decrypt(""), this);
	}

	public static List<String> getServersList() {
		return serversList;
	}

	public static String getCurrentServer() {
		return currentServer;
	}

	public static int getPlayerCount(String server) {
		if (server == null)
			return 0;
		if (playerCount.containsKey(server.toLowerCase())) {
			return playerCount.get(server.toLowerCase());
		} else {
			return 0;
		}
	}

	public static int getTotalPlayerCount() {
		int n = 0;
		if (serversList != null) {
			for (String ss : serversList) {
				n = n + getPlayerCount(ss);
			}
		}
		return n;
	}

	public void connectServer(final Player player, final String server) {
		BasePlugin.getInstance().getServer().getScheduler()
				.runTaskAsynchronously(plugin, new Runnable() {

					@Override
					public void run() {
						ByteArrayOutputStream b = new ByteArrayOutputStream();
						DataOutputStream out = new DataOutputStream(b);
						try {
							out.writeUTF(StringLookup.lookup(""));
							out.writeUTF(server);
							player.sendPluginMessage(plugin, StringLookup.lookup(""),
									b.toByteArray());
						} catch (Exception e) {
						}

					}
				});
	}

	public void sendData(final String channel, final String userName,
			final String message) {
		BasePlugin.getInstance().getServer().getScheduler()
				.runTaskAsynchronously(plugin, new Runnable() {

					@Override
					public void run() {
						ByteArrayOutputStream b = new ByteArrayOutputStream();
						DataOutputStream out = new DataOutputStream(b);
						try {
							out.writeUTF(userName);
							out.writeUTF(message);
							plugin.getServer().sendPluginMessage(plugin,
									channel, b.toByteArray());
						} catch (Exception e) {
						}

					}
				});
	}

	public void connectServer(final String playerName, final String server) {
		BasePlugin.getInstance().getServer().getScheduler()
				.runTaskAsynchronously(plugin, new Runnable() {

					@Override
					public void run() {
						ByteArrayOutputStream b = new ByteArrayOutputStream();
						DataOutputStream out = new DataOutputStream(b);
						try {
							out.writeUTF(StringLookup.lookup(""));
							out.writeUTF(playerName);
							out.writeUTF(server);
							plugin.getServer().sendPluginMessage(plugin,
									StringLookup.lookup(""), b.toByteArray());
						} catch (Exception e) {
						}

					}
				});
	}

	public void fetchServers() {
		BasePlugin.getInstance().getServer().getScheduler()
				.runTaskAsynchronously(plugin, new Runnable() {

					@Override
					public void run() {
						ByteArrayOutputStream b = new ByteArrayOutputStream();
						DataOutputStream out = new DataOutputStream(b);
						if (serversList.isEmpty()) {
							try {
								out.writeUTF(StringLookup.lookup(""));
								plugin.getServer()
										.sendPluginMessage(plugin,
												StringLookup.lookup(""),
												b.toByteArray());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});
	}

	public void fetchCurrentServer() {
		BasePlugin.getInstance().getServer().getScheduler()
				.runTaskAsynchronously(plugin, new Runnable() {

					@Override
					public void run() {
						ByteArrayOutputStream b = new ByteArrayOutputStream();
						DataOutputStream out = new DataOutputStream(b);

						try {
							out.writeUTF(StringLookup.lookup(""));
							plugin.getServer()
									.sendPluginMessage(plugin,
											StringLookup.lookup(""),
											b.toByteArray());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	public void fetchPlayerCount(final String server) {
		BasePlugin.getInstance().getServer().getScheduler()
				.runTaskAsynchronously(plugin, new Runnable() {
					@Override
					public void run() {
						ByteArrayOutputStream b = new ByteArrayOutputStream();
						DataOutputStream out = new DataOutputStream(b);

						try {
							out.writeUTF(StringLookup.lookup(""));
							out.writeUTF(server);
							plugin.getServer()
									.sendPluginMessage(plugin,
											StringLookup.lookup(""),
											b.toByteArray());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	public void fetchPlayerCount() {
		ArrayList<String> servers = new ArrayList<String>(serversList);
		for (String s : servers) {
			fetchPlayerCount(s);
		}
	}

	@Override
	public void onPluginMessageReceived(String channel, Player player,
			byte[] message) {
		try {
			// Read a string from the stream
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(
					message));
			String subchannel = in.readUTF();

			if (subchannel.equals(StringDecoder.decrypt(""))) {
				String server = in.readUTF();
				int pc = in.readInt();
				playerCount.put(server.toLowerCase(), pc);
			} else if (subchannel.equals(StringDecoder.decrypt(""))) {
				String sv = in.readUTF();
				String[] split = sv.split(StringDecoder
						.decrypt(""));
				serversList.clear();
				for (String s : split) {
					serversList.add(s);
				}
				fetchPlayerCount();
			} else if (subchannel.equals(StringDecoder.decrypt(""))) {
				String csv = in.readUTF();
				currentServer = csv;
			}
		} catch (Exception e) {
		}
	}
}
