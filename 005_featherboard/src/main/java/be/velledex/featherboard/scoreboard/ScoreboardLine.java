package be.velledex.featherboard.scoreboard;

import be.velledex.featherboardcore.utils.NumberUtils;

public class ScoreboardLine {
	/**
	 * Line to send
	 */
	private String lineToSend = "";
	private int score = -1;
	private boolean visible = true;
	/**
	 * This is the unparsed line with placeholders and absolute values
	 */
	private String rawLine = "";

	/**
	 * Create a new Scoreboard line instance
	 * 
	 * @param line
	 *            Line to send
	 */
	public ScoreboardLine(String line, int defaultScore) {
		setScore(defaultScore);
		setRawLine(line);
		String scoreText = "";
		if (!line.startsWith("|")) {
			// No score defined
			lineToSend = line;
		} else {
			// For "|3|a|b", split gives ["", "3", "a", "b"]. The last piece is never read as an
			// option, so some text always remains.
			String[] metaData = line.split("\\|");
			String tagPrefix = "|"; // Start with first part
			// Parsing stops at the first segment that is neither an option nor an integer; that
			// segment and the rest become the text. In the example, "3" sets the score and "a"
			// breaks the loop, leaving tagPrefix as "|3|" and lineToSend as "a|b".
			for (int i = 1; i < metaData.length - 1; i++) {
				String part = metaData[i];
				if (part.startsWith("score:")) {
					scoreText = part.substring("score:".length());
					if (NumberUtils.isInteger(scoreText)) {
						setScore(Integer.parseInt(scoreText));
					} else {
						// A non-integer score: value also stops parsing and stays in the text.
						break;
					}
				} else if (part.startsWith("hide")) {
					// Any segment starting with hide hides the line.
					setVisible(false);
				} else if (part.startsWith("visible:")) {
					// Anything but "true", in any case, hides the line.
					setVisible(Boolean.valueOf(part.substring("visible:"
							.length())));
				} else {
					if (NumberUtils.isInteger(part)) {
						setScore(Integer.parseInt(part));
					} else {
						break;
					}
				}
				tagPrefix += part + "|";
			}

			lineToSend = line.substring(tagPrefix.length());
		}
	}

	/**
	 * @return the lineToSend
	 */
	public String getLineToSend() {
		return lineToSend;
	}

	/**
	 * @param lineToSend
	 *            the lineToSend to set
	 */
	public void setLineToSend(String lineToSend) {
		this.lineToSend = lineToSend;
	}

	/**
	 * @return the visible
	 */
	public boolean isVisible() {
		return visible;
	}

	/**
	 * @param visible
	 *            the visible to set
	 */
	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * @return the score
	 */
	public int getScore() {
		return score;
	}

	/**
	 * @param score
	 *            the score to set
	 */
	public void setScore(int score) {
		this.score = score;
	}

	/**
	 * @return the rawLine
	 */
	public String getRawLine() {
		return rawLine;
	}

	/**
	 * @param rawLine
	 *            the rawLine to set
	 */
	public void setRawLine(String rawLine) {
		this.rawLine = rawLine;
	}
}
