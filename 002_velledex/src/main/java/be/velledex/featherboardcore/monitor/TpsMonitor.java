/*
 * Estimates server ticks per second as a Runnable: each run measures the nanoseconds since the
 * previous run, turns the gap into a TPS sample and folds it into sliding windows for 1, 5 and 15
 * minutes, kept in tpsAverages. When the server software matches, the getters read the server's
 * own recentTps array by reflection instead, capped at 20, and fall back to these averages if that
 * lookup throws.
 */
package be.velledex.featherboardcore.monitor;

import be.velledex.featherboardcore.utils.ConsoleLogger;
import be.velledex.featherboardcore.util.ReflectionUtil;
import be.velledex.featherboardcore.licensing.ServerVersion;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Monitors the current Ticks per Seconds for the server
 */
public class TpsMonitor implements Runnable {

	/**
	 * Sample lists keyed by window length in minutes; only the keys 1, 5 and 15 are created, and
	 * recordSample needs them present.
	 */
	private TreeMap<Integer, List<Double>> samplesByMinutes = new TreeMap<Integer, List<Double>>();
	/**
	 * Averages for the 1, 5 and 15 minute windows at indexes 0, 1 and 2, filled with 20 before any
	 * sample arrives.
	 */
	private final double[] tpsAverages = new double[3];
	public long startTick = System.currentTimeMillis() / 50;

	/**
	 * Set at construction, so the first sample spans from construction to the first run.
	 */
	private long lastTickTime = System.nanoTime();

	private long currentTickTime;

	public TpsMonitor() {
		java.util.Arrays.fill(tpsAverages, 20D);
		this.samplesByMinutes.put(1, new ArrayList<Double>());
		this.samplesByMinutes.put(5, new ArrayList<Double>());
		this.samplesByMinutes.put(15, new ArrayList<Double>());
	}

	@Override
	public final void run() {
		this.currentTickTime = System.nanoTime();
		// A 5 second gap gives 1E9 / 5E9 * 100 = 20, the rate that assumes 100 ticks pass between
		// runs.
		double currentTps = 1E9 / (this.currentTickTime - this.lastTickTime) * 100.0;
		this.tpsAverages[0] = recordSample(1, currentTps);
		this.tpsAverages[1] = recordSample(5, currentTps);
		this.tpsAverages[2] = recordSample(15, currentTps);
		this.lastTickTime = this.currentTickTime;
	}

	private double recordSample(int minutes, double tps) {
		List<Double> timings = this.samplesByMinutes.get(minutes);
		timings.add(tps);

		// The cap is 60 * minutes / 5, giving 12, 60 and 180 samples; one sample is added per
		// call, so removing one keeps the list at the cap.
		if (timings.size() > 60 * minutes / 5) {
			timings.remove(0);
		}

		double average = 0;

		for (double tpsTime : timings) {
			average += tpsTime;
		}

		samplesByMinutes.put(minutes, timings);

		// Never divides by zero, since a sample was just added.
		average /= timings.size();

		return average;
	}

	/**
	 * Get the TPS for the last minute
	 * 
	 * @return TPS for the last minute
	 */
	public double getOneMinuteTps() {
		if (ServerVersion.isMatchingServerSoftware()) {
			try {
				Class<?> server = ReflectionUtil.getNmsClass("MinecraftServer",
						ReflectionUtil.NmsPackage.MINECRAFT_SERVER);
				Object serverInstance = ReflectionUtil
						.getMethod(server, "getServer", new Class<?>[0]).invoke(server);
				double[] tpsResults = (double[]) ReflectionUtil
						.getFieldValue("recentTps", serverInstance, serverInstance.getClass().getSuperclass());
				// Values above 20 are clamped to 20.
				if (tpsResults[0] > 20.0) {
					return 20.0;
				} else {
					return tpsResults[0];
				}
			} catch (Exception ex) {
				ConsoleLogger.error("Unable to fetch TPS results from spigot!");
			}
		}
		return tpsAverages[0];
	}

	/**
	 * Get the TPS for the last 15 minutes
	 * 
	 * @return TPS for the last 15 minutes
	 */
	public double getFifteenMinuteTps() {
		if (ServerVersion.isMatchingServerSoftware()) {
			try {
				Class<?> server = ReflectionUtil.getNmsClass("MinecraftServer",
						ReflectionUtil.NmsPackage.MINECRAFT_SERVER);
				Object serverInstance = ReflectionUtil
						.getMethod(server, "getServer", new Class<?>[0]).invoke(server);
				double[] tpsResults = (double[]) ReflectionUtil
						.getFieldValue("recentTps", serverInstance, serverInstance.getClass().getSuperclass());
				// Index 2 holds the server's 15 minute figure.
				if (tpsResults[2] > 20.0) {
					return 20.0;
				} else {
					return tpsResults[2];
				}
			} catch (Exception ex) {
				ConsoleLogger.error("Unable to fetch TPS results from spigot!");
			}
		}
		return tpsAverages[2];
	}
}
