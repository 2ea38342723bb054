/*
 * Schedules itself at construction to call a method reflectively on the target after a delay, on
 * the main thread or asynchronously, and ignores any failure of the call.
 */
package be.velledex.featherboardcore.tasks;

import java.lang.reflect.Method;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public class DelayedInvoker implements Runnable {
	private Method method = null;
	private Object[] args = null;
	private Object target = null;

	public DelayedInvoker(Plugin plugin, int delay, Object target, Method method, boolean async, Object... args) {
		this.args = args;
		this.method = method;
		this.target = target;
		if (!async) {
			// The delay is in seconds, turned into ticks at 20 per second, so 3 gives 60.
			Bukkit.getScheduler().runTaskLater(plugin, this, 20L * delay);
		} else {
			Bukkit.getScheduler().runTaskLaterAsynchronously(plugin, this, 20L * delay);
		}
	}

	@Override
	public void run() {
		try {
			method.invoke(target, args);
		} catch (Exception ex) {

		}
	}

}
