/*
 * Wraps one info string and returns it unchanged from toString, so the object prints as that text.
 */
package be.velledex.featherboardcore.geoip.data;

import java.text.SimpleDateFormat;

public class DateTag {
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
	private String info;

	public DateTag(String info) {
		this.info = info;
	}

	@Override
	public String toString() {
		return info;
	}
}
