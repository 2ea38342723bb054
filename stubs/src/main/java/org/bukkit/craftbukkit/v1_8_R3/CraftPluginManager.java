// Stand-in for the game server (CraftBukkit's SimplePluginManager): plug-ins, events and permissions.
package org.bukkit.craftbukkit.v1_8_R3;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredListener;

public class CraftPluginManager implements PluginManager {
	private final CraftServer server;
	final List<Plugin> plugins = new CopyOnWriteArrayList<>();
	private final Map<String, Permission> permissions = new LinkedHashMap<>();

	CraftPluginManager(CraftServer server) { this.server = server; }

	public Plugin getPlugin(String name) {
		for (Plugin p : plugins) if (p.getName().equals(name.replace(' ', '_'))) return p;
		return null;
	}

	public Plugin[] getPlugins() { return plugins.toArray(new Plugin[0]); }
	public boolean isPluginEnabled(String name) { return isPluginEnabled(getPlugin(name)); }
	public boolean isPluginEnabled(Plugin p) { return p != null && plugins.contains(p) && p.isEnabled(); }

	public void enablePlugin(Plugin p) {
		if (p.isEnabled()) return;
		p.getLogger().info("Enabling " + p.getDescription().getFullName());
		try {
			server.loader.enablePlugin(p);
		} catch (Throwable e) {
			server.logger.log(Level.SEVERE, "Error occurred while enabling " + p.getDescription().getFullName() + " (Is it up to date?)", e);
			disablePlugin(p);
		}
	}

	public void disablePlugin(Plugin p) {
		if (!p.isEnabled()) return;
		p.getLogger().info("Disabling " + p.getDescription().getFullName());
		try {
			server.loader.disablePlugin(p);
		} catch (Throwable e) {
			server.logger.log(Level.SEVERE, "Error occurred while disabling " + p.getDescription().getFullName() + " (Is it up to date?)", e);
		}
		server.scheduler.cancelTasks(p);
		server.servicesManager.unregisterAll(p);
		HandlerList.unregisterAll(p);
		server.messenger.unregisterIncomingPluginChannel(p);
		server.messenger.unregisterOutgoingPluginChannel(p);
	}

	/** Calls the handlers lowest priority first; a handler's exception is logged, not thrown. */
	public void callEvent(Event e) {
		if (e.isAsynchronous() && server.isPrimaryThread()) throw new IllegalStateException(e.getEventName() + " cannot be triggered asynchronously from primary server thread.");
		// Synchronous events run without a lock in this stub, whereas Bukkit's SimplePluginManager
		// fires them inside synchronized (this) and also rejects asynchronous ones from
		// synchronized code.
		for (RegisteredListener r : e.getHandlers().getRegisteredListeners()) {
			if (!r.getPlugin().isEnabled()) continue;
			try {
				r.callEvent(e);
			} catch (Throwable t) {
				server.logger.log(Level.SEVERE, "Could not pass event " + e.getEventName() + " to " + r.getPlugin().getDescription().getFullName(), t);
			}
		}
	}

	/** Registers every @EventHandler method (any access, declared in the class or a superclass) with its event's HandlerList. */
	public void registerEvents(Listener l, Plugin p) {
		if (!p.isEnabled()) throw new IllegalStateException("Plugin attempted to register " + l + " while not enabled");
		Set<String> seen = new HashSet<>();
		for (Class<?> c = l.getClass(); c != null && c != Object.class; c = c.getSuperclass())
			for (Method m : c.getDeclaredMethods()) {
				EventHandler h = m.getAnnotation(EventHandler.class);
				if (h == null || m.isBridge() || m.isSynthetic() || !seen.add(m.getName() + Arrays.toString(m.getParameterTypes()))) continue;
				if (m.getParameterTypes().length != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
					server.logger.severe(p.getDescription().getFullName() + " attempted to register an invalid EventHandler method signature \"" + m.toGenericString() + "\" in " + l.getClass());
					continue;
				}
				Class<?> ev = m.getParameterTypes()[0];
				handlers(ev).register(new RegisteredListener(l, m, ev, p, h.priority(), h.ignoreCancelled()));
			}
	}

	private static HandlerList handlers(Class<?> ev) {
		for (Class<?> c = ev; c != null && Event.class.isAssignableFrom(c) && c != Event.class; c = c.getSuperclass())
			try {
				Method m = c.getDeclaredMethod("getHandlerList");
				// A non-static getHandlerList is skipped here and the search goes on to the
				// superclass; Bukkit instead fails on invoking it, throwing
				// IllegalPluginAccessException.
				if (!Modifier.isStatic(m.getModifiers())) continue;
				m.setAccessible(true);
				return (HandlerList) m.invoke(null);
			} catch (NoSuchMethodException e) {
				// look in the superclass
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		throw new IllegalStateException("Unable to find handler list for event " + ev.getName() + ". Static getHandlerList method required!");
	}

	public synchronized void addPermission(Permission p) {
		String n = p.getName().toLowerCase();
		if (permissions.containsKey(n)) throw new IllegalArgumentException("The permission " + n + " is already defined!");
		// The permission is only stored here; Bukkit's SimplePluginManager also computes its
		// default for op and non-op permissibles at this point.
		permissions.put(n, p);
	}

	public synchronized void removePermission(Permission p) { removePermission(p.getName()); }
	public synchronized void removePermission(String p) { permissions.remove(p.toLowerCase()); }
	public synchronized Permission getPermission(String name) { return permissions.get(name.toLowerCase()); }
	public synchronized Set<Permission> getPermissions() { return new HashSet<>(permissions.values()); }
	synchronized List<Permission> permissionList() { return new ArrayList<>(permissions.values()); }
}
