/*
 * Parses a line that starts with "|" into leading tags and the text to send. A tag can set the
 * score ("5" or "score:5"), hide the line, force it static, or set visible:true or false. Parsing
 * stops at the first segment that is not a tag, and everything from there on is sent as text. A
 * line without a leading "|" is sent unchanged.
 */
package be.velledex.featherboard.scoreboard;

import be.velledex.featherboardcore.util.NumberUtil;

/**
 * Scoreboard lines
 */
public class ScoreboardLine {
	private String lineToSend = "";
	private int score = -1;
	private boolean visible = true;
	private boolean forceStatic = false;
	private String rawLine = "";

	/**
	 * The given score stays unless a tag replaces it; ScoreboardGroup always passes -1.
	 */
	public ScoreboardLine(String line, int score) {
		setScore(score);
		setRawLine(line);
		if (!line.startsWith("|")) {
			this.lineToSend = line;
		} else {
			String tagPrefix = "|";
			String[] metaData = line.split("\\|", -1);
			// The last split segment is always treated as text, never a tag. Trailing empty
			// strings are kept, so "|5|" sets score 5 and sends "".
			for (int i = 1; i < metaData.length - 1; i++) {
				String metaTag = metaData[i];
				boolean handled = false;
				// Tags are matched by prefix, so "hidden" counts as hide and "statics" as static,
				// while "score:abc" is left unhandled and ends parsing.
				if (metaTag.startsWith("score:")) {
					String scoreText = metaTag.substring("score:".length());
					if (NumberUtil.isInteger(scoreText)) {
						setScore(Integer.parseInt(scoreText));
						handled = true;
					}
				} else if (metaTag.startsWith("hide")) {
					setVisible(false);
					handled = true;
				} else if (metaTag.startsWith("static")) {
					setForceStatic(true);
					handled = true;
				} else if (metaTag.startsWith("visible:")) {
					// Boolean.valueOf yields true only for "true" in any case, so "visible:yes"
					// hides the line.
					setVisible(Boolean.valueOf(metaTag.substring("visible:".length())));
					handled = true;
				} else if (NumberUtil.isInteger(metaTag)) {
					setScore(Integer.parseInt(metaTag));
					handled = true;
				}
				// An unknown segment ends parsing: "|5|abc|hide|x" takes score 5, stops at "abc"
				// and sends "abc|hide|x".
				if (handled) {
					tagPrefix += metaTag + "|";
				} else {
					break;
				}
			}
			// tagPrefix rebuilds the consumed text exactly, so its length is where the text
			// starts: for "|hide|Hi" the prefix is "|hide|" and "Hi" is sent.
			this.lineToSend = line.substring(tagPrefix.length());
		}
	}

	public String getLineToSend() {
		return lineToSend;
	}

	public void setLineToSend(String lineToSend) {
		this.lineToSend = lineToSend;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public String getRawLine() {
		return rawLine;
	}

	public void setRawLine(String rawLine) {
		this.rawLine = rawLine;
	}

	public boolean isForceStatic() {
		return forceStatic;
	}

	public void setForceStatic(boolean forceStatic) {
		this.forceStatic = forceStatic;
	}

}
