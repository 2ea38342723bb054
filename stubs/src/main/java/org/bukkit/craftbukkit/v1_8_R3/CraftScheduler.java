// Stand-in for the game server (CraftBukkit's CraftScheduler): sync tasks run on the server's ticks, async ones on a thread pool.
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.logging.Level;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/** Delays and periods count in ticks; a delay below 1 means the next tick. */
public class CraftScheduler implements BukkitScheduler {
	private final CraftServer server;
	private final Map<Integer, Task> tasks = new LinkedHashMap<>();
	private final Set<Integer> running = new HashSet<>();
	private int ids, asyncRunning;
	private long currentTick;
	private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "Craft Scheduler Thread");
		t.setDaemon(true);
		return t;
	});

	CraftScheduler(CraftServer server) { this.server = server; }

	class Task implements BukkitTask, Runnable {
		final int id;
		final Plugin owner;
		final Runnable r;
		final boolean sync;
		final long period;
		long due;
		volatile boolean cancelled;

		Task(int id, Plugin owner, Runnable r, boolean sync, long due, long period) {
			this.id = id; this.owner = owner; this.r = r; this.sync = sync; this.due = due; this.period = period;
		}

		public int getTaskId() { return id; }
		public Plugin getOwner() { return owner; }
		public boolean isSync() { return sync; }
		public void cancel() { cancelTask(id); }

		public void run() {
			synchronized (CraftScheduler.this) { running.add(id); }
			try {
				if (!cancelled) r.run();
			} catch (Throwable t) {
				server.logger.log(Level.WARNING, "Task #" + id + " for " + owner.getDescription().getFullName() + " generated an exception", t);
			} finally {
				synchronized (CraftScheduler.this) {
					running.remove(id);
					if (!sync) asyncRunning--;
					CraftScheduler.this.notifyAll();
				}
			}
		}
	}

	private synchronized Task add(Plugin p, Runnable r, boolean sync, long delay, long period) {
		if (p == null) throw new IllegalArgumentException("Plugin cannot be null");
		if (r == null) throw new IllegalArgumentException("Task cannot be null");
		if (!p.isEnabled()) throw new IllegalStateException("Plugin attempted to register task while disabled");
		Task t = new Task(++ids, p, r, sync, currentTick + Math.max(1, delay), period);
		tasks.put(t.id, t);
		if (!sync && delay <= 0) start(t);
		return t;
	}

	private void start(Task t) {
		if (t.period > 0) t.due = currentTick + t.period; else tasks.remove(t.id);
		if (t.sync) return;
		asyncRunning++;
		pool.execute(t);
	}

	/** One tick: runs the due sync tasks in order and starts the due async ones. */
	void tick() {
		List<Task> due = new ArrayList<>();
		synchronized (this) {
			// The tick count here moves only when tick() is called, unlike CraftBukkit, whose
			// server loop drives the scheduler about twenty times a second on its own.
			currentTick++;
			for (Task t : tasks.values()) if (t.due <= currentTick) due.add(t);
			Collections.sort(due, (a, b) -> a.due != b.due ? Long.compare(a.due, b.due) : Integer.compare(a.id, b.id));
			for (Task t : due) start(t);
		}
		for (Task t : due) if (t.sync && !t.cancelled) t.run();
	}

	synchronized void awaitAsync(long millis) {
		long end = System.currentTimeMillis() + millis;
		try {
			for (long left; asyncRunning > 0 && (left = end - System.currentTimeMillis()) > 0;) wait(left);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	void shutdown() {
		pool.shutdown();
	}

	public int scheduleSyncDelayedTask(Plugin p, Runnable r, long delay) { return runTaskLater(p, r, delay).getTaskId(); }
	public int scheduleSyncDelayedTask(Plugin p, Runnable r) { return runTask(p, r).getTaskId(); }
	public int scheduleSyncRepeatingTask(Plugin p, Runnable r, long delay, long period) { return runTaskTimer(p, r, delay, period).getTaskId(); }
	public int scheduleAsyncDelayedTask(Plugin p, Runnable r, long delay) { return runTaskLaterAsynchronously(p, r, delay).getTaskId(); }
	public int scheduleAsyncDelayedTask(Plugin p, Runnable r) { return runTaskAsynchronously(p, r).getTaskId(); }
	public int scheduleAsyncRepeatingTask(Plugin p, Runnable r, long delay, long period) { return runTaskTimerAsynchronously(p, r, delay, period).getTaskId(); }

	public synchronized void cancelTask(int id) {
		Task t = tasks.remove(id);
		if (t != null) t.cancelled = true;
	}

	public synchronized void cancelTasks(Plugin p) {
		for (Task t : new ArrayList<>(tasks.values())) if (t.owner.equals(p)) cancelTask(t.id);
	}

	public synchronized void cancelAllTasks() {
		for (Integer id : new ArrayList<>(tasks.keySet())) cancelTask(id);
	}

	public synchronized boolean isCurrentlyRunning(int id) { return running.contains(id); }
	public synchronized boolean isQueued(int id) { return tasks.containsKey(id); }
	public BukkitTask runTask(Plugin p, Runnable r) { return add(p, r, true, 0, -1); }
	public BukkitTask runTaskAsynchronously(Plugin p, Runnable r) { return add(p, r, false, 0, -1); }
	public BukkitTask runTaskLater(Plugin p, Runnable r, long delay) { return add(p, r, true, delay, -1); }
	public BukkitTask runTaskLaterAsynchronously(Plugin p, Runnable r, long delay) { return add(p, r, false, delay, -1); }
	public BukkitTask runTaskTimer(Plugin p, Runnable r, long delay, long period) { return add(p, r, true, delay, Math.max(1, period)); }
	public BukkitTask runTaskTimerAsynchronously(Plugin p, Runnable r, long delay, long period) { return add(p, r, false, delay, Math.max(1, period)); }

	/** Runs c on the next tick; the future gives its result. */
	public <T> Future<T> callSyncMethod(Plugin p, Callable<T> c) {
		FutureTask<T> f = new FutureTask<>(c);
		runTask(p, f);
		return f;
	}
}
