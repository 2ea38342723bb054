// Stand-in for the Bukkit API (org.bukkit.plugin.messaging.PluginMessageListenerRegistration): only the members the plug-in calls.
package org.bukkit.plugin.messaging;

import org.bukkit.plugin.Plugin;

public final class PluginMessageListenerRegistration {
	private final Messenger messenger;
	private final Plugin plugin;
	private final String channel;
	private final PluginMessageListener listener;

	public PluginMessageListenerRegistration(Messenger m, Plugin p, String c, PluginMessageListener l) {
		messenger = m; plugin = p; channel = c; listener = l;
	}
	public Messenger getMessenger() { return messenger; }
	public Plugin getPlugin() { return plugin; }
	public String getChannel() { return channel; }
	public PluginMessageListener getListener() { return listener; }
	/**
	 * This checks only the plug-in and channel, not this listener, unlike Bukkit.
	 */
	public boolean isValid() { return messenger.isIncomingChannelRegistered(plugin, channel); }
}
