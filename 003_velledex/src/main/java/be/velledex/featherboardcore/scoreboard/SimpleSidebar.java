/*
 * Keeps a title and an ordered map of line text to score, and draws them on the viewer's
 * scoreboard under one sidebar objective named "plgsidebar". The add and set methods only fill the
 * map, trimming long text and suffixing duplicates. build, reached through updateSidebar or
 * refreshSidebar, then places each line by its position rather than its stored score, and resets
 * board entries that no longer match any line.
 */
package be.velledex.featherboardcore.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;

import be.velledex.featherboardcore.utils.text.TextFormatter;

/**
 * Simple scoreboard implementation
 */
public class SimpleSidebar implements ScoreboardBackend {

	/**
	 * Title of the sidebar
	 */
	private String title = "";
	/**
	 * Lines of the sidebar
	 */
	private LinkedHashMap<String, Integer> lines = new LinkedHashMap<String, Integer>();

	/**
	 * Get the title of the sidebar
	 * 
	 * @return Title
	 */
	public String getTitle() {
		return title;
	}

	/* (non-Javadoc)
	 * @see ScoreboardBackend#setTitle(java.lang.String)
	 */
	@Override
	public void setTitle(String title) {
		// A title over 32 characters is cut to its first 31, so a 40-character title keeps 31.
		if (title.length() > 32) {
			title = title.substring(0, 31);
		}
		this.title = title;
	}

	/* (non-Javadoc)
	 * @see ScoreboardBackend#addUnscoredLine(java.lang.String)
	 */
	@Override
	public void addUnscoredLine(String line) {
		// Text over the line length is cut to one character less than that length.
		if (line.length() > ScoreboardText.getLineLength()) {
			line = line.substring(0, ScoreboardText.getLineLength() - 1);
		}
		// A duplicate gets "&f" appended and is retried, which can repeat as "&f&f" and so on;
		// once the text is within two characters of the limit, the duplicate is dropped without
		// notice.
		if (lines.containsKey(line)) {
			if (line.length() <= ScoreboardText.getLineLength() - 2) {
				addUnscoredLine(line + "&f");
			}
		} else {
			// A score of -1 marks the line as unscored.
			lines.put(line, -1);
		}
	}

	/* (non-Javadoc)
	 * @see ScoreboardBackend#addPlainLine(java.lang.String)
	 */
	@Override
	public void addPlainLine(String line) {
		addUnscoredLine(line);
	}

	/**
	 * A hidden line is not drawn on a plain objective
	 */
	@Override
	public void addHiddenLine(String line, int score) {
	}

	/* (non-Javadoc)
	 * @see ScoreboardBackend#addLine(java.lang.String, int)
	 */
	@Override
	public void addLine(String line, int score) {
		setLine(line, score);
	}

	/* (non-Javadoc)
	 * @see ScoreboardBackend#setLine(java.lang.String, int)
	 */
	@Override
	public void setLine(String line, int score) {
		if (line.length() > ScoreboardText.getLineLength()) {
			line = line.substring(0, ScoreboardText.getLineLength() - 1);
		}
		if (lines.containsKey(line)) {
			if (line.length() <= ScoreboardText.getLineLength() - 2) {
				// A duplicate scored line goes in as an unscored line with the "&f" suffix, so its
				// requested score is not kept.
				addUnscoredLine(line + "&f");
			}
		} else {
			lines.put(line, score);
		}
	}

	/* (non-Javadoc)
	 * @see ScoreboardBackend#setLineDeferred(java.lang.String, int, boolean)
	 */
	@Override
	public void setLineDeferred(String line, int score, boolean defer) {
		setLine(line, score);
	}

	/* (non-Javadoc)
	 * @see ScoreboardBackend#updateSidebar(org.bukkit.entity.Player, int)
	 */
	@Override
	public void updateSidebar(Player player, int index) {
		build(player, player.getScoreboard(), index);
	}

	/**
	 * Refresh sidebar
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
			Objective objective = scoreBoard.getObjective("plgsidebar");
			if (objective == null) {
				objective = scoreBoard.registerNewObjective("plgsidebar",
						"plgsidebar");
				objective.setDisplaySlot(DisplaySlot.SIDEBAR);
			}
			if (!objective.getDisplayName().equals(TextFormatter.colorize(getTitle()))) {
				objective.setDisplayName(TextFormatter.colorize(getTitle()));
			}

			// Indexes every board entry by its score on this objective; when entries share a
			// score, only the last one seen is kept.
			Map<Integer, String> entriesByScore = new LinkedHashMap<Integer, String>();
			for (String entryName : scoreBoard.getEntries()) {
				int score = objective.getScore(entryName).getScore();
				entriesByScore.put(score, entryName);
			}

			// Line i gets score lines.size() - i, so with three lines the first shows score 3 at
			// the top and the last shows 1.
			for (int i = 0; i < lines.size(); i++) {
				String line = lines.keySet().toArray(
						new String[lines.size()])[i];

				if (entriesByScore.containsKey(lines.size() - i)) {
					// A changed line adds a new entry at that score; the old entry stays on the
					// board until the cleanup loop below resets it.
					if (!entriesByScore.get(lines.size() - i).equals(
							TextFormatter.colorize(line))) {
						Score scoreObj = objective
								.getScore(line == null ? null : TextFormatter
										.colorize(line));
						scoreObj.setScore(lines.size() - i);
					}
				} else {
					Score s = objective.getScore(line == null ? null
							: TextFormatter.colorize(line));
					s.setScore(lines.size() - i);
				}
			}
			// Old entries that are no longer a line are removed from the board.
			for (String entryName : entriesByScore.values()) {
				boolean kept = false;
				for (String line : lines.keySet()) {
					// The comparison uses the colorized text, because board entries were written
					// in that form.
					kept |= entryName.equals(TextFormatter.colorize(line));
				}
				if (!kept) {
					scoreBoard.resetScores(entryName);
				}
			}
		} catch (Exception ex) {
			// Errors are printed and swallowed, so a failure midway leaves the board partly
			// updated.
			ex.printStackTrace();
		}

	}

	/* (non-Javadoc)
	 * @see ScoreboardBackend#refreshSidebar(org.bukkit.entity.Player, int)
	 */
	@Override
	public void refreshSidebar(Player player, int index) {
		build(player, player.getScoreboard(), index);
	}

}
