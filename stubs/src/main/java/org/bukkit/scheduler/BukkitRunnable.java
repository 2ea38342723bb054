// Stand-in for the Bukkit API (org.bukkit.scheduler.BukkitRunnable): only the members the plug-in calls.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
	private BukkitTask task;

	public synchronized void cancel() { Bukkit.getScheduler().cancelTask(getTaskId()); }

	public synchronized int getTaskId() {
		if (task == null) throw new IllegalStateException("Not scheduled yet");
		return task.getTaskId();
	}

	private BukkitTask set(BukkitTask t) { task = t; return t; }

	private void check() {
		if (task != null) throw new IllegalStateException("Already scheduled as " + task.getTaskId());
	}

	public synchronized BukkitTask runTask(Plugin p) { check(); return set(Bukkit.getScheduler().runTask(p, this)); }
	public synchronized BukkitTask runTaskLater(Plugin p, long d) { check(); return set(Bukkit.getScheduler().runTaskLater(p, this, d)); }
	public synchronized BukkitTask runTaskTimer(Plugin p, long d, long per) { check(); return set(Bukkit.getScheduler().runTaskTimer(p, this, d, per)); }
	public synchronized BukkitTask runTaskAsynchronously(Plugin p) { check(); return set(Bukkit.getScheduler().runTaskAsynchronously(p, this)); }
	public synchronized BukkitTask runTaskLaterAsynchronously(Plugin p, long d) { check(); return set(Bukkit.getScheduler().runTaskLaterAsynchronously(p, this, d)); }
	public synchronized BukkitTask runTaskTimerAsynchronously(Plugin p, long d, long per) { check(); return set(Bukkit.getScheduler().runTaskTimerAsynchronously(p, this, d, per)); }
}
