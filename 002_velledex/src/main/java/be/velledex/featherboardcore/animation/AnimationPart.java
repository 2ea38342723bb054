package be.velledex.featherboardcore.animation;

import be.velledex.featherboardcore.animations.AnimationElement;

import org.bukkit.entity.Player;

/**
 * Animation part interface
 * 
 */
public interface AnimationPart extends Cloneable, AnimationElement {
	/**
	 * Get the next line from the animation.
	 * 
	 * @param player
	 *            Player
	 * @return Animation (effect) output
	 */
	public String nextLine(Player player);

	/**
	 * Animation has more lines
	 * 
	 * @return
	 */
	public boolean hasNext();

	/**
	 * Clone this object
	 * 
	 * @return Object
	 * @throws CloneNotSupportedException
	 */
	public Object clone() throws CloneNotSupportedException;
}
