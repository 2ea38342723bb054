// Stand-in for the Bukkit API (org.bukkit.scheduler.BukkitScheduler): only the members the plug-in calls.
package org.bukkit.scheduler;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
	int scheduleSyncDelayedTask(Plugin p, Runnable r, long delay);
	int scheduleSyncDelayedTask(Plugin p, Runnable r);
	int scheduleSyncRepeatingTask(Plugin p, Runnable r, long delay, long period);
	int scheduleAsyncDelayedTask(Plugin p, Runnable r, long delay);
	int scheduleAsyncDelayedTask(Plugin p, Runnable r);
	int scheduleAsyncRepeatingTask(Plugin p, Runnable r, long delay, long period);
	void cancelTask(int id);
	void cancelTasks(Plugin p);
	void cancelAllTasks();
	boolean isCurrentlyRunning(int id);
	boolean isQueued(int id);
	BukkitTask runTask(Plugin p, Runnable r);
	BukkitTask runTaskAsynchronously(Plugin p, Runnable r);
	BukkitTask runTaskLater(Plugin p, Runnable r, long delay);
	BukkitTask runTaskLaterAsynchronously(Plugin p, Runnable r, long delay);
	BukkitTask runTaskTimer(Plugin p, Runnable r, long delay, long period);
	BukkitTask runTaskTimerAsynchronously(Plugin p, Runnable r, long delay, long period);
	<T> Future<T> callSyncMethod(Plugin p, Callable<T> c);
}
