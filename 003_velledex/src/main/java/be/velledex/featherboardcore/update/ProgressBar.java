package be.velledex.featherboardcore.update;

import org.bukkit.ChatColor;

/**
 * Progress bar class
 */
public class ProgressBar {
	/**
	 * Build bar of the specified value
	 * 
	 * @param current
	 *            Current value
	 * @param end
	 *            Maximum value
	 * @return Progress bar
	 */
	public static String buildBar(final double current, final double end) {
		double percent = 0;
		double clampedCurrent = Math.max(current, 0);

		percent = (clampedCurrent / end * 100.0);

		ChatColor leftColor = ChatColor.BLACK;

		int len = (int) (end / 2.0);
		len = Math.min(len, 10); // 10 line length

		ChatColor fullColor = ChatColor.DARK_RED;

		String line = AesStringDecoder.decrypt("");

		int filledCount = (int) Math.ceil((percent / 100) * len);
		int unfilledCount = len - filledCount;
		String bar = fullColor + "";
		for (int i = 0; i < filledCount; i++) {
			bar += line;
		}

		bar += ChatColor.GRAY;

		for (int i = 0; i < unfilledCount; i++) {
			bar += line;
		}
		return bar;
	}
}
