/*
 * Plays a line with effect tags as a cycle of frames built by Effect.applyEffects. Each call
 * returns the next frame with placeholders replaced. hasNext stays true until the cycle's last
 * frame is returned, which is how AnimationSequence knows to advance.
 */
package be.velledex.featherboardcore.animation.effects;

import be.velledex.featherboardcore.animation.AnimationPart;
import be.velledex.featherboardcore.placeholders.Placeholder;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.bukkit.entity.Player;

/**
 * Animations
 * 
 */
public class EffectPart implements AnimationPart {

	private String source = "";
	private List<String> parts = new ArrayList<String>();
	private int index = 0;
	private boolean started = false;
	private String rendered = "";
	private boolean placeholderSafe = true;

	/**
	 * Animations
	 * 
	 * @param line
	 */
	public EffectPart(String line) {
		setSource(line);
	}

	public void setSource(String line) {
		source = line;
	}

	@Override
	public String nextLine(Player player) {

		// Index zero starts a cycle. Once a render finds no placeholders, placeholderSafe stays
		// false, and the frames from that pass are reused in every later cycle.
		if (index == 0) {
			// Check if the parameters need to be parsed
			rendered = new String(source);
			if (isPlaceholderSafe()) {
				// Parse placeholders
				TreeMap<String, String> placeholders = Placeholder.getPlaceholders(
						new TreeMap<String, String>(), rendered, player);
				for (String key : placeholders.keySet()) {
					rendered = rendered.replaceAll(key, placeholders.get(key));
				}
				if (placeholders.size() == 0) {
					setPlaceholderSafe(false);
				}
			}
			if (isPlaceholderSafe() || parts.isEmpty()) {
				// The raw source lets a placeholder-safe effect expand unreplaced text, so the
				// replacement below can give each frame fresh values.
				parts = Effect.applyEffects(rendered, new String(source));
			}
			started = true;
		}
		if (index < parts.size()) {
			setIndex(getIndex() + 1);
			rendered = parts.get(getIndex() - 1);
			// Example: frames [Hi, empty]. The first call returns Hi at index 1. The second
			// reaches index 2 and resets index and started, so hasNext turns false.
			if (index + 1 > parts.size()) {
				index = 0;
				started = false;
			}

			if (isPlaceholderSafe()) {
				// Parse placeholders
				TreeMap<String, String> placeholders = Placeholder.getPlaceholders(
						new TreeMap<String, String>(), rendered, player);
				for (String key : placeholders.keySet()) {
					rendered = rendered.replaceAll(key, placeholders.get(key));
				}
			}
			return rendered;
		} else {
			// Reached only when the effects produced no frames.
			return "";
		}

	}

	@Override
	public boolean hasNext() {
		return started;
	}

	/**
	 * Get the current index
	 * 
	 * @return Current index
	 */
	public int getIndex() {
		return index;
	}

	/**
	 * Set the current index
	 * 
	 * @param index
	 *            Index
	 */
	public void setIndex(int index) {
		this.index = index;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return new EffectPart(source);
	}

	public boolean isPlaceholderSafe() {
		return placeholderSafe;
	}

	@Override
	public boolean requiresRefresh() {
		return isPlaceholderSafe() || parts.size() != 1;
	}

	private void setPlaceholderSafe(boolean placeholderSafe) {
		this.placeholderSafe = placeholderSafe;
	}

}
