/*
 * Holds one line with no effect tags and renders it for a player by replacing placeholders. The
 * first render that finds no placeholders turns placeholderSafe off for good, so later renders
 * return the text unchanged and requiresRefresh reports false. hasNext is always false, so an
 * AnimationSequence moves past this part after every line.
 */
package be.velledex.featherboardcore.animation;

import be.velledex.featherboardcore.utils.ConsoleLogger;
import be.velledex.featherboardcore.animations.elements.TextElement;
import be.velledex.featherboardcore.placeholders.Placeholder;

import java.util.TreeMap;

import org.bukkit.entity.Player;

/**
 * Animation part containing plain text
 * 
 */
public class PlainTextPart implements AnimationPart, TextElement {
	private String text = "";
	private String rendered = "";
	private boolean placeholderSafe = true;

	/**
	 * Create a new text part
	 * 
	 * @param line
	 */
	public PlainTextPart(String line) {
		setText(line);
	}

	public void setText(String line) {
		text = line;
	}

	@Override
	public String nextLine(Player player) {
		rendered = new String(text);
		if (isPlaceholderSafe()) {
			// Parse placeholders
			TreeMap<String, String> placeholders = Placeholder.getPlaceholders(
					new TreeMap<String, String>(), rendered, player);
			try {
				// Replace placeholders
				for (String key : placeholders.keySet()) {
					// replaceAll reads each key as a regular expression, so a key with regex
					// characters can throw or match other text. The catch logs this and keeps
					// whatever was replaced before the failure.
					rendered = rendered.replaceAll(key, placeholders.get(key));
				}
			} catch (Exception ex) {
				ConsoleLogger
						.error("Error while replacing placeholders. Usually caused by invalid characters.");
				ex.printStackTrace();
			}
			if (placeholders.size() == 0) {
				setPlaceholderSafe(false);
			}
		}
		return rendered;
	}

	@Override
	public boolean hasNext() {
		return false;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Only the text is copied, so a clone starts with placeholder lookup switched on again.
		return new PlainTextPart(text);
	}

	public boolean isPlaceholderSafe() {
		return placeholderSafe;
	}

	@Override
	public boolean requiresRefresh() {
		return isPlaceholderSafe();
	}

	private void setPlaceholderSafe(boolean placeholderSafe) {
		this.placeholderSafe = placeholderSafe;
	}
}
