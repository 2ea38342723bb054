/*
 * Replaces the tagged text with one frame in lower case, using the default locale, so HeLLo
 * becomes hello.
 */
package be.velledex.featherboardcore.animation.effects;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Make text lowercase
 * 
 */
public class LowercaseEffect extends Effect {
	public LowercaseEffect() {
		super("lowercase");
		addExample("<lowercase>HeLLo</lowercase>", "Puts the text in small letters.");
	}

	@Override
	public List<String> convert(String animation, Map<String, String> args) {
		List<String> converted = new ArrayList<String>();
		converted.add(animation.toLowerCase());
		return converted;
	}
}
