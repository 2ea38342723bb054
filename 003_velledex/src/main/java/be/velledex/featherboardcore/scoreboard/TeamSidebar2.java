package be.velledex.featherboardcore.scoreboard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang.math.RandomUtils;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

import be.velledex.featherboardcore.logging.ErrorLogger;
import be.velledex.featherboardcore.update.OnlinePlayers;
import be.velledex.featherboardcore.utils.chat.ChatFormatter;

/**
 * Team based sidebar implementation
 */
public class TeamSidebar2 implements ScoreboardBackend {

	/**
	 * Title of the sidebar
	 */
	private String title = "";
	/**
	 * Lines of the sidebar
	 */
	private LinkedHashMap<String, Integer> lines = new LinkedHashMap<String, Integer>();
	/**
	 * Lines whose score is not set
	 */
	private Set<String> noScoreLines = new HashSet<String>();
	/**
	 * Player ID's
	 */
	private static Map<String, Integer> playerIds = new ConcurrentHashMap<String, Integer>();
	/**
	 * Player colors
	 */
	private static Map<Integer, String> playerColors = new ConcurrentHashMap<Integer, String>();
	/**
	 * Random seed used in objective and team names
	 */
	private static int boardSeed = RandomUtils.nextInt(1000);

	/**
	 * Get the title of the sidebar
	 * 
	 * @return Title
	 */
	public String getTitle() {
		return title;
	}

	/* 
	 * (non-Javadoc)
	 * @see ScoreboardBackend#setTitle(java.lang.String)
	 */
	@Override
	public void setTitle(String title) {
		// Titles over 32 characters are cut to their first 31, and colour codes are translated
		// only after the cut.
		if (title.length() > 32) {
			title = title.substring(0, 31);
		}
		this.title = ChatFormatter.colorize(title);
	}

	/* 
	 * (non-Javadoc)
	 * @see ScoreboardBackend#addUnscoredLine(java.lang.String)
	 */
	@Override
	public void addUnscoredLine(String line) {
		// A score of -1 marks the line as unscored. build then gives it a position from its place
		// in the list.
		setLine(line, -1);
	}

	/* 
	 * (non-Javadoc)
	 * @see ScoreboardBackend#addPlainLine(java.lang.String)
	 */
	@Override
	public void addPlainLine(String line) {
		addLine(line, -1);
	}

	/* 
	 * (non-Javadoc)
	 * @see ScoreboardBackend#addLine(java.lang.String, int)
	 */
	@Override
	public void addLine(String line, int score) {
		if (line.length() == 0) {
			line = " ";
		}
		// Keys from addLine may be longer than those from setLine, which caps them at 32.
		String uniqueLine = uniqueKey(ChatFormatter.colorize(line),
				32 + ScoreboardText.getLineLength() - 8);
		lines.put(uniqueLine, score);
	}

	/**
	 * Get a unique key to enter a new line
	 * 
	 * @param line
	 *            Line
	 * @param maxLength
	 *            Maximum length
	 * @return Unique key
	 */
	private String uniqueKey(String line, int maxLength) {
		// The cut happens before the suffix is added. A key over maxLength is shortened to
		// maxLength - 1 characters.
		if (line.length() > maxLength) {
			line = line.substring(0, maxLength - 1);
		}
		String originalLine = line;
		// Duplicate text gets one colour code appended so it becomes a distinct map key. Each try
		// appends to the original text (cut so the code fits), so codes never stack, and there are
		// at most 15 tries.
		for (int i = 0; i < 15; i++) {
			if (lines.containsKey(line)) {
				line = originalLine.substring(0, Math.min(originalLine.length(), maxLength - 3))
						+ ScoreboardText.getColorCode(i);
			} else {
				break;
			}
		}
		return line;
	}
	/* 
	 * (non-Javadoc)
	 * @see ScoreboardBackend#setLine(java.lang.String, int)
	 */
	@Override
	public void setLine(String line, int score) {
		if (line.length() == 0) {
			line = " ";
		}
		String uniqueLine = uniqueKey(ChatFormatter.colorize(line), 32);
		lines.put(uniqueLine, score);
	}

	/* 
	 * (non-Javadoc)
	 * @see ScoreboardBackend#setLineDeferred(java.lang.String, int, boolean)
	 */
	@Override
	public void setLineDeferred(String line, int score, boolean defer) {
		if (line.length() == 0) {
			line = " ";
		}
		String uniqueLine = uniqueKey(ChatFormatter.colorize(line), 32);
		lines.put(uniqueLine, score);
		// Deferred lines get no score in build and have their scores reset in update.
		if (defer) {
			noScoreLines.add(uniqueLine);
		}
	}

	/* 
	 * (non-Javadoc)
	 * @see ScoreboardBackend#updateSidebar(org.bukkit.entity.Player, int)
	 */
	@Override
	public void updateSidebar(Player player, int index) {
		Scoreboard scoreBoard = player.getScoreboard();
		Objective objective = scoreBoard.getObjective(DisplaySlot.SIDEBAR);
		// Only this index's own objective is kept in the sidebar. Teams are matched on the prefix
		// plus the seed, so teams for every index are removed.
		if ((objective != null)
				&& (!objective.getName().equals("PlgFB" + boardSeed + index))) {
			// Another objective is shown: remove our teams and clear the slot
			for (Team t : scoreBoard.getTeams()) {
				if (t.getName().startsWith("PlgFB" + boardSeed)) {
					t.unregister();
				}
			}
			scoreBoard.clearSlot(DisplaySlot.SIDEBAR);
		}
		// update only changes teams that already exist. Lines whose teams were just removed
		// reappear only after build runs through refreshSidebar.
		update(player, scoreBoard, index);
	}

	/**
	 * Build sidebar, registering missing objective and teams
	 * 
	 * @param player
	 *            Player
	 * @param scoreBoard
	 *            Scoreboard
	 * @param index
	 *            Index
	 */
	public void build(Player player, Scoreboard scoreBoard, int index) {
		try {
			Objective objective = scoreBoard.getObjective("PlgFB" + boardSeed
					+ index);
			if (objective == null) {
				objective = scoreBoard.registerNewObjective("PlgFB"
						+ boardSeed + index, "PlgFB" + boardSeed + index);
				objective.setDisplaySlot(DisplaySlot.SIDEBAR);
			}
			if (objective.getDisplaySlot() != DisplaySlot.SIDEBAR) {
				objective.setDisplaySlot(DisplaySlot.SIDEBAR);
			}

			objective.setDisplayName(getTitle());

			// Keys are taken in insertion order. Teams are named by position i, so a team belongs
			// to a line slot, not to the line's text.
			String[] keys = lines.keySet().toArray(new String[lines.size()]);
			for (int i = 0; i < lines.size(); i++) {
				try {
					String line = keys[i];
					int lineScore = lines.get(line);
					// teamName allocates the player's ID when it is missing, so the playerIds
					// lookups below have a value.
					Team t = scoreBoard.getTeam(teamName(player, i));
					if (t != null) {
						// Line exists
						List<String> lineParts = ScoreboardText
								.splitLines(line);
						if (lineParts.size() > 0) {
							t.setPrefix(lineParts.get(0));
							if (lineParts.size() > 1) {
								t.setSuffix(lineParts.get(1));
							} else {
								t.setSuffix("");
							}
						}
						// Unscored lines on existing teams keep the position they were given when
						// created.
						if (lineScore != -1) {
							String lineBefore = "";
							if (lineParts.size() > 2) {
								lineBefore = lineParts.get(2);
							}
							Score scoreObj = objective.getScore(lineBefore
									+ entryName(playerIds.get(player.getName()), i));
							if (scoreObj.getScore() != lineScore) {
								if (!noScoreLines.contains(line)) {
									scoreObj.setScore(lineScore);
								}
							}
						}
					} else {
						List<String> lineParts = ScoreboardText
								.splitLines(line);
						// Need to register a new one
						t = createTeam(player, scoreBoard, lineParts, i);
						String lineBefore = "";
						if (lineParts.size() > 2) {
							lineBefore = lineParts.get(2);
						}
						String entryName = lineBefore + entryName(playerIds.get(player.getName()), i);
						t.addEntry(entryName);
						Score scoreObj = objective.getScore(entryName);
						if (!noScoreLines.contains(line)) {
							// Unscored lines count down from the list size. For example, 4 lines
							// get scores 4, 3, 2, 1, so the first line is on top.
							scoreObj.setScore((lineScore == -1) ? (lines.size() - i)
									: lineScore);
						}
					}
				} catch (Exception ex) {
					// A failing line is logged and the remaining lines are still built.
					ErrorLogger.error(ex);
				}
			}
		} catch (Exception ex) {
			ErrorLogger.error(ex);
		}
	}

	/**
	 * Update existing sidebar
	 * 
	 * @param player
	 *            Player
	 * @param scoreBoard
	 *            Scoreboard
	 * @param index
	 *            Index
	 */
	public void update(Player player, Scoreboard scoreBoard, int index) {
		try {
			Objective objective = scoreBoard.getObjective("PlgFB" + boardSeed
					+ index);
			// Nothing is created here; a missing objective is left for build.
			if (objective == null) {
				return;
			}
			if (!objective.getDisplayName().equals(getTitle())) {
				objective.setDisplayName(getTitle());
			}

			String[] keys = lines.keySet().toArray(new String[lines.size()]);
			for (int i = 0; i < lines.size(); i++) {
				String line = keys[i];
				int lineScore = lines.get(line);
				Team t = scoreBoard.getTeam(teamName(player, i));
				if (t != null) {
					// Line exists
					List<String> lineParts = ScoreboardText.splitLines(line);
					if (lineParts.size() > 0) {
						if (!t.getPrefix().equals(lineParts.get(0))) {
							t.setPrefix(lineParts.get(0));
						}
						if (lineParts.size() > 1) {
							if (!t.getSuffix().equals(lineParts.get(1))) {
								t.setSuffix(lineParts.get(1));
							}
						} else {
							if (!t.getSuffix().equals("")) {
								t.setSuffix("");
							}
						}
					}
					String lineBefore = "";
					if (lineParts.size() > 2) {
						lineBefore = lineParts.get(2);
					}
					String entryName = lineBefore + entryName(playerIds.get(player.getName()), i);
					// resetScores removes the entry from every objective on this board, which
					// hides a deferred line.
					if (noScoreLines.contains(line)) {
						scoreBoard.resetScores(entryName);
					} else if (lineScore != -1) {
						Score scoreObj = objective.getScore(entryName);
						if (scoreObj.getScore() != lineScore) {
							if (!noScoreLines.contains(line)) {
								scoreObj.setScore(lineScore);
							}
						}
					}
				}
			}
		} catch (Exception ex) {
			ErrorLogger.error(ex);
		}
	}

	/**
	 * Clear scoreboard
	 * 
	 * @param player
	 *            Player
	 */
	public static void clearBoard(Player player) {
		try {
			Scoreboard scoreBoard = player.getScoreboard();
			for (Objective o : scoreBoard.getObjectives()) {
				// The match ignores case and the seed, so objectives and teams from any earlier
				// seed are removed too.
				if (o.getName().toLowerCase().startsWith("plgfb")) {
					o.unregister();
				}
			}
			for (Team t : scoreBoard.getTeams()) {
				if (t.getName().toLowerCase().startsWith("plgfb")) {
					t.unregister();
				}
			}
		} catch (Exception ex) {
			ErrorLogger.error(ex);
		}

	}

	/* 
	 * (non-Javadoc)
	 * @see ScoreboardBackend#refreshSidebar(org.bukkit.entity.Player, int)
	 */
	@Override
	public void refreshSidebar(Player player, int index) {
		build(player, player.getScoreboard(), index);
	}

	/**
	 * Create new team
	 * 
	 * @param player
	 *            Player
	 * @param board
	 *            Scoreboard
	 * @param parts
	 *            Parts
	 * @param lineIndex
	 *            Line index
	 * @return Team
	 */
	private static Team createTeam(Player player, Scoreboard board,
			List<String> parts, int lineIndex) {
		Team team = board.registerNewTeam(teamName(player, lineIndex));
		if (parts.size() > 0) {
			team.setPrefix(parts.get(0));
			if (parts.size() > 1) {
				team.setSuffix(parts.get(1));
			} else {
				team.setSuffix("");
			}
		}
		return team;
	}

	/**
	 * Get team name, allocating a player ID if needed
	 * 
	 * @param player
	 *            Player
	 * @param lineIndex
	 *            Line index
	 * @return Team name
	 */
	private static String teamName(Player player, int lineIndex) {
		// Team name is the prefix, the seed, the player ID, "_" and the line index.
		if (playerIds.containsKey(player.getName())) {
			return "PlgFB" + boardSeed + playerIds.get(player.getName())
					+ "_" + lineIndex;
		} else {
			List<Integer> intValues = new ArrayList<Integer>(playerIds.values());
			Collections.sort(intValues);

			int last = 0;
			// An empty map gives the first player ID 1.
			if (intValues.size() != 0) {
				last = intValues.get(intValues.size() - 1);
			}
			playerIds.put(player.getName(), last + 1);

			// The colour is reserved together with the ID, so entryName finds it already stored.
			reserveColorCode(last + 1);
			return "PlgFB" + boardSeed + (last + 1) + "_" + lineIndex;
		}
	}

	/**
	 * Release IDs and clear the boards of all online players
	 */
	public static void refreshAll() {
		// After this, the next build gives each player a new ID and colour and registers fresh
		// teams.
		for (Player pl : OnlinePlayers.getOnlinePlayers()) {
			releaseIds(pl);
			clearBoard(pl);
		}
	}

	/**
	 * Release the ID of a player
	 * 
	 * @param player
	 *            Player
	 */
	public static void releaseIds(Player player) {
		try {
			if (playerIds.containsKey(player.getName())) {
				int id = playerIds.get(player.getName());
				playerIds.remove(player.getName());
				// The colour is freed together with the ID so colorCodeFor can give it to another
				// ID.
				playerColors.remove(id);
			}
		} catch (Exception ex) {
			ErrorLogger.error(ex);
		}
	}

	/**
	 * Get entry name
	 * 
	 * @param id
	 *            Player ID
	 * @param entry
	 *            Entry index
	 * @return Entry name
	 */
	private String entryName(int id, int entry) {
		// The entry is made only of colour codes: three for the player, one for the line. The
		// visible text comes from the team prefix and suffix.
		String chatColor = "";
		if (playerColors.containsKey(id)) {
			chatColor = playerColors.get(id);
		} else {
			chatColor = colorCodeFor(id);
		}
		return chatColor + ScoreboardText.getColorCode(entry);
	}

	/**
	 * Mark color code as allocated
	 * 
	 * @param id
	 *            Player ID
	 */
	private static void reserveColorCode(int id) {
		colorCodeFor(id);
	}

	/**
	 * Get the color code of an ID, allocating the first available one
	 * 
	 * @param id
	 *            Player ID
	 * @return Color code
	 */
	private static String colorCodeFor(int id) {
		String line = "";
		if (playerColors.containsKey(id)) {
			return playerColors.get(id);
		}
		// This tries 16 × 16 × 16 = 4096 three-code combinations and takes the first one no ID
		// holds yet. If all are taken, the last combination is returned and not stored.
		for (int i = 0; i < 16; i++) {
			for (int j = 0; j < 16; j++) {
				for (int k = 0; k < 16; k++) {
					line = ChatColor.values()[i] + "" + ChatColor.values()[j]
							+ "" + ChatColor.values()[k];
					if (!playerColors.containsValue(line)) {
						playerColors.put(id, line);
						return line;
					}
				}
			}
		}

		return line;
	}

	/**
	 * Allocate unique ID for player.
	 * 
	 * @param player
	 *            Player
	 */
	public static void allocateId(Player player) {
		try {
			// This uses the same allocation as teamName, so an ID made here is reused there.
			if (!playerIds.containsKey(player.getName())) {
				List<Integer> intValues = new ArrayList<Integer>(playerIds.values());
				Collections.sort(intValues);

				int last = 0;
				if (intValues.size() != 0) {
					last = intValues.get(intValues.size() - 1);
				}
				playerIds.put(player.getName(), last + 1);
				reserveColorCode(last + 1);
			}
		} catch (Exception ex) {
			ErrorLogger.warning(ex);
		}
	}

}
