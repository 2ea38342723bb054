package be.velledex.featherboardcore.placeholders;

import be.velledex.featherboardcore.monitor.TpsMonitor;

import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.Plugin;

public class TpsPlaceholder extends Placeholder {
	private TpsMonitor tpsMonitor = null;

	public TpsPlaceholder(Plugin plugin) {
		super(plugin, "tps");
		/*
		 * Placeholder: tps <Description: Server Ticks per second>
		 */
		addOfflinePlaceholder("tps", "Server Ticks per second", false,
				new PlaceholderReplacer() {
					@Override
					public String getResult(String placeholder,
							OfflinePlayer player) {
						// tps shows the one-minute value, and avgtps shows the fifteen-minute one.
						return tpsMonitor.getOneMinuteTps() + "";
					}
				});
		/*
		 * Placeholder: avgtps <Description: Average server ticks per second>
		 */
		addOfflinePlaceholder("avgtps", "Average server ticks per second",
				false, new PlaceholderReplacer() {
					@Override
					public String getResult(String placeholder,
							OfflinePlayer player) {
						return tpsMonitor.getFifteenMinuteTps() + "";
					}
				});
		/*
		 * Placeholder: tps_rounded <Description: Ticks per second rounded (2
		 * decimals)>
		 */
		addOfflinePlaceholder("tps_rounded",
				"Ticks per second rounded (2 decimals)", false,
				new PlaceholderReplacer() {
					@Override
					public String getResult(String placeholder,
							OfflinePlayer player) {
						// Keeps two decimals by scaling by 100 and rounding. Example: 19.987
						// becomes 1998.7, rounds to 1999 and prints "19.99". The double cast comes
						// before the division, since dividing the long would give 19.
						return (double) Math
								.round(tpsMonitor.getOneMinuteTps() * 100) / 100
								+ "";
					}
				});
		/*
		 * Placeholder: avgtps_rounded <Description: Average ticks per second
		 * rounded (2 decimals)>
		 */
		addOfflinePlaceholder("avgtps_rounded",
				"Average ticks per second rounded (2 decimals)", false,
				new PlaceholderReplacer() {
					@Override
					public String getResult(String placeholder,
							OfflinePlayer player) {
						return (double) Math
								.round(tpsMonitor.getFifteenMinuteTps() * 100) / 100
								+ "";
					}
				});
		registerPlaceHolder(this);
		// The replacers read this field when called, not when created, so setting it here, after
		// registration, still reaches them.
		tpsMonitor = new TpsMonitor();
		// One sample every 100 ticks (5 seconds), the period the monitor's windows count in
		plugin.getServer().getScheduler().runTaskTimer(plugin, tpsMonitor, 100L, 100L);
	}

	@Override
	public void initialize() {
	}
}
