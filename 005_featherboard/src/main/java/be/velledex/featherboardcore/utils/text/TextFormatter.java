package be.velledex.featherboardcore.utils.text;

import org.bukkit.ChatColor;

/**
 * Colour code formatting
 */
public class TextFormatter {

	/**
	 * Translate '&' colour codes
	 *
	 * @param text text
	 * @return coloured text
	 */
	public static String colorize(String text) {
		if (text == null)
			return null;
		return ChatColor.translateAlternateColorCodes('&', text);
	}

	public static String format(String text) {
		return colorize(text);
	}

	/**
	 * Get the colour and format codes in effect at the end of a text
	 *
	 * @param text coloured text
	 * @return the codes
	 */
	public static String getLastColors(String text) {
		return ChatColor.getLastColors(text);
	}

	public static String getLastColor(String text) {
		return getLastColors(text);
	}

	public static String stripColors(String text) {
		return ChatColor.stripColor(text);
	}
}
