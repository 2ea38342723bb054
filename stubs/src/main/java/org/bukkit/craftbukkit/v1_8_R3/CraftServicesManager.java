// Stand-in for the game server (CraftBukkit's SimpleServicesManager): service providers by priority.
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.ServicesManager;

public class CraftServicesManager implements ServicesManager {
	private final Map<Class<?>, List<RegisteredServiceProvider<?>>> providers = new HashMap<>();

	/** Highest priority first; of equal ones, the earlier registered first. */
	public synchronized <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority) {
		// Unlike Bukkit's services manager, which fires a ServiceRegisterEvent when a provider is
		// registered, this stub fires no event.
		List<RegisteredServiceProvider<?>> l = providers.get(service);
		if (l == null) providers.put(service, l = new ArrayList<>());
		RegisteredServiceProvider<T> r = new RegisteredServiceProvider<>(service, provider, priority, plugin);
		int i = 0;
		while (i < l.size() && l.get(i).compareTo(r) <= 0) i++;
		l.add(i, r);
	}

	public synchronized void unregisterAll(Plugin plugin) {
		for (List<RegisteredServiceProvider<?>> l : providers.values()) l.removeIf(r -> r.getPlugin().equals(plugin));
		providers.values().removeIf(List::isEmpty);
	}

	public <T> T load(Class<T> service) {
		RegisteredServiceProvider<T> r = getRegistration(service);
		return r == null ? null : r.getProvider();
	}

	@SuppressWarnings("unchecked")
	public synchronized <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		List<RegisteredServiceProvider<?>> l = providers.get(service);
		return l == null || l.isEmpty() ? null : (RegisteredServiceProvider<T>) l.get(0);
	}

	@SuppressWarnings("unchecked")
	public synchronized <T> Collection<RegisteredServiceProvider<T>> getRegistrations(Class<T> service) {
		List<RegisteredServiceProvider<T>> out = new ArrayList<>();
		List<RegisteredServiceProvider<?>> l = providers.get(service);
		if (l != null) for (RegisteredServiceProvider<?> r : l) out.add((RegisteredServiceProvider<T>) r);
		return out;
	}
}
