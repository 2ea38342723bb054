// Stand-in for the game server (CraftBukkit's StandardMessenger): plug-in channels; no proxy answers here.
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.plugin.messaging.PluginMessageListener;
import org.bukkit.plugin.messaging.PluginMessageListenerRegistration;

public class CraftMessenger implements Messenger {
	private final Map<Plugin, Set<String>> outgoing = new HashMap<>();
	private final List<PluginMessageListenerRegistration> incoming = new ArrayList<>();

	/**
	 * Any channel name is accepted in this stub; Bukkit's StandardMessenger rejects null,
	 * over-long and reserved channel names.
	 */
	public synchronized void registerOutgoingPluginChannel(Plugin p, String c) {
		Set<String> s = outgoing.get(p);
		if (s == null) outgoing.put(p, s = new HashSet<>());
		s.add(c);
	}

	public synchronized void unregisterOutgoingPluginChannel(Plugin p, String c) { if (outgoing.containsKey(p)) outgoing.get(p).remove(c); }
	public synchronized void unregisterOutgoingPluginChannel(Plugin p) { outgoing.remove(p); }

	public synchronized PluginMessageListenerRegistration registerIncomingPluginChannel(Plugin p, String c, PluginMessageListener l) {
		for (PluginMessageListenerRegistration r : incoming)
			if (r.getPlugin().equals(p) && r.getChannel().equals(c) && r.getListener() == l) throw new IllegalArgumentException("This registration already exists");
		PluginMessageListenerRegistration r = new PluginMessageListenerRegistration(this, p, c, l);
		incoming.add(r);
		return r;
	}

	public synchronized void unregisterIncomingPluginChannel(Plugin p, String c, PluginMessageListener l) {
		incoming.removeIf(r -> r.getPlugin().equals(p) && r.getChannel().equals(c) && r.getListener() == l);
	}

	public synchronized void unregisterIncomingPluginChannel(Plugin p, String c) { incoming.removeIf(r -> r.getPlugin().equals(p) && r.getChannel().equals(c)); }
	public synchronized void unregisterIncomingPluginChannel(Plugin p) { incoming.removeIf(r -> r.getPlugin().equals(p)); }
	public synchronized boolean isOutgoingChannelRegistered(Plugin p, String c) { return outgoing.containsKey(p) && outgoing.get(p).contains(c); }

	public synchronized boolean isIncomingChannelRegistered(Plugin p, String c) {
		for (PluginMessageListenerRegistration r : incoming) if (r.getPlugin().equals(p) && r.getChannel().equals(c)) return true;
		return false;
	}

	/** A player sends a message to the proxy; there is none here to answer it. */
	void send(Player player, Plugin source, String channel, byte[] message) {
		// Only the channel is checked here, with IllegalArgumentException, where Bukkit throws
		// ChannelNotRegisteredException; the message is then dropped.
		if (!isOutgoingChannelRegistered(source, channel))
			throw new IllegalArgumentException("Attempted to send a plugin message through the unregistered channel `" + channel + "'.");
	}
}
