// Stand-in for the Bukkit API (org.bukkit.command.Command): only the members the plug-in calls.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.ChatColor;

public abstract class Command {
	private final String name;
	private String label, description = "", usage, permission, permissionMessage;
	private List<String> aliases = new ArrayList<>();

	protected Command(String name) {
		this.name = name;
		this.label = name;
		this.usage = "/" + name;
	}

	/** Runs the command for sender; returns false when it was not handled. */
	public abstract boolean execute(CommandSender sender, String label, String[] args);

	public String getName() { return name; }
	public String getLabel() { return label; }
	public String getDescription() { return description; }
	public String getUsage() { return usage; }
	public String getPermission() { return permission; }
	public String getPermissionMessage() { return permissionMessage; }
	public List<String> getAliases() { return aliases; }
	/**
	 * Always sets the label and returns this; Bukkit's setLabel returns a boolean, turns null into
	 * an empty label and refuses once the command is registered.
	 */
	public Command setLabel(String l) { label = l; return this; }
	public Command setDescription(String d) { description = d == null ? "" : d; return this; }
	public Command setUsage(String u) { usage = u == null ? "" : u; return this; }
	public void setPermission(String p) { permission = p; }
	public Command setPermissionMessage(String m) { permissionMessage = m; return this; }
	public Command setAliases(List<String> a) { aliases = new ArrayList<>(a); return this; }

	/** True when sender may run this; otherwise tells the sender so. */
	public boolean testPermission(CommandSender sender) {
		if (permission == null || permission.isEmpty()) return true;
		for (String p : permission.split(";")) if (sender.hasPermission(p)) return true;
		if (permissionMessage == null)
			sender.sendMessage(ChatColor.RED + "I'm sorry, but you do not have permission to perform this command. Please contact the server administrators if you believe that this is in error.");
		else if (!permissionMessage.isEmpty())
			for (String line : permissionMessage.replace("<permission>", permission).split("\n")) sender.sendMessage(line);
		return false;
	}

	@Override public String toString() { return getClass().getName() + "(" + name + ")"; }
}
