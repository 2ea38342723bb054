// Stand-in for the Bukkit API (org.bukkit.ChatColor): only the members the plug-in calls.
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
	BLACK('0'), DARK_BLUE('1'), DARK_GREEN('2'), DARK_AQUA('3'), DARK_RED('4'), DARK_PURPLE('5'), GOLD('6'), GRAY('7'),
	DARK_GRAY('8'), BLUE('9'), GREEN('a'), AQUA('b'), RED('c'), LIGHT_PURPLE('d'), YELLOW('e'), WHITE('f'),
	MAGIC('k'), BOLD('l'), STRIKETHROUGH('m'), UNDERLINE('n'), ITALIC('o'), RESET('r');

	public static final char COLOR_CHAR = '\u00A7';
	private static final Pattern STRIP = Pattern.compile("(?i)" + COLOR_CHAR + "[0-9A-FK-OR]");
	private final char code;

	ChatColor(char code) { this.code = code; }
	public char getChar() { return code; }
	public boolean isColor() { return !isFormat() && this != RESET; }
	public boolean isFormat() { return code >= 'k' && code <= 'o'; }
	@Override public String toString() { return new String(new char[] { COLOR_CHAR, code }); }

	public static ChatColor getByChar(char c) {
		char l = Character.toLowerCase(c);
		for (ChatColor cc : values()) if (cc.code == l) return cc;
		return null;
	}

	public static ChatColor getByChar(String c) {
		// Null or an empty string gives null here, while Bukkit rejects either with
		// IllegalArgumentException.
		return c == null || c.isEmpty() ? null : getByChar(c.charAt(0));
	}

	public static String stripColor(String s) {
		return s == null ? null : STRIP.matcher(s).replaceAll("");
	}

	public static String translateAlternateColorCodes(char alt, String s) {
		char[] b = s.toCharArray();
		for (int i = 0; i < b.length - 1; i++)
			if (b[i] == alt && "0123456789AaBbCcDdEeFfKkLlMmNnOoRr".indexOf(b[i + 1]) >= 0) {
				b[i] = COLOR_CHAR;
				b[i + 1] = Character.toLowerCase(b[i + 1]);
			}
		return new String(b);
	}

	/** The colour and format codes still in effect at the end of s. */
	public static String getLastColors(String s) {
		StringBuilder out = new StringBuilder();
		for (int i = s.length() - 2; i >= 0; i--) {
			if (s.charAt(i) != COLOR_CHAR) continue;
			ChatColor c = getByChar(s.charAt(i + 1));
			if (c == null) continue;
			out.insert(0, c.toString());
			if (c.isColor() || c == RESET) break;
		}
		return out.toString();
	}
}
