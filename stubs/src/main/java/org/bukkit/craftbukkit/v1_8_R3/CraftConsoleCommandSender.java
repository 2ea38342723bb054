// Stand-in for the game server (CraftBukkit's ColouredConsoleSender): the console, which may do anything; what it is sent is logged.
package org.bukkit.craftbukkit.v1_8_R3;

import org.bukkit.Server;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.permissions.Permission;

public class CraftConsoleCommandSender implements ConsoleCommandSender {
	private final CraftServer server;

	CraftConsoleCommandSender(CraftServer server) { this.server = server; }

	public void sendMessage(String m) { server.logger.info(m); }
	public void sendMessage(String[] m) { for (String s : m) sendMessage(s); }
	public String getName() { return "CONSOLE"; }
	public Server getServer() { return server; }
	public boolean hasPermission(String p) { return true; }
	public boolean hasPermission(Permission p) { return true; }
	public boolean isPermissionSet(String p) { return true; }
	public boolean isOp() { return true; }
	public void setOp(boolean b) { throw new UnsupportedOperationException("Cannot change operator status of server console"); }
}
