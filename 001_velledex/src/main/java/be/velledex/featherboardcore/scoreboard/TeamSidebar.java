/*
 * Shows sidebar lines through scoreboard teams. For each player, every line index gets a team
 * whose prefix and suffix carry the text, and that team's single entry is built from an invisible
 * colour key unique to the player and line. Static maps shared by all instances hold each player's
 * numeric id, that id's colour key and each line index's code. resetAll fills the codes, and
 * registerPlayer or the first createTeamName call assigns the id. drawSidebar creates the
 * objective and teams, while showSidebar and updateSidebar only rewrite ones that already exist.
 */
package be.velledex.featherboardcore.scoreboard;

import com.google.common.base.Splitter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang.math.RandomUtils;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

import be.velledex.featherboardcore.logging.ConsoleLogger;
import be.velledex.featherboardcore.verify.ChatColors;
import be.velledex.featherboardcore.licensing.ServerVersion;

public class TeamSidebar implements Sidebar {
	private String title = "";
	private LinkedHashMap<String, Integer> lines = new LinkedHashMap<String, Integer>();
	private static Map<Integer, String> colorCodes = new ConcurrentHashMap<Integer, String>();
	private static Map<String, Integer> playerIds = new ConcurrentHashMap<String, Integer>();
	private static Map<Integer, String> idColors = new ConcurrentHashMap<Integer, String>();
	/**
	 * Random value from 0 to 999, fixed for this class load and part of every objective and team
	 * name. showSidebar unregisters only teams that carry the current value.
	 */
	private static int sessionId = RandomUtils.nextInt(1000);
	private static int cachedLength = -1;

	public static int getLineLength() {
		if (cachedLength != -1)
			return cachedLength;

		// Version 1.8 or later gives 40, older versions give 16. addLongLine and splitLine take
		// their limits from this value.
		if (ServerVersion.getMajorVersion() >= 1
				&& ServerVersion.getMinorVersion() >= 8)
			cachedLength = 40;
		else
			cachedLength = 16;
		return cachedLength;
	}

	/**
	 * Constructor
	 * 
	 */
	public TeamSidebar() {
	}

	/**
	 * Get the sidebar's title
	 * 
	 * @return Sidebar title
	 */
	public String getTitle() {
		return this.title;
	}

	@Override
	public void setTitle(String title) {
		if (title.length() > 32)
			title = title.substring(0, 31);
		this.title = ChatColors.colorize(title);
	}

	/**
	 * Add a line to the sidebar
	 * 
	 * @param text
	 *            Line text
	 */
	@Override
	public void addLine(String text) {
		this.addLine(text, -1);
	}

	@Override
	public void addLongLine(String text) {
		this.addLongLine(text, -1);
	}

	@Override
	public void addLongLine(String text, int value) {
		// The cap is 32 + getLineLength() - 8, which is 64 on 1.8 or later and 40 otherwise.
		// Longer text keeps one character fewer than the cap, for example 63.
		if (text.length() > 32 + getLineLength() - 8) {
			text = text.substring(0, (32 + getLineLength() - 8) - 1);
		}
		// An empty line becomes a single space so it still gets a key and an entry.
		if (text.length() == 0)
			text = " ";
		// Check if we already have the same line in it
		text = ChatColors.colorize(text);
		text = makeUnique(text, 32 + getLineLength() - 8);
		lines.put(text, value);
	}

	/**
	 * Lines are map keys, so a duplicate would overwrite the earlier line. RESET codes are
	 * appended until the text is unused; where one no longer fits, it goes in front and the text
	 * is cut below maxLen.
	 */
	private String makeUnique(String s, int maxLen) {
		// With maxLen 32, a 10-character duplicate becomes 12 characters with the reset code
		// appended. A 31-character duplicate becomes the reset code plus its first 29 characters,
		// again 31 in all. This repeats until the key is unused.
		while (lines.containsKey(s)) {
			s = s.length() > maxLen - 2 ? ChatColor.RESET + s.substring(0, maxLen - 3) : s + ChatColor.RESET;
		}
		if (s.length() > maxLen) {
			// Cut off
			s = s.substring(0, maxLen - 1);
		}
		return s;
	}

	/**
	 * Add a line to the sidebar
	 * 
	 * @param text
	 *            Line text
	 */
	@Override
	public void addLine(String text, int score) {
		if (text.length() > 32)
			text = text.substring(0, 31);
		if (text.length() == 0)
			text = " ";
		// Check if we already have the same line in it
		text = ChatColors.colorize(text);
		text = makeUnique(text, 32);
		lines.put(text, score);
	}

	@Override
	public void showSidebar(Player player, int index) {
		final Player p = player;
		final Scoreboard board = player.getScoreboard();
		// Any other objective in the sidebar slot, including this session's objective for another
		// index, means a different sidebar is showing. In that case this session's teams are
		// unregistered and the slot is cleared first.
		Objective obj = board.getObjective(DisplaySlot.SIDEBAR);
		if (obj != null
				&& !obj.getName().equals("MVdWFB" + sessionId + index)) {
			for (Team team : board.getTeams()) {
				if (team.getName().startsWith("MVdWFB" + sessionId))
					team.unregister();
			}
			board.clearSlot(DisplaySlot.SIDEBAR);
		}
		// updateSidebar returns early when the objective for this index is missing, so drawSidebar
		// (through refreshSidebar) has to run before this shows anything.
		updateSidebar(p, board, index);
	}

	public void drawSidebar(Player p, Scoreboard board, int index) {
		try {
			Objective obj = board.getObjective("MVdWFB" + sessionId + index);
			if (obj == null) {
				obj = board.registerNewObjective("MVdWFB" + sessionId + index,
						"MVdWFB" + sessionId + index);
				obj.setDisplaySlot(DisplaySlot.SIDEBAR);
			}
			if (obj.getDisplaySlot() != DisplaySlot.SIDEBAR)
				obj.setDisplaySlot(DisplaySlot.SIDEBAR);
			obj.setDisplayName(getTitle());
			for (int i = 0; i < lines.size(); i++) {
				// Each line has its own try, so a failing line is logged and the remaining lines
				// are still drawn.
				try {
					String line = lines.keySet().toArray(
							new String[lines.size()])[i];
					int sc = lines.get(line);
					// createTeamName also gives the player an id if none exists, and makeEntry
					// below depends on that id.
					Team team = board.getTeam(createTeamName(p, i));
					if (team != null) {
						// Score exists merge values !
						List<String> newLines = splitLine(line);
						if (newLines.size() > 0) {
							team.setPrefix(newLines.get(0));
							if (newLines.size() > 1)
								team.setSuffix(newLines.get(1));
							else
								team.setSuffix("");
						}
						// A score of -1 means no explicit score. An existing team then keeps its
						// score, while a new entry gets size - i, so the first of 5 lines scores
						// 5.
						if (sc != -1) {
							// Check score
							Score score = obj
									.getScore((newLines.size() > 2 ? newLines
											.get(2) : "")
											+ makeEntry(playerIds.get(p
													.getName()), i));
							if (score.getScore() != sc)
								score.setScore(sc);
						}
					} else {
						// Create team & score it
						List<String> newLines = splitLine(line);
						team = createTeam(p, board, newLines, i);
						// The entry is the text beyond the prefix and suffix, if any, followed by
						// the player's colour key and the line's code. Minecraft shows prefix,
						// entry and suffix together as the line.
						String entry = (newLines.size() > 2 ? newLines.get(2)
								: "")
								+ makeEntry(playerIds.get(p.getName()), i);
						team.addEntry(entry);
						Score score = obj.getScore(entry);
						score.setScore(sc == -1 ? lines.size() - i : sc);
					}
				} catch (Exception e) {
					ConsoleLogger.error(e);
				}
			}
		} catch (Exception ex) {
			ConsoleLogger.error(ex);
		}
	}

	@SuppressWarnings("deprecation")
	public void updateSidebar(Player p, Scoreboard board, int index) {
		try {
			Objective obj = board.getObjective("MVdWFB" + sessionId + index);
			if (obj == null)
				return;
			// This path compares each value first and writes only the changed ones. It never
			// creates teams or scores.
			if (!obj.getDisplayName().equals(getTitle())) {
				obj.setDisplayName(getTitle());
			}
			for (int i = 0; i < lines.size(); i++) {
				String line = lines.keySet().toArray(
						new String[lines.size()])[i];
				int sc = lines.get(line);

				Team team = board.getTeam(createTeamName(p, i));
				if (team != null) {
					// Score exists merge values !
					List<String> newLines = splitLine(line);
					if (newLines.size() > 0) {
						if (!team.getPrefix().equals(newLines.get(0)))
							team.setPrefix(newLines.get(0));
						if (newLines.size() > 1) {
							if (!team.getSuffix().equals(newLines.get(1)))
								team.setSuffix(newLines.get(1));
						} else {
							if (!team.getSuffix().equals(""))
								team.setSuffix("");
						}
					}
					if (sc != -1) {
						// Check score
						Score score = obj.getScore((newLines.size() > 2 ? newLines
								.get(2) : "")
								+ makeEntry(playerIds.get(p.getName()), i));
						if (score.getScore() != sc)
							score.setScore(sc);
					}
				}
			}
		} catch (Exception ex) {
			ConsoleLogger.error(ex);
		}
	}

	/**
	 * Clear the sidebar
	 */
	public static void clearSidebar(Player player) {
		try {
			Scoreboard board = player.getScoreboard();
			for (Objective obj : board.getObjectives()) {
				// Matches the name prefix case-insensitively and without the session id, so
				// objectives and teams from every session are removed.
				if (obj.getName().toLowerCase().startsWith("mvdwfb"))
					obj.unregister();
			}
			for (Team team : board.getTeams()) {
				if (team.getName().toLowerCase().startsWith("mvdwfb"))
					team.unregister();
			}
		} catch (Exception ex) {
			ConsoleLogger.error(ex);
		}
	}

	@Override
	public void refreshSidebar(Player player, int index) {
		drawSidebar(player, player.getScoreboard(), index);
	}

	private static Team createTeam(Player p, Scoreboard board,
			List<String> lines, int num) {
		Team team = board.registerNewTeam(createTeamName(p, num));
		if (lines.size() > 0) {
			team.setPrefix(lines.get(0));
			if (lines.size() > 1)
				team.setSuffix(lines.get(1));
			else
				team.setSuffix("");
		}
		return team;
	}

	/**
	 * Returns up to three parts: prefix, suffix and entry text, each meant to fit 16 characters. A
	 * line of 16 characters or fewer becomes a prefix alone.
	 */
	private List<String> splitLine(String line) {
		List<String> newLines = new ArrayList<String>(); // Max 16 characters each
		if (line.length() <= 16) {
			newLines.add(line);
			return newLines;
		}
		// Split into 3 parts
		Iterator<String> it = Splitter.fixedLength(16).split(line).iterator();
		newLines.add(it.next());
		if (line.length() > 32) {
			// Above 32 characters, the next two 16-character chunks form the entry part. If that
			// part fits getLineLength() - 8, the suffix is left empty. A 40-character line on 1.8
			// or later gives its first 16 characters as prefix, an empty suffix and its last 24 as
			// entry.
			String newLine = it.next() + it.next(); // Take the next 32 characters
			if (newLine.length() <= getLineLength() - 8) {
				newLines.add("");
				newLines.add(newLine);
			} else {
				// Check if we need to cut in the middle
				String fullLine = newLine.substring(getLineLength() - 8 - 1)
						+ (it.hasNext() ? it.next() : "");
				char currentChar = newLine.charAt(getLineLength() - 8 - 1);
				char nextChar = fullLine.charAt(0);
				// A colour marker sitting at the cut moves along with its code character, so a
				// code is never split across two parts.
				if ((currentChar == '&' || currentChar == '§')
						&& ChatColor.getByChar(nextChar) != null) {
					newLine = newLine.substring(0, getLineLength() - 8 - 1);
					fullLine = currentChar + fullLine;
				}
				// The suffix repeats the colours active at the end of the preceding part, unless
				// it already starts with its own '&' code.
				String lastColors = ChatColors.getLastColors(newLine);
				String suffix = lastColors
						+ fullLine;
				if (nextChar == '&'
						&& (suffix.length() > 1 && ChatColor.getByChar(suffix
								.charAt(1)) != null)) {
					suffix = fullLine;
				}
				if (suffix.length() > 16) {
					suffix = suffix.substring(0, 15);
				}
				newLines.add(suffix);
				newLines.add(newLine);
			}

		} else if (line.length() > 16) {
			String suffix = it.next();
			char currentChar = newLines.get(0).charAt(15);
			char nextChar = suffix.charAt(0);
			if ((currentChar == '&' || currentChar == '§')
					&& ChatColor.getByChar(nextChar) != null) {
				newLines.set(0, newLines.get(0).substring(0, 15));
				suffix = currentChar + suffix;
			}
			String lastColors = ChatColors.getLastColors(newLines.get(0));
			String plainSuffix = suffix;
			suffix = lastColors + suffix;
			if (nextChar == '&' && suffix.length() > 1
					&& ChatColor.getByChar(suffix.charAt(1)) != null) {
				suffix = plainSuffix;
			}
			if (suffix.length() > 16)
				suffix = suffix.substring(0, 15);
			newLines.add(suffix);
		}
		return newLines;
	}

	/**
	 * Team names are "MVdWFB" + sessionId + player id + "_" + line index. A player without an id is
	 * assigned one here, along with a colour key.
	 */
	private static String createTeamName(Player p, int num) {
		if (playerIds.containsKey(p.getName())) {
			// Same name
			return "MVdWFB" + sessionId + (playerIds.get(p.getName()))
					+ "_" + (num);
		}
		// New name
		Collection<Integer> ids = playerIds.values();
		List<Integer> listIds = new ArrayList<Integer>(ids);
		Collections.sort(listIds);
		// A new id is the highest existing id plus one, or 1 when there are none. With ids 1 and 3
		// in use the next id is 4, so a freed id below the maximum is not handed out again.
		int id = ids.size() == 0 ? 0 : listIds.get(listIds.size() - 1);
		playerIds.put(p.getName(), id + 1);
		ensureColorKey(id + 1);
		return "MVdWFB" + sessionId + (id + 1) + "_" + (num);
	}

	/**
	 * Has to run before drawing, because it is the only caller of initColorCodes. makeEntry gives
	 * null for a line index that has no code.
	 */
	public static void resetAll() {
		initColorCodes();
		for (Player p : ServerVersion.getOnlinePlayerList()) {
			releasePlayerId(p);
			clearSidebar(p);
		}
	}

	public static void releasePlayerId(Player p) {
		try {
			if (playerIds.containsKey(p.getName())) {
				int id = playerIds.get(p.getName());
				playerIds.remove(p.getName());
				// Dropping the colour key lets colorKeyFor give that key to a later id.
				idColors.remove(id);
			}
		} catch (Exception ex) {
			ConsoleLogger.error(ex);
		}
	}

	// Entry = color key of the player id + color code of the line
	private String makeEntry(int id, int line) {
		// Falls back to colorKeyFor, which creates and stores a key for an id that has none.
		String s = idColors.containsKey(id) ? idColors.get(id) : colorKeyFor(id);
		if (colorCodes.containsKey(line)) {
			s += colorCodes.get(line);
		} else {
			s = null;
		}
		return s;
	}

	private static void ensureColorKey(int id) {
		colorKeyFor(id);
	}

	private static String colorKeyFor(int id) {
		String s = "";
		if (idColors.containsKey(id)) {
			return idColors.get(id);
		} else {
			// Tries each triple of the first 16 ChatColor constants, 4096 triples in all, and
			// keeps the first triple no other id uses. If every triple is taken, the last one
			// tried is returned without being stored.
			for (int i = 0; i < 16; i++) {
				for (int j = 0; j < 16; j++) {
					for (int k = 0; k < 16; k++) {
						s = ChatColor.values()[i] + ""
								+ ChatColor.values()[j] + ""
								+ ChatColor.values()[k];
						if (!idColors.containsValue(s)) {
							idColors.put(id, s);
							return s;
						}
					}
				}
			}
		}
		return s;
	}

	private static void initColorCodes() {
		// Line indices 0 to 14 each get a distinct code. Combined with a player's key, this gives
		// each of that player's lines a distinct entry.
		colorCodes.clear();
		colorCodes.put(0, "§r");
		colorCodes.put(1, "§0");
		colorCodes.put(2, "§1");
		colorCodes.put(3, "§2");
		colorCodes.put(4, "§3");
		colorCodes.put(5, "§4");
		colorCodes.put(6, "§5");
		colorCodes.put(7, "§6");
		colorCodes.put(8, "§7");
		colorCodes.put(9, "§8");
		colorCodes.put(10, "§9");
		colorCodes.put(11, "§a");
		colorCodes.put(12, "§b");
		colorCodes.put(13, "§c");
		colorCodes.put(14, "§d");

	}

	/**
	 * Assign a team id to a player
	 */
	public static void registerPlayer(Player p) {
		try {
			// Uses the same id rule as createTeamName. A player who is already registered keeps
			// their id.
			if (!playerIds.containsKey(p.getName())) {
				Collection<Integer> ids = playerIds.values();
				List<Integer> listIds = new ArrayList<Integer>(ids);
				Collections.sort(listIds);
				int id = ids.size() == 0 ? 0 : listIds.get(listIds.size() - 1);

				playerIds.put(p.getName(), id + 1);
				ensureColorKey(id + 1);
			}
		} catch (Exception ex) {
			ConsoleLogger.warning(ex);
		}
	}
}
