package be.velledex.featherboardcore.animation;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.entity.Player;

/**
 * Animation sequence
 * 
 */
public class AnimationSequence implements AnimationPart {
	protected List<AnimationPart> parts = new ArrayList<AnimationPart>(); // Animation
																		// parts
	private int index = 0; // Current index of next part in sequence
	private String lastLine = ""; // Last generated line
	private boolean randomized = false; // Are the parts executed in randomized
										// order
	private boolean endless = true; // Infinite loop

	/**
	 * Create a new animation sequence
	 * 
	 * @param lines
	 *            Lines within the sequence
	 */
	public AnimationSequence(List<String> lines) {
		// Add all the lines as animation parts
		for (String line : lines) {
			// Create new animation part
			AnimationPart part = AnimationPartFactory.create(line);
			parts.add(part);
		}
	}

	/**
	 * Clone an existing animation sequence
	 * 
	 * @param animation
	 */
	public AnimationSequence(AnimationSequence animation) {
		// Clone the animation parts
		for (AnimationPart part : animation.parts) {
			try {
				// Clone the animation part
				parts.add((AnimationPart) part.clone());
			} catch (Exception e) {
				// Clone not supported
			}
		}
		// Set index
		index = animation.index;
		// Set randomized
		randomized = animation.randomized;
		endless = animation.endless;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return new AnimationSequence(this); // Clone current instance
	}

	@Override
	public String nextLine(Player player) {
		if (parts.size() == 0)
			return ""; // No lines
		if (getIndex() >= parts.size()) {
			setIndex(0); // Overflow
		}
		AnimationPart part = parts.get(getIndex()); // Get the animation part
		String line = part.nextLine(player); // Get next line
		lastLine = line; // Set last line

		if (!part.hasNext()) {
			// No more lines
			if (isRandomized()) {
				// Generate random index
				Random rnd = new Random();
				int nextIndex = rnd.nextInt(parts.size());
				setIndex(nextIndex);
			} else {
				// Increment index
				setIndex(getIndex() + 1);
			}
		}
		return line; // Return the line
	}

	@Override
	public boolean hasNext() {

		if (isEndless())
			return true; // Always has next line
		if (getIndex() >= parts.size()) {
			// Reached the end of the animation
			return false; // No more parts
		}
		return true; // Still has next part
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

	/**
	 * Get last line
	 * 
	 * @return Last line of the animation
	 */
	public String getLastLine() {
		return lastLine;
	}

	/**
	 * Returns if this animation is randomly executed
	 * 
	 * @return
	 */
	public boolean isRandomized() {
		return randomized;
	}

	/**
	 * Set the randomized
	 * 
	 * @param randomized
	 *            Randomized
	 */
	public void setRandomized(boolean randomized) {
		this.randomized = randomized;
	}

	public boolean isEndless() {
		return endless;
	}

	@Override
	public boolean requiresRefresh() {
		return parts.size() != 1 || parts.get(0).requiresRefresh();
	}
}
