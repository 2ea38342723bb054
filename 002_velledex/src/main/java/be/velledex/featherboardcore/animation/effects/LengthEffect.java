/*
 * Replaces the tagged text with one frame holding its character count, so Hello gives 5.
 */
package be.velledex.featherboardcore.animation.effects;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LengthEffect extends Effect {

	public LengthEffect() {
		super("length");
		addExample("<length>Hello</length>", "Shows the length of the string.");
	}

	@Override
	public List<String> convert(String animation, Map<String, String> args) {
		List<String> converted = new ArrayList<String>();
		converted.add(animation.length() + "");
		return converted;
	}
}
