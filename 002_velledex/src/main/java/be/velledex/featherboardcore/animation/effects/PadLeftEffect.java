/*
 * Pads the tagged text on the left to the width argument (default 16) with the character argument
 * (default a space) and returns one frame.
 */
package be.velledex.featherboardcore.animation.effects;

import be.velledex.featherboardcore.util.NumberUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Pad the text to the left
 * 
 */
public class PadLeftEffect extends Effect {
	public PadLeftEffect() {
		super("lpad");
		addExample("<lpad width=50>Hello</lpad>",
				"This will pad 'Hello' to the left.");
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
			result = animation;
			for (int i = 0; i < diff; i++) {
				// Padding is added once per missing character, so a longer character argument
				// overshoots the width. Example: width=8 character=ab on Hello gives abababHello.
				result = character + result;
			}

		}

		converted.add(result);
		return converted;
	}
}
