/*
 * Copies a list of strings into a String array of the same size and order.
 */
package be.velledex.featherboardcore.utils;

import java.util.List;

/**
 * List conversions
 */
public class ListToArrayConverter {

	public static String[] toArray(List<String> list) {
		return list.toArray(new String[list.size()]);
	}
}
