// Stand-in for the Bukkit API (org.bukkit.Server): only the members the plug-in calls.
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
import org.bukkit.plugin.messaging.PluginMessageRecipient;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public interface Server extends PluginMessageRecipient {
	int getMaxPlayers();
	Collection<? extends Player> getOnlinePlayers();
	PluginManager getPluginManager();
	BukkitScheduler getScheduler();
	ScoreboardManager getScoreboardManager();
	ServicesManager getServicesManager();
	Messenger getMessenger();
	String getVersion();
	String getBukkitVersion();
	String getName();
	String getServerName();
	String getServerId();
	String getIp();
	int getPort();
	String getMotd();
	int getViewDistance();
	Logger getLogger();
	List<World> getWorlds();
	World getWorld(String name);
	Player getPlayer(String name);
	Player getPlayerExact(String name);
	Player getPlayer(UUID id);
	OfflinePlayer getOfflinePlayer(String name);
	OfflinePlayer getOfflinePlayer(UUID id);
	OfflinePlayer[] getOfflinePlayers();
	Set<OfflinePlayer> getOperators();
	ConsoleCommandSender getConsoleSender();
	boolean dispatchCommand(CommandSender s, String cmd);
	int broadcastMessage(String m);
	File getUpdateFolderFile();
	boolean getOnlineMode();
	Inventory createInventory(InventoryHolder owner, int size, String title);
	boolean isPrimaryThread();
}
