// Stand-in for the game server (CraftBukkit's StandardMessenger): plug-in channels; "BungeeCord" messages are answered by the proxy stand-in.
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.plugin.messaging.PluginMessageListener;
import org.bukkit.plugin.messaging.PluginMessageListenerRegistration;
import standin.bungee.ProxyStandIn;

/** The proxy's answers (from root/proxy.yml, read on each message) reach the "BungeeCord" listeners on the next tick. */
public class CraftMessenger implements Messenger {
	private final CraftServer server;
	private final Map<Plugin, Set<String>> outgoing = new HashMap<>();
	private final List<PluginMessageListenerRegistration> incoming = new ArrayList<>();

	CraftMessenger(CraftServer server) { this.server = server; }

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

	/** A player sends a message through the proxy; its answer, if any, comes back on the next tick. */
	void send(final Player player, Plugin source, final String channel, byte[] message) {
		if (!isOutgoingChannelRegistered(source, channel))
			throw new IllegalArgumentException("Attempted to send a plugin message through the unregistered channel `" + channel + "'.");
		final byte[] answer;
		try {
			answer = new ProxyStandIn(new File(server.root, "proxy.yml")).answer(channel, message);
		} catch (Exception e) {
			server.logger.log(Level.WARNING, "The proxy could not read the message on " + channel, e);
			return;
		}
		if (answer == null) return;
		server.nextTick.add(() -> {
			List<PluginMessageListenerRegistration> rs;
			synchronized (this) { rs = new ArrayList<>(incoming); }
			for (PluginMessageListenerRegistration r : rs) {
				if (!r.getChannel().equals(channel) || !r.getPlugin().isEnabled()) continue;
				try {
					r.getListener().onPluginMessageReceived(channel, player, answer.clone());
				} catch (Throwable t) {
					server.logger.log(Level.SEVERE, "Could not pass incoming plugin message to " + r.getPlugin(), t);
				}
			}
		});
	}
}
