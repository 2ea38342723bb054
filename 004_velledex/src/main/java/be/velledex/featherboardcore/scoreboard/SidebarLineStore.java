package be.velledex.featherboardcore.scoreboard;

import java.util.ArrayList;
import java.util.List;

/**
 * The lines of a sidebar in the order they were added; the same text may appear twice.
 */
public class SidebarLineStore {
	private List<SidebarLine> lines = new ArrayList<SidebarLine>();

	public void add(String text, int score) {
		add(text, score, false, false);
	}

	/**
	 * @param dynamic
	 *            An unscored line gets its position score on every update
	 */
	public void add(String text, int score, boolean dynamic) {
		add(text, score, dynamic, false);
	}

	public void add(String text, int score, boolean dynamic, boolean hidden) {
		lines.add(new SidebarLine(text, score, dynamic, hidden));
	}

	public int size() {
		return lines.size();
	}

	public SidebarLine get(int index) {
		return lines.get(index);
	}
}

/**
 * One sidebar line: text, score (-1 for none) and flags
 */
class SidebarLine {
	private final String text;
	private final Integer score;
	private final boolean dynamic;
	private final boolean hidden;

	SidebarLine(String text, int score, boolean dynamic, boolean hidden) {
		this.text = text;
		this.score = score;
		this.dynamic = dynamic;
		this.hidden = hidden;
	}

	public String getText() {
		return text;
	}

	public Integer getScore() {
		return score;
	}

	public boolean isDynamic() {
		return dynamic;
	}

	public boolean isHidden() {
		return hidden;
	}
}
