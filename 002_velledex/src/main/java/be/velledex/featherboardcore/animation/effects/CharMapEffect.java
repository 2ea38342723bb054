package be.velledex.featherboardcore.animation.effects;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Character map animation
 * 
 */
public class CharMapEffect extends Effect {
	public CharMapEffect() {
		super("");
	}

	@Override
	public List<String> convert(String animation, Map<String, String> args) {
		List<String> converted = new ArrayList<String>();
		String normal = "";
		String mapped = "";
		// Each character in normal maps to the character at the same position in mapped
		normal += "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
		mapped += "";
		normal += "0123456789";
		mapped += "";

		String newstr = "";
		for (int i = 0; i < animation.length(); i++) {
			char letter = animation.charAt(i);
			int index = normal.indexOf(letter);
			newstr += ((index != -1) ? mapped.charAt(index) : letter);
		}
		converted.add(newstr);
		return converted;
	}
}
