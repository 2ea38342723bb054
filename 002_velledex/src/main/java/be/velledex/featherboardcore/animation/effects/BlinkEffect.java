/*
 * Turns the tagged text into two frames, the text and then an empty line, so cycling through them
 * shows and hides it.
 */
package be.velledex.featherboardcore.animation.effects;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Blink text on and off
 * 
 */
public class BlinkEffect extends Effect {
	public BlinkEffect() {
		super("blink");
		addExample("<blink>Hello World!</blink>", "This will blink 'Hello World!' on and off");
	}

	@Override
	public List<String> convert(String animation, Map<String, String> args) {
		List<String> converted = new ArrayList<String>();
		converted.add(animation);
		converted.add("");
		return converted;
	}
}
