/*
 * Replaces the tagged text with one frame of its characters in reverse order, so abc becomes cba.
 */
package be.velledex.featherboardcore.animation.effects;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReverseEffect extends Effect {

	public ReverseEffect() {
		super("reverse");
	}

	@Override
	public List<String> convert(String animation, Map<String, String> args) {

		List<String> converted = new ArrayList<String>();
		converted.add(new StringBuilder(animation).reverse().toString());
		return converted;
	}
}
