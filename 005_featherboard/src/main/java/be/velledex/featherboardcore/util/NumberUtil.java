/*
 * Tells whether a string, once trimmed, parses as an int or a double; any failure, including a
 * null string that throws on trim, gives false.
 */
package be.velledex.featherboardcore.util;

/**
 * Number checks on strings
 */
public class NumberUtil {

	public static boolean isInteger(String text) {
		try {
			Integer.parseInt(text.trim());
			return true;
		} catch (Exception ex) {
			return false;
		}
	}

	public static boolean isNumber(String text) {
		try {
			Double.parseDouble(text.trim());
			return true;
		} catch (Exception ex) {
			return false;
		}
	}

	public static boolean isNumeric(String text) {
		return isNumber(text);
	}
}
