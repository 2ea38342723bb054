/*
 * Expands the tagged text into identical frames, one per count of times (default one). Being
 * placeholder safe, applyEffects expands the unreplaced text, and EffectPart fills placeholders
 * per frame, so repeats can show changing values.
 */
package be.velledex.featherboardcore.animation.effects;

import be.velledex.featherboardcore.util.NumberUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Repeat contents of effect
 * 
 */
public class RepeatEffect extends Effect {

	public RepeatEffect() {
		super("repeat");
		setPlaceholderSafe(true);
		addExample("<repeat times=10>Hello World!</repeat>",
				"This will repeat the text 10 times with refreshing placeholders.");
	}

	@Override
	public List<String> convert(String animation, Map<String, String> args) {
		List<String> converted = new ArrayList<String>();

		int times = 1; // Times to repeat (default 1 time)
		if (args.containsKey("times")) {
			if (NumberUtil.isInteger(args.get("times"))) {
				// A non-integer times keeps one frame; zero or less gives none.
				times = Integer.parseInt(args.get("times"));
			}
		}
		for (int i = 0; i < times; i++) {
			converted.add(animation);
		}
		return converted;
	}
}
