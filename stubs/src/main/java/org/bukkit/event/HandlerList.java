// Stand-in for the Bukkit API (org.bukkit.event.HandlerList): only the members the plug-in calls.
package org.bukkit.event;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredListener;

public class HandlerList {
	private static final List<HandlerList> ALL = new CopyOnWriteArrayList<>();
	private final List<RegisteredListener> handlers = new ArrayList<>();

	public HandlerList() { ALL.add(this); }

	/**
	 * The same listener object registered twice is added twice here, while Bukkit throws
	 * IllegalStateException.
	 */
	public synchronized void register(RegisteredListener l) {
		int i = 0;
		while (i < handlers.size() && handlers.get(i).getPriority().ordinal() <= l.getPriority().ordinal()) i++;
		handlers.add(i, l);
	}

	/** Snapshot of the handlers, lowest priority first. */
	public synchronized RegisteredListener[] getRegisteredListeners() { return handlers.toArray(new RegisteredListener[0]); }

	public synchronized void unregister(Listener l) { handlers.removeIf(r -> r.getListener() == l); }
	public synchronized void unregister(Plugin p) { handlers.removeIf(r -> r.getPlugin() == p); }

	public static void unregisterAll(Plugin p) { for (HandlerList h : ALL) h.unregister(p); }
	public static void unregisterAll(Listener l) { for (HandlerList h : ALL) h.unregister(l); }
	/** Drops every handler of every event (server shutdown). */
	public static void unregisterAll() { for (HandlerList h : ALL) synchronized (h) { h.handlers.clear(); } }
	public static List<HandlerList> getHandlerLists() { return new ArrayList<>(ALL); }
}
