/*
 * Keeps a sidebar title and an ordered map from line text to score, and draws them onto a
 * scoreboard objective named "mvdwsidebar" whose entries carry the line text as their names. Lines
 * are queued through setLine, addUnscoredLine or their interface aliases. These cut the text to
 * ScoreboardText.getLineLength and alter duplicates, because the text is the map key. drawSidebar
 * places lines by insertion order, the first with the highest score, and replaces a slot's entry
 * only when its text changed. updateSidebar and refreshSidebar both draw onto the player's current
 * scoreboard.
 */
package be.velledex.featherboardcore.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;

import be.velledex.featherboardcore.utils.chat.ChatFormatter;

public class ObjectiveScoreboard implements ScoreboardBackend {
	private String title = "";
	/**
	 * Insertion order is display order; the key is the line text, so equal lines must be made
	 * distinct before they go in.
	 */
	private LinkedHashMap<String, Integer> lines = new LinkedHashMap<String, Integer>();

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		// A title longer than 32 characters keeps its first 31.
		if (title.length() > 32)
			title = title.substring(0, 31);
		this.title = title;
	}

	public void addUnscoredLine(String line) {
		if (line.length() > ScoreboardText.getLineLength())
			line = line.substring(0, ScoreboardText.getLineLength() - 1);
		// A duplicate is retried with "&f" appended; once the text is within two characters of the
		// limit, it is dropped instead. With limit 16, a second "abc" is stored as "abc&f" and a
		// third as "abc&f&f".
		if (lines.containsKey(line)) {
			if (line.length() <= ScoreboardText.getLineLength() - 2)
				addUnscoredLine(line + "&f");
			return;
		}
		// -1 stands for a line added without a score.
		lines.put(line, -1);
	}

	@Override
	public void setLineDeferred(String line, int score, boolean defer) {
		setLine(line, score);
	}

	public void setLine(String line, int score) {
		if (line.length() > ScoreboardText.getLineLength())
			line = line.substring(0, ScoreboardText.getLineLength() - 1);
		// A duplicate is retried with "&f" in front, and the longer text passes the length cut
		// again, so a line at the limit loses its last characters.
		if (lines.containsKey(line)) {
			setLine("&f" + line, score);
			return;
		}
		lines.put(line, score);
	}

	public void updateSidebar(Player p, int index) {
		drawSidebar(p, p.getScoreboard(), index);
	}

	public void drawSidebar(Player player, Scoreboard board, int index) {
		try {
			// Created once per scoreboard and put in the sidebar slot; later draws reuse it.
			Objective dummy = board.getObjective("mvdwsidebar");
			if (dummy == null) {
				dummy = board.registerNewObjective("mvdwsidebar",
						"mvdwsidebar");
				dummy.setDisplaySlot(DisplaySlot.SIDEBAR);
			}

			if (!dummy.getDisplayName().equals(
					ChatFormatter.colorize(getTitle())))
				dummy.setDisplayName(ChatFormatter.colorize(getTitle()));

			// Score value to the entry holding it in this objective, so each position's current
			// text can be looked up; if two entries share a score, the later one wins.
			Map<Integer, OfflinePlayer> scores = new LinkedHashMap<Integer, OfflinePlayer>();
			for (OfflinePlayer rawScorer : board.getPlayers()) {
				Score score = dummy.getScore(rawScorer);
				scores.put(score.getScore(), rawScorer);
			}
			OfflinePlayer scorer;
			for (int i = 0; i < lines.size(); i++) {

				// The key set is copied to an array on each pass to read the i-th line; line i
				// gets score lines.size() - i, so with 3 lines they get 3, 2 and 1 from top to
				// bottom.
				String line = lines.keySet().toArray(new String[lines.size()])[i];
				// Check if replacement needed
				if (scores.containsKey(lines.size() - i)) {
					// Compares the holder's name with the colorized line, so an unchanged line
					// leaves the slot alone.
					if (!scores.get(lines.size() - i).getName().equals(
							ChatFormatter.colorize(line))) {
						Score score = dummy.getScore(line == null ? null : Bukkit.getOfflinePlayer(ChatFormatter.colorize(line)));
						scorer = scores.get(lines.size() - i);
						// The old holder's scores are reset before the new entry takes the slot,
						// unless this pass already moved it to another score.
						if (dummy.getScore(scorer).getScore() == lines.size() - i)
							board.resetScores(scorer);
						score.setScore(lines.size() - i);
					}
				} else {
					// No entry holds this score yet, so the line's entry just takes it.
					Score score = dummy.getScore(line == null ? null : Bukkit.getOfflinePlayer(ChatFormatter.colorize(line)));
					score.setScore(lines.size() - i);
				}
			}

		} catch (Exception ex) {
			// Any exception ends the draw; lines after the failing one keep their old entries.
			ex.printStackTrace();
		}

	}

	public void refreshSidebar(Player p, int index) {
		drawSidebar(p, p.getScoreboard(), index);
	}

	/**
	 * addLine and addPlainLine are interface aliases of setLine and addUnscoredLine.
	 */
	@Override
	public void addLine(String line, int score) {
		setLine(line, score);
	}

	@Override
	public void addPlainLine(String line) {
		addUnscoredLine(line);
	}
}
