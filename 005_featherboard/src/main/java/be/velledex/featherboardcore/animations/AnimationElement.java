package be.velledex.featherboardcore.animations;

/**
 * Element of an animation (the animation parts of AnimationSequence)
 * 
 */
public interface AnimationElement {
	/**
	 * The element's output can still change between updates (placeholders or more frames)
	 * 
	 * @return Refresh required
	 */
	public boolean requiresRefresh();
}
