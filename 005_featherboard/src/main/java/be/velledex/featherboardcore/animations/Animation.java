package be.velledex.featherboardcore.animations;

import be.velledex.featherboardcore.animation.AnimationPart;
import be.velledex.featherboardcore.animation.AnimationSequence;
import be.velledex.featherboardcore.animation.PlainTextPart;
import be.velledex.featherboardcore.placeholders.Placeholder;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

/**
 * Animation of a scoreboard part: the frames of its lines
 * 
 */
public class Animation extends AnimationSequence {
	private List<String> lines = null;

	public Animation(List<String> lines) {
		super(lines);
		this.lines = lines;
	}

	public Animation(Animation animation) {
		super(animation);
		lines = animation.lines;
	}

	public void setRandom(boolean random) {
		setRandomized(random);
	}

	/**
	 * One frame of text without effects
	 * 
	 * @return Static
	 */
	public boolean isStatic() {
		return parts.size() == 1 && parts.get(0) instanceof PlainTextPart;
	}

	public List<AnimationPart> getElements() {
		return parts;
	}

	/**
	 * Go to the next frame for the player
	 * 
	 * @param player
	 *            Player
	 */
	public void update(Player player) {
		nextLine(player);
	}

	public String getCurrent() {
		return getLastLine();
	}

	/**
	 * Rebuild the elements from the lines
	 */
	public void refresh() {
		parts = new Animation(lines).parts;
	}

	/**
	 * Get the placeholders used in the lines
	 * 
	 * @return Placeholders
	 */
	public List<Placeholder> getPlaceholders() {
		List<Placeholder> placeholders = new ArrayList<Placeholder>();
		for (String line : lines)
			placeholders.addAll(Placeholder.getPlaceholderReplacers(line));
		return placeholders;
	}
}
