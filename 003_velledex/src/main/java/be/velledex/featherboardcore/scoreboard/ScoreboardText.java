/*
 * Text helpers shared by the sidebar classes. They hold a table of fifteen colour strings indexed
 * 0 to 14 and the line length limit for this server, computed once and cached. splitLines cuts a
 * line into 16-character pieces without tearing a colour code apart and carries the active colours
 * into the next piece.
 */
package be.velledex.featherboardcore.scoreboard;

import com.google.common.base.Splitter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.ChatColor;

import be.velledex.featherboardcore.utils.text.TextFormatter;
import be.velledex.featherboardcore.utils.server.ServerHelper;

public class ScoreboardText {

	/**
	 * Only read after the static block; numbers outside 0 to 14 give null.
	 */
	private static Map<Integer, String> colorCodes = new ConcurrentHashMap<Integer, String>();
	/**
	 * -1 means not computed yet.
	 */
	private static int maxLineLength = -1;

	static {
		colorCodes.put(0, ChatColor.RESET.toString());
		colorCodes.put(1, ChatColor.BLACK.toString());
		colorCodes.put(2, ChatColor.DARK_BLUE.toString());
		colorCodes.put(3, ChatColor.DARK_GREEN.toString());
		colorCodes.put(4, ChatColor.DARK_AQUA.toString());
		colorCodes.put(5, ChatColor.DARK_RED.toString());
		colorCodes.put(6, ChatColor.DARK_PURPLE.toString());
		colorCodes.put(7, ChatColor.GOLD.toString());
		colorCodes.put(8, ChatColor.GRAY.toString());
		colorCodes.put(9, ChatColor.DARK_GRAY.toString());
		colorCodes.put(10, ChatColor.BLUE.toString());
		colorCodes.put(11, ChatColor.GREEN.toString());
		colorCodes.put(12, ChatColor.AQUA.toString());
		colorCodes.put(13, ChatColor.RED.toString());
		colorCodes.put(14, ChatColor.LIGHT_PURPLE.toString());
	}

	public static String getColorCode(int number) {
		return colorCodes.get(number);
	}

	/**
	 * Number of colour codes getColorCode knows (0 to 14)
	 */
	public static int colorCount() {
		return colorCodes.size();
	}

	public static int getLineLength() {
		if (maxLineLength != -1)
			return maxLineLength;
		// 1.8 or later gets 40 characters, anything earlier 16.
		if (ServerHelper.getMajorVersion() >= 1 && ServerHelper.getMinorVersion() >= 8) {
			maxLineLength = 40;
		} else {
			maxLineLength = 16;
		}
		return maxLineLength;
	}

	public static List<String> splitLines(String line) {
		Iterator<String> lineSplit;
		String secondLine;
		String thirdLine;
		String lastColor;
		char lastCharColor;
		char firstCharSecondLine;
		List<String> lines = new ArrayList<String>();
		if (line.length() <= 16) {
			lines.add(line);
			return lines;
		}
		lineSplit = Splitter.fixedLength(16).split(line).iterator();
		lines.add(lineSplit.next());
		// Over 32 characters, the second and third pieces are joined. With limit 40, that text (at
		// most 32 characters) fits 40 - 8, giving the first piece, an empty string, then the
		// joined text; characters past 48 are not used.
		if (line.length() > 32) {
			secondLine = lineSplit.next() + lineSplit.next();
			if (secondLine.length() <= getLineLength() - 8) {
				lines.add("");
				lines.add(secondLine);
			} else {
				thirdLine = secondLine.substring(getLineLength() - 8 - 1)
						+ (lineSplit.hasNext() ? lineSplit.next() : "");
				lastCharColor = secondLine.charAt(getLineLength() - 8 - 1);
				firstCharSecondLine = thirdLine.charAt(0);
				if ((lastCharColor == '&' || lastCharColor == '§')
						&& ChatColor.getByChar(firstCharSecondLine) != null) {
					secondLine = secondLine.substring(0, getLineLength()
							- 8 - 1);
					thirdLine = lastCharColor + thirdLine;
				}
				lastColor = TextFormatter
						.getLastColors(secondLine) + thirdLine;
				if (firstCharSecondLine == '&'
						&& lastColor.length() > 1
						&& ChatColor.getByChar(lastColor.charAt(1)) != null) {
					lastColor = thirdLine;
				}
				if (lastColor.length() > 16)
					lastColor = lastColor.substring(0, 15);
				lines.add(lastColor);
				lines.add(secondLine);
			}
		} else if (line.length() > 16) {
			// Two pieces. A '&' or '§' ending the first piece before a colour character moves to
			// the second: with '&' 16th and 'b' 17th in a 20-character line, the first keeps 15
			// characters and the second becomes "&b" plus 3.
			secondLine = lineSplit.next();
			lastCharColor = lines.get(0).charAt(15);
			firstCharSecondLine = secondLine.charAt(0);
			if ((lastCharColor == '&' || lastCharColor == '§')
					&& ChatColor.getByChar(firstCharSecondLine) != null) {
				lines.set(0, lines.get(0).substring(0, 15));
				secondLine = lastCharColor + secondLine;
			}
			// The second piece gets TextFormatter.getLastColors of the first in front, unless it
			// originally started with '&' and the combined text's second character is a colour
			// character.
			lastColor = TextFormatter.getLastColors(lines.get(0))
					+ secondLine;
			if (firstCharSecondLine == '&' && lastColor.length() > 1
					&& ChatColor.getByChar(lastColor.charAt(1)) != null) {
				lastColor = secondLine;
			}
			// Cut to 15 when longer than 16.
			if (lastColor.length() > 16)
				lastColor = lastColor.substring(0, 15);
			lines.add(lastColor);
		}
		return lines;
	}

}
