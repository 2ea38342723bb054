// Stand-in for the Bukkit API (org.bukkit.plugin.RegisteredListener): only the members the plug-in calls.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

/** One @EventHandler method of a listener, as registered with a HandlerList. */
public class RegisteredListener {
	private final Listener listener;
	private final Plugin plugin;
	private final EventPriority priority;
	private final boolean ignoreCancelled;
	private final Method method;
	private final Class<?> eventClass;

	public RegisteredListener(Listener l, Method m, Class<?> eventClass, Plugin p, EventPriority pr, boolean ignoreCancelled) {
		listener = l; method = m; this.eventClass = eventClass; plugin = p; priority = pr; this.ignoreCancelled = ignoreCancelled;
		m.setAccessible(true);
	}
	public Listener getListener() { return listener; }
	public Plugin getPlugin() { return plugin; }
	public EventPriority getPriority() { return priority; }
	public boolean isIgnoringCancelled() { return ignoreCancelled; }

	public void callEvent(Event e) throws Throwable {
		if (!eventClass.isInstance(e)) return;
		if (ignoreCancelled && e instanceof Cancellable && ((Cancellable) e).isCancelled()) return;
		try {
			method.invoke(listener, e);
		} catch (InvocationTargetException x) {
			// The listener's own exception is rethrown unchanged in this stub, while Bukkit wraps
			// such failures in an EventException.
			throw x.getCause();
		}
	}
}
