/*
 * Keeps an ordered set of sidebar lines and writes them to a player's scoreboard as scores of one
 * objective named "mvdwsidebar", with one entry per line. Lines are stored raw and colourised only
 * while drawing. Showing and refreshing both redraw in place, replacing only the entries whose
 * text changed.
 */
package be.velledex.featherboardcore.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;

import be.velledex.featherboardcore.verify.ChatColors;
import be.velledex.featherboardcore.licensing.ServerVersion;

public class SimpleSidebar implements Sidebar {
	private String title = "";
	private LinkedHashMap<String, Integer> lines = new LinkedHashMap<String, Integer>();

	/**
	 * Worked out on the first getLineLength call and reused after that.
	 */
	private static int cachedLength = -1;

	public static int getLineLength() {
		if (cachedLength != -1)
			return cachedLength;

		// Version 1.8 gives 32 and version 1.7 gives 16.
		if (ServerVersion.getMajorVersion() >= 1
				&& ServerVersion.getMinorVersion() >= 8)
			cachedLength = 32;
		else
			cachedLength = 16;
		return cachedLength;
	}

	/**
	 * Constructor
	 */
	public SimpleSidebar() {
	}

	/**
	 * Get the sidebar's title
	 * 
	 * @return Sidebar title
	 */
	public String getTitle() {
		return this.title;
	}

	/**
	 * Sets the SideBar title
	 * 
	 * @param title
	 *            Sidebar title (Max 32 characters)
	 */
	@Override
	public void setTitle(String title) {
		// A 40-character title keeps only its first 31 characters.
		if (title.length() > 32)
			title = title.substring(0, 31);
		this.title = title;
	}

	/**
	 * Add a line to the sidebar
	 * 
	 * @param text
	 *            Line text
	 */
	@Override
	public void addLine(String text) {
		if (text.length() > getLineLength())
			text = text.substring(0, getLineLength() - 1);
		// Lines are map keys, so a repeated line is made distinct by appending "&f". A repeat
		// already longer than the limit minus two is dropped. The stored -1 is never read when
		// drawing.
		if (lines.containsKey(text)) {
			if (text.length() > getLineLength() - 2)
				return;
			text += "&f";
			addLine(text);
		}
		lines.put(text, -1);
	}

	/**
	 * Add a line to the sidebar
	 * 
	 * @param text
	 *            Line text
	 */
	@Override
	public void addLine(String text, int score) {
		if (text.length() > getLineLength())
			text = text.substring(0, getLineLength() - 1);
		// Same handling as the one-argument form. The given score is stored, but drawSidebar
		// orders lines by position alone.
		if (lines.containsKey(text)) {
			if (text.length() > getLineLength() - 2)
				return;
			text += "&f";
			addLine(text);
		}
		lines.put(text, score);
	}

	@Override
	public void showSidebar(Player player, int index) {
		drawSidebar(player, player.getScoreboard(), index);
	}

	public void drawSidebar(Player p, Scoreboard board, int index) {
		try {
			Objective obj = board.getObjective("mvdwsidebar");
			if (obj == null) {
				obj = board.registerNewObjective("mvdwsidebar",
						"mvdwsidebar");
				obj.setDisplaySlot(DisplaySlot.SIDEBAR);
			}
			if (!obj.getDisplayName().equals(ChatColors.colorize(getTitle()))) {
				obj.setDisplayName(ChatColors.colorize(getTitle()));
			}
			// Collect scores
			// loop through lines and fill scoreboard.
			Map<Integer, String> scores = new LinkedHashMap<Integer, String>();
			// Maps each current score on this objective to its entry, so the loop below can tell
			// which slots already hold the right text.
			for (String entry : board.getEntries()) {
				scores.put(obj.getScore(entry).getScore(), entry);
			}
			for (int i = 0; i < lines.size(); i++) {
				String line = lines.keySet().toArray(
						new String[lines.size()])[i];
				// Line i gets score size - i. With 3 lines the first scores 3 and the last scores
				// 1, so the first line sits on top. If that score is held by other text, the old
				// entry is reset and the new text takes the score. If no entry holds it, the line
				// is scored directly.
				if (scores.containsKey(lines.size() - i)) {
					if (!scores.get(lines.size() - i).equals(
							ChatColors.colorize(line))) {
						Score score = obj.getScore(line == null ? null
								: ChatColors.colorize(line));
						board.resetScores(scores.get(lines.size() - i));
						score.setScore(lines.size() - i);
					}
				} else
					obj.getScore(line == null ? null : ChatColors.colorize(line))
							.setScore(lines.size() - i);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void refreshSidebar(Player player, int index) {
		drawSidebar(player, player.getScoreboard(), index);
	}

	@Override
	public void addLongLine(String text, int score) {
		addLine(text, score);
	}

	@Override
	public void addLongLine(String text) {
		addLine(text);
	}

}
