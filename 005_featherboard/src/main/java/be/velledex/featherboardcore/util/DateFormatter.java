package be.velledex.featherboardcore.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formats dates with a SimpleDateFormat pattern
 */
public class DateFormatter {

	/**
	 * Format a date; no date gives ""
	 */
	public static String formatDate(Date date, String format) {
		if (date == null)
			return "";
		return new SimpleDateFormat(format).format(date);
	}

	/**
	 * Format a time in milliseconds since the epoch
	 */
	public static String formatTimestamp(long time, String format) {
		return formatDate(new Date(time), format);
	}
}
