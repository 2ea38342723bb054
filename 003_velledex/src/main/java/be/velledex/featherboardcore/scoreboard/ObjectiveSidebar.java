/*
 * Keeps an ordered map of line texts and shows it on one objective named "mainsidebar" in the
 * player's sidebar slot. Adding lines only edits the map, and showFor writes it out, scoring each
 * line by its position, so the values stored with the lines are not displayed. Title and lines are
 * formatted only at display time.
 */
package be.velledex.featherboardcore.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

import be.velledex.featherboardcore.utils.chat.ChatFormatter;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;

public class ObjectiveSidebar implements ScoreboardBackend {
	private String title = "";
	private LinkedHashMap<String, Integer> lines = new LinkedHashMap<>();

	public String getTitle() {
		return title;
	}

	@Override
	public void setTitle(String title) {
		// Check if title is not longer than 32 characters
		if (title.length() > 32) {
			// A title longer than 32 keeps its first 31 characters, and a title of exactly 32 is
			// kept whole.
			title = title.substring(0, 31);
		}
		this.title = title;
	}

	@Override
	public void addUnscoredLine(String line) {
		// Over-long lines are cut to one below the limit. A duplicate gets "&f" appended and is
		// retried while it still fits, and it is dropped once it no longer fits.
		if (line.length() > ScoreboardText.getLineLength()) {
			line = line.substring(0, ScoreboardText.getLineLength() - 1);
		}
		if (lines.containsKey(line)) {
			if (line.length() <= (ScoreboardText.getLineLength() - 2)) {
				addUnscoredLine(line + "&f");
			}
			return;
		}
		lines.put(line, -1);
	}

	@Override
	public void setLine(String line, int value) {
		if (line.length() > ScoreboardText.getLineLength()) {
			line = line.substring(0, ScoreboardText.getLineLength() - 1);
		}
		// A duplicate gets "&f" prefixed and is retried until the text is unused.
		if (lines.containsKey(line)) {
			setLine("&f" + line, value);
			return;
		}
		lines.put(line, value);
	}

	@Override
	public void setLineDeferred(String line, int value, boolean deferred) {
		// The deferred flag has no effect here.
		setLine(line, value);
	}

	@Override
	public void updateSidebar(Player player, int index) {
		showFor(player, player.getScoreboard(), index);
	}

	@SuppressWarnings("deprecation")
	public void showFor(Player player, Scoreboard scoreboard, int index) {
		try {
			Objective sideBar = scoreboard.getObjective("mainsidebar");
			if (sideBar == null) {
				sideBar = scoreboard.registerNewObjective("mainsidebar",
						"mainsidebar");

				sideBar.setDisplaySlot(DisplaySlot.SIDEBAR);
			}
			if (!sideBar.getDisplayName().equals(
					ChatFormatter.format(this.getTitle()))) {
				sideBar.setDisplayName(ChatFormatter.format(this.getTitle()));
			}
			// Maps each score on this objective to the entry holding it. When two entries share a
			// score, the later one wins.
			Map<Integer, String> scoreMap = new LinkedHashMap<>();
			for (String scoreEntry : scoreboard.getEntries()) {
				int scoreValue = sideBar.getScore(scoreEntry)
						.getScore();
				scoreMap.put(scoreValue, scoreEntry);
			}
			for (int i = 0; i < lines.size(); i++) {
				String line = lines.keySet().toArray(new String[lines.size()])[i];
				// Line i belongs at score size - i, so three lines get 3, 2 and 1 from top to
				// bottom. A different entry at that score is replaced by the formatted line.
				if (scoreMap.containsKey(lines.size() - i)) {
					if (!scoreMap.get(lines.size() - i).equals(
							ChatFormatter.format(line))) {
						Score score = sideBar.getScore(line == null ? null
								: ChatFormatter.format(line));
						// An old entry this pass already moved to another score stays.
						if (sideBar.getScore(scoreMap.get(lines.size() - i)).getScore() == lines.size() - i)
							scoreboard
									.resetScores(scoreMap.get(lines.size() - i));
						score.setScore(lines.size() - i);
					}
				} else {
					sideBar.getScore(line == null ? null : ChatFormatter
							.format(line)).setScore(lines.size() - i);

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void refreshSidebar(Player player, int index) {
		showFor(player, player.getScoreboard(), index);		
	}

	@Override
	public void addLine(String text, int value) {
		setLine(text, value);
	}

	@Override
	public void addPlainLine(String text) {
		addUnscoredLine(text);
	}
}
