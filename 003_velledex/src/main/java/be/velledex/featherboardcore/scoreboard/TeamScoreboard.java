/*
 * Draws the sidebar with one team per line: each line's entry name is made only of colour codes,
 * and the visible text sits in the team's prefix and suffix (16 characters each), so text changes
 * need no score changes. Player ids and four-colour prefixes live in static maps shared by all
 * instances. Team names join "MVdWFB", a random number fixed per class load, the player's id and
 * the line position. drawSidebar creates the objective and any missing teams, while
 * updateSidebarTeams only rewrites teams that already exist, so a draw has to come first.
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
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

import be.velledex.featherboardcore.logging.ErrorLogger;
import be.velledex.featherboardcore.utils.chat.ChatFormatter;
import be.velledex.featherboardcore.update.OnlinePlayers;

public class TeamScoreboard implements ScoreboardBackend {
	private String title = "";
	private LinkedHashMap<String, Integer> lines = new LinkedHashMap<String, Integer>();
	/**
	 * Player name to id, shared by all instances; a new id is the current highest plus one,
	 * starting at 1, so a freed id comes back only if it was the highest.
	 */
	private static Map<String, Integer> playerIds = new ConcurrentHashMap<String, Integer>();
	private static Map<Integer, String> idPrefixes = new ConcurrentHashMap<Integer, String>();
	/**
	 * 0 to 999, picked once per class load and part of every objective and team name.
	 */
	private static int randomId = RandomUtils.nextInt(1000);

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		// Cut before colorizing, then stored colorized so the draw methods can compare it directly
		// with the objective's display name.
		if (title.length() > 32)
			title = title.substring(0, 31);
		this.title = ChatFormatter.colorize(title);
	}

	public void addUnscoredLine(String line) {
		if (line.length() == 0)
			line = " ";
		line = ChatFormatter.colorize(line);
		line = makeUniqueKey(line, 32);
		lines.put(line, -1);
	}

	@Override
	public void setLineDeferred(String line, int score, boolean defer) {
		setLine(line, score);
	}

	/**
	 * Cuts the line to maxLength - 1 when longer, then appends color codes 0 to 14 in turn (cutting
	 * the line again so the code fits) until the key is unused. After 15 tries the last candidate is
	 * returned even if taken, and the put then overwrites.
	 */
	private String makeUniqueKey(String baseLine, int maxLength) {
		int colorIndex = 0;
		if (baseLine.length() > maxLength)
			baseLine = baseLine.substring(0, maxLength - 1);
		String line = baseLine;
		while (colorIndex < 15 && lines.containsKey(line)) {
			// With maxLength 32, a 40-character line is cut to 31; if that is taken, its first 29
			// characters plus colour code 0 are tried, then code 1, and so on, each candidate 31
			// characters long.
			line = baseLine.substring(0, Math.min(baseLine.length(), maxLength - 3)) + ScoreboardText.getColorCode(colorIndex++);
		}
		return line;
	}

	public void setLine(String line, int score) {
		if (line.equals(""))
			line = " ";
		line = ChatFormatter.colorize(line);
		line = makeUniqueKey(line, 32);
		lines.put(line, score);
	}

	public void updateSidebar(Player p, int index) {
		Scoreboard board = p.getScoreboard();
		// This also triggers when the sidebar shows this class's objective for a different index.
		// Teams named with this class load's random id go too, so updateSidebarTeams then finds
		// none and a later drawSidebar must rebuild them.
		Objective current = board.getObjective(DisplaySlot.SIDEBAR);
		if (current != null
				&& !current.getName().equals("MVdWFB" + randomId + index)) {
			// Another sidebar objective is shown: remove our teams and clear
			// the slot.
			for (Team t : board.getTeams()) {
				if (t.getName().startsWith("MVdWFB" + randomId)) {
					t.unregister();
				}
			}
			board.clearSlot(DisplaySlot.SIDEBAR);
		}
		updateSidebarTeams(p, board, index);
	}

	public void drawSidebar(Player p, Scoreboard board, int index) {
		// Any exception ends the draw silently; lines after the failing one are left as they were.
		try {
			Objective dummy = board.getObjective("MVdWFB" + randomId + index);
			if (dummy == null) {
				// The objective name is made unique with the random id and
				// the given number.
				dummy = board.registerNewObjective("MVdWFB" + randomId + index,
						"MVdWFB" + randomId + index);
				dummy.setDisplaySlot(DisplaySlot.SIDEBAR);
			}
			if (dummy.getDisplaySlot() != DisplaySlot.SIDEBAR)
				dummy.setDisplaySlot(DisplaySlot.SIDEBAR);
			if (!dummy.getDisplayName().equals(getTitle()))
				dummy.setDisplayName(getTitle());

			// Create the teams
			String line;
			OfflinePlayer identifier;
			for (int i = 0; i < lines.size(); i++) {
				line = lines.keySet().toArray(new String[lines.size()])[i];
				// Check if replacement needed
				Team t = board.getTeam(buildTeamName(p, i));
				// Existing team: only prefix and suffix change; its entry and score were set when
				// it was created, so a position keeps its slot.
				if (t != null) {
					// Change the name
					List<String> prefixSuffix = splitIntoPrefixSuffix(line);
					if (prefixSuffix.size() > 0) {
						t.setPrefix(prefixSuffix.get(0));
						if (prefixSuffix.size() > 1) {
							t.setSuffix(prefixSuffix.get(1));
						} else {
							t.setSuffix("");
						}
					}
				} else {
					// Create new team
					t = createTeam(p, board, line, i);

					// createTeam went through buildTeamName, so the player has an id here. The
					// entry is that id's prefix plus the colour code for position i, scored
					// lines.size() - i so that earlier lines sit higher.
					identifier = getEntryPlayer(
							playerIds.get(p.getName()), i);

					t.addPlayer(identifier);
					Score score = dummy.getScore(line == null ? null : identifier);
					score.setScore(lines.size() - i);
				}
			}

		} catch (Exception ex) {

		}

	}

	public void updateSidebarTeams(Player p, Scoreboard board, int index) {
		try {
			// Does nothing until drawSidebar has created the objective for this index.
			Objective dummy = board.getObjective("MVdWFB" + randomId + index);
			if (dummy == null)
				return;

			if (!dummy.getDisplayName().equals(getTitle()))
				dummy.setDisplayName(getTitle());

			// Update the teams
			String line;
			for (int i = 0; i < lines.size(); i++) {
				// A per-line try means one failing line is logged and the rest still update.
				try {
					line = lines.keySet().toArray(new String[lines.size()])[i];
					// Check if replacement needed
					Team t = board.getTeam(buildTeamName(p, i));
					if (t != null) {
						// Change the name
						List<String> prefixSuffix = splitIntoPrefixSuffix(line);
						if (prefixSuffix.size() > 0) {
							if (!t.getPrefix().equals(prefixSuffix.get(0)))
								t.setPrefix(prefixSuffix.get(0));
							if (prefixSuffix.size() > 1) {
								if (!t.getSuffix().equals(prefixSuffix.get(1)))
									t.setSuffix(prefixSuffix.get(1));
							} else {
								if (!t.getSuffix().equals(""))
									t.setSuffix("");
							}
						}
					}
				} catch (Exception ex) {
					ErrorLogger.warning(ex);
				}
			}

		} catch (Exception ex) {
			ErrorLogger.warning(ex);
		}
	}

	public void refreshSidebar(Player p, int index) {
		drawSidebar(p, p.getScoreboard(), index);
	}

	public OfflinePlayer toOfflinePlayer(String name) {
		return Bukkit.getOfflinePlayer(name);
	}

	/**
	 * Fills prefix and suffix by the same rule as splitIntoPrefixSuffix; keys are at most 31
	 * characters, so there are at most two pieces.
	 */
	private static Team createTeam(Player p, Scoreboard board, String line,
			int pos) {
		Team t = board.registerNewTeam(buildTeamName(p, pos));
		if (line.length() <= 16) {
			t.setPrefix(line);
			return t;
		}

		Iterator<String> lineSplit = Splitter.fixedLength(16).split(line)
				.iterator();
		String secondLine;
		t.setPrefix(lineSplit.next());
		if (line.length() > 16) {
			secondLine = lineSplit.next();
			char lastCharColor = t.getPrefix().charAt(15);
			char firstCharSecondLine = secondLine.charAt(0);

			if ((lastCharColor == '&' || lastCharColor == '§')
					&& ChatColor.getByChar(firstCharSecondLine) != null) {
				t.setPrefix(t.getPrefix().substring(0, 15));
				secondLine = lastCharColor + secondLine;
			}
			String lastColor = ChatFormatter.getLastColors(t.getPrefix())
					+ secondLine;

			if (lastColor.length() > 16)
				lastColor = lastColor.substring(0, 15);
			t.setSuffix(lastColor);
		}
		return t;
	}

	/**
	 * Lines up to 16 characters go whole into the prefix. Longer ones split at 16; a trailing '&'
	 * or '§' before a colour character moves to the suffix, which starts with
	 * ChatFormatter.getLastColors of the prefix and is cut to 15 when over 16. Example: 20
	 * characters with '§' 16th and 'c' 17th give a 15-character prefix and a suffix of those
	 * colours, "§c", then the final 3 characters.
	 */
	private List<String> splitIntoPrefixSuffix(String line) {
		List<String> lines = new ArrayList<String>();
		if (line.length() <= 16) {
			lines.add(line);
			return lines;
		}

		Iterator<String> lineSplit = Splitter.fixedLength(16).split(line)
				.iterator();
		String secondLine;
		lines.add(lineSplit.next());
		if (line.length() > 16) {
			secondLine = lineSplit.next();
			char lastCharColor = lines.get(0).charAt(15);
			char firstCharSecondLine = secondLine.charAt(0);

			if ((lastCharColor == '&' || lastCharColor == '§')
					&& ChatColor.getByChar(firstCharSecondLine) != null) {
				lines.set(0, lines.get(0).substring(0, 15));
				secondLine = lastCharColor + secondLine;
			}
			String lastColor = ChatFormatter.getLastColors(lines.get(0))
					+ secondLine;

			if (lastColor.length() > 16)
				lastColor = lastColor.substring(0, 15);
			lines.add(lastColor);
		}
		return lines;
	}

	/**
	 * Matches "mvdwfb" in any case, so objectives and teams of any random id are removed; errors
	 * are ignored.
	 */
	public static void clearPlayerObjectives(Player p) {
		try {
			Scoreboard board = p.getScoreboard();
			for (Objective objective : board.getObjectives()) {
				if (objective.getName().toLowerCase().startsWith("mvdwfb")) {
					objective.unregister();
				}
			}
			for (Team team : board.getTeams()) {
				if (team.getName().toLowerCase().startsWith("mvdwfb")) {
					team.unregister();
				}
			}
		} catch (Exception ex) {
			// Error unregistering
		}
	}

	/**
	 * A player without an id gets one here, as in registerPlayer. Example: with ids 1 and 4 in use
	 * and randomId 42, the new player gets id 5 and, for position 0, the team "MVdWFB425_0".
	 */
	private static String buildTeamName(Player p, int pos) {
		if (playerIds.containsKey(p.getName())) {
			return "MVdWFB" + randomId + playerIds.get(p.getName())
					+ "_" + pos;
		}

		Collection<Integer> idCol = playerIds.values();

		List<Integer> idList = new ArrayList<Integer>(idCol);
		Collections.sort(idList);
		int i = idCol.size() == 0 ? 0 : idList.get(idList.size() - 1);
		playerIds.put(p.getName(), i + 1);

		assignPrefix(i + 1);
		return "MVdWFB" + randomId + (i + 1) + "_" + pos;
	}

	/**
	 * Reset all player ids and prefixes
	 */
	public static void resetAll() {
		for (Player p : OnlinePlayers.getOnlinePlayers()) {
			unregisterPlayer(p);
			clearPlayerObjectives(p);
		}
	}

	public static void unregisterPlayer(Player p) {
		try {
			// Frees the prefix so generateIdPrefix can give it to a later player; errors are
			// ignored.
			if (playerIds.containsKey(p.getName())) {
				int id = playerIds.get(p.getName());
				playerIds.remove(p.getName());
				idPrefixes.remove(id);
			}
		} catch (Exception ex) {

		}
	}

	/**
	 * Without a stored prefix, the name is just the line's colour code.
	 */
	private OfflinePlayer getEntryPlayer(int id, int lineIndex) {
		String prefix;
		prefix = idPrefixes.containsKey(id) ? idPrefixes.get(id) : "";
		return toOfflinePlayer(prefix + ScoreboardText.getColorCode(lineIndex));
	}

	private static void assignPrefix(int id) {
		// Create a unique prefix
		generateIdPrefix(id);
	}

	/**
	 * Tries all 16^4 = 65,536 strings of four of the first 16 ChatColor constants in order and
	 * stores the first unused one; the first player gets the first constant four times, and the
	 * next differs in the last place. Each prefix is 8 characters, so with a line's 2-character
	 * code an entry name has 10. If every string is taken, the last candidate is returned without
	 * being stored.
	 */
	private static String generateIdPrefix(int id) {
		String prefix = "";
		for (int i = 0; i < 16; i++)
			for (int j = 0; j < 16; j++)
				for (int k = 0; k < 16; k++)
					for (int l = 0; l < 16; l++) {
						prefix = ChatColor.values()[i] + ""
								+ ChatColor.values()[j] + ""
								+ ChatColor.values()[k] + ""
								+ ChatColor.values()[l];
						if (!idPrefixes.containsValue(prefix)) {
							// Unused
							idPrefixes.put(id, prefix);
							return prefix;
						}
					}
		return prefix;
	}

	/**
	 * Repeated calls keep the first id; errors are logged.
	 */
	public static void registerPlayer(Player p) {
		try {
			if (!playerIds.containsKey(p.getName())) {
				// Not yet linked
				Collection<Integer> idCol = playerIds.values();

				List<Integer> idList = new ArrayList<Integer>(idCol);
				Collections.sort(idList);
				int i = idCol.size() == 0 ? 0 : idList.get(idList.size() - 1);
				playerIds.put(p.getName(), i + 1);

				assignPrefix(i + 1);
			}
		} catch (Exception ex) {
			ErrorLogger.error(ex);
		}
	}

	@Override
	public void addLine(String line, int score) {
		setLine(line, score);
	}

	@Override
	public void addPlainLine(String line) {
		addUnscoredLine(line);
	}
}
