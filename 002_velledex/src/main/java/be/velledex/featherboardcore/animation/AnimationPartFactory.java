package be.velledex.featherboardcore.animation;

import be.velledex.featherboardcore.animation.effects.Effect;
import be.velledex.featherboardcore.animation.effects.EffectPart;

import java.util.List;

/**
 * Animation factory class
 * 
 */
public class AnimationPartFactory {
	/**
	 * Create new animation part
	 * 
	 * @param line
	 *            Line
	 * @return Animation Part
	 */
	public static AnimationPart create(String line) {
		// Check if there is an effect within the line

		List<Effect> effects = Effect.findEffects(line);
		if (effects.size() == 0) {
			// No effects found, generate text part
			return new PlainTextPart(line);
		} else {
			return new EffectPart(line);
		}
	}
}
