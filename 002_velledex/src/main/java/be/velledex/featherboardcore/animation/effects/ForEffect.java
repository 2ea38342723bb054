/*
 * Expands the tagged text into frames, one per count of the times argument. In each frame, $
 * followed by the variable argument is replaced with the frame number, starting at zero.
 */
package be.velledex.featherboardcore.animation.effects;

import be.velledex.featherboardcore.util.NumberUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ForEffect extends Effect {

	public ForEffect() {
		super("for");
	}

	@Override
	public List<String> convert(String animation, Map<String, String> args) {
		List<String> converted = new ArrayList<String>();

		int times = 1; // Times to repeat (default 1 time)
		if (args.containsKey("times")) {
			if (NumberUtil.isInteger(args.get("times"))) {
				times = Integer.parseInt(args.get("times"));
			}
		}
		String variableName = "";
		if (args.containsKey("variable")) {
			variableName = args.get("variable");
		}

		// Example: times=3 variable=i on Step $i gives Step 0, Step 1, Step 2. applyEffects
		// lowercases argument values, so the name must be lowercase in the text.
		for (int i = 0; i < times; i++) {
			converted.add(animation.replace("$" + variableName, i + ""));
		}
		return converted;
	}
}
