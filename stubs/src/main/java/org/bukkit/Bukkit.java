// Stand-in for the Bukkit API (org.bukkit.Bukkit): only the members the plug-in calls.
package org.bukkit;

import java.io.File;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Logger;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

/** Static access to the running server. */
public final class Bukkit {
	private static volatile Server server;

	private Bukkit() {}

	public static Server getServer() { return server; }

	/** Sets the running server; null when it stops. A second server while one runs is refused. */
	public static void setServer(Server s) {
		// Bukkit refuses any call once a server is set, null included, and logs the server name
		// and versions; this stub accepts null to clear the server and logs nothing.
		if (s != null && server != null) throw new UnsupportedOperationException("Cannot redefine singleton Server");
		server = s;
	}

	public static int getMaxPlayers() { return server.getMaxPlayers(); }
	public static OfflinePlayer getOfflinePlayer(String name) { return server.getOfflinePlayer(name); }
	public static OfflinePlayer getOfflinePlayer(UUID id) { return server.getOfflinePlayer(id); }
	public static OfflinePlayer[] getOfflinePlayers() { return server.getOfflinePlayers(); }
	public static Collection<? extends Player> getOnlinePlayers() { return server.getOnlinePlayers(); }
	public static Set<OfflinePlayer> getOperators() { return server.getOperators(); }
	public static PluginManager getPluginManager() { return server.getPluginManager(); }
	public static BukkitScheduler getScheduler() { return server.getScheduler(); }
	public static ScoreboardManager getScoreboardManager() { return server.getScoreboardManager(); }
	public static ServicesManager getServicesManager() { return server.getServicesManager(); }
	public static File getUpdateFolderFile() { return server.getUpdateFolderFile(); }
	public static String getVersion() { return server.getVersion(); }
	public static String getBukkitVersion() { return server.getBukkitVersion(); }
	public static String getServerName() { return server.getServerName(); }
	public static String getServerId() { return server.getServerId(); }
	public static String getIp() { return server.getIp(); }
	public static int getPort() { return server.getPort(); }
	public static String getMotd() { return server.getMotd(); }
	public static World getWorld(String name) { return server.getWorld(name); }
	public static List<World> getWorlds() { return server.getWorlds(); }
	public static Player getPlayer(String name) { return server.getPlayer(name); }
	public static Player getPlayer(UUID id) { return server.getPlayer(id); }
	public static Player getPlayerExact(String name) { return server.getPlayerExact(name); }
	public static Logger getLogger() { return server.getLogger(); }
	public static ConsoleCommandSender getConsoleSender() { return server.getConsoleSender(); }
	public static boolean dispatchCommand(CommandSender s, String cmd) { return server.dispatchCommand(s, cmd); }
	public static Messenger getMessenger() { return server.getMessenger(); }
	public static int broadcastMessage(String m) { return server.broadcastMessage(m); }
	public static String getName() { return server.getName(); }
	public static boolean getOnlineMode() { return server.getOnlineMode(); }
	public static int getViewDistance() { return server.getViewDistance(); }
	public static Inventory createInventory(InventoryHolder owner, int size, String title) { return server.createInventory(owner, size, title); }
	public static boolean isPrimaryThread() { return server.isPrimaryThread(); }
}
