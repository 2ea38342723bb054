/*
 * Replaces the tagged text with one frame in upper case, using the default locale, so Hello
 * becomes HELLO.
 */
package be.velledex.featherboardcore.animation.effects;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UppercaseEffect extends Effect {

	public UppercaseEffect() {
		super("uppercase");
	}

	@Override
	public List<String> convert(String animation, Map<String, String> args) {
		List<String> converted = new ArrayList<String>();
		converted.add(animation.toUpperCase());
		return converted;
	}
}
