// Stand-in for the Bukkit API (org.bukkit.command.PluginCommand): only the members the plug-in calls.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public final class PluginCommand extends Command {
	private final Plugin owner;
	private CommandExecutor executor;
	private TabCompleter completer;

	public PluginCommand(String name, Plugin owner) {
		super(name);
		this.owner = owner;
		this.executor = owner;
	}

	@Override
	public boolean execute(CommandSender sender, String label, String[] args) {
		// Bukkit throws CommandException for a disabled plugin and wraps executor errors in one;
		// this returns false and lets errors through.
		if (!owner.isEnabled()) return false;
		if (!testPermission(sender)) return true;
		boolean ok = executor.onCommand(sender, this, label, args);
		if (!ok && getUsage().length() > 0)
			for (String line : getUsage().replace("<command>", label).split("\n")) sender.sendMessage(line);
		return ok;
	}

	public void setExecutor(CommandExecutor e) { executor = e == null ? owner : e; }
	public CommandExecutor getExecutor() { return executor; }
	public void setTabCompleter(TabCompleter t) { completer = t; }
	public TabCompleter getTabCompleter() { return completer; }
	public Plugin getPlugin() { return owner; }
}
