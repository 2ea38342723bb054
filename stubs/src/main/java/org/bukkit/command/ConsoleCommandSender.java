// Stand-in for the Bukkit API (org.bukkit.command.ConsoleCommandSender): only the members the plug-in calls.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
