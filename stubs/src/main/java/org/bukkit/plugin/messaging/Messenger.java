// Stand-in for the Bukkit API (org.bukkit.plugin.messaging.Messenger): only the members the plug-in calls.
package org.bukkit.plugin.messaging;

import org.bukkit.plugin.Plugin;

public interface Messenger {
	void registerOutgoingPluginChannel(Plugin p, String c);
	void unregisterOutgoingPluginChannel(Plugin p, String c);
	void unregisterOutgoingPluginChannel(Plugin p);
	PluginMessageListenerRegistration registerIncomingPluginChannel(Plugin p, String c, PluginMessageListener l);
	void unregisterIncomingPluginChannel(Plugin p, String c, PluginMessageListener l);
	void unregisterIncomingPluginChannel(Plugin p, String c);
	void unregisterIncomingPluginChannel(Plugin p);
	boolean isOutgoingChannelRegistered(Plugin p, String c);
	boolean isIncomingChannelRegistered(Plugin p, String c);
}
