package be.velledex.featherboard;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

import be.velledex.featherboardcore.language.Prefix;
import be.velledex.featherboardcore.output.Log;
import be.velledex.featherboardcore.output.Messenger;

/**
 * Placeholder update task with delay detection
 */
public class TimedPlaceholderTask implements Runnable {
	/**
	 * Current parent objective part
	 */
	final BoardPart part;

	/**
	 * Placeholder update task with delay detection constructor
	 * 
	 * @param part
	 *            Parent objective part
	 */
	public TimedPlaceholderTask(BoardPart part) {
		this.part = part;
	}

	/**
	 * Run asynchronous placeholder update
	 */
	public void run() {
		// Update placeholder and measure time
		long start = System.currentTimeMillis();
		part.updatePlaceholders();
		long end = System.currentTimeMillis();
		if (part.getPlugin().isVerbosePlaceholderTimings()) {
			Log.info(StringDecoder.decode("") + part.getGroup().getName()
					+ StringDecoder.decode("") + part.getName()
					+ StringDecoder.decode("") + (end - start) + StringDecoder.decode(""));
		}
		// Check if half of the refresh time was exceeded
		if ((end - start) >= part.getRefreshInterval() * 25) {
			part.lagging = true;
			if (part.getLastDelayReport() + 10000 < System.currentTimeMillis()) {
				part.setLastDelayReport(System.currentTimeMillis());
				// Notify admins (once every 10 seconds)
				for (OfflinePlayer pl : Bukkit.getOperators()) {
					if (pl.isOnline()) {
						Messenger.send(
								Prefix.get(true, pl.getPlayer())
										+ StringDecoder.decode("")
										+ part.getGroup().getName()
										+ StringDecoder.decode("")
										+ part.getName()
										+ StringDecoder.decode("")
										+ (end - start)
										+ StringDecoder.decode(""),
								pl.getPlayer());
					}
				}
				Log.warning(StringDecoder.decode("")
						+ part.getGroup().getName()
						+ StringDecoder.decode("") + part.getName()
						+ StringDecoder.decode("") + (end - start) + StringDecoder.decode(""));
			}
		} else {
			part.lagging = false;
		}
	}
}
