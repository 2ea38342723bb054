/*
 * Pads the tagged text on the right to the width argument (default 16) with the character argument
 * (default a space) and returns one frame.
 */
package be.velledex.featherboardcore.animation.effects;

import be.velledex.featherboardcore.util.NumberUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Pad the text to the right
 * 
 */
public class PadRightEffect extends Effect {
	public PadRightEffect() {
		super("rpad");
		addExample("<rpad width=50>Hello</rpad>",
				"This will pad 'Hello' to the right.");
	}

	@Override
	public List<String> convert(String animation, Map<String, String> args) {
		List<String> converted = new ArrayList<String>();
		String result = "";

		int total = 16; // Total width (default 16)
		String character = " "; // padding characters
		if (args.containsKey("width")) {
			if (NumberUtil.isInteger(args.get("width"))) {
				total = Integer.parseInt(args.get("width"));
			}
		}
		if (args.containsKey("character")) {
			character = args.get("character");
		}

		int stringLeng = animation.length();

		// Text longer than the width comes back unchanged; text of exactly the width gets no
		// padding, since diff is zero.
		if (stringLeng > total) {
			// Animation is bigger than the total width
			result = animation;
		} else {
			int diff = total - stringLeng; // Difference to add

			for (int i = 0; i < diff; i++) {
				// Padding is built once per missing character, then appended. Example: width=8
				// character=ab on Hello gives Helloababab, longer than the width.
				result = result + character;
			}
			result = animation + result;
		}

		converted.add(result);
		return converted;
	}
}
