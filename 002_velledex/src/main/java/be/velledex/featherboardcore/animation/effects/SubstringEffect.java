package be.velledex.featherboardcore.animation.effects;

import be.velledex.featherboardcore.util.NumberUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SubstringEffect extends Effect {

	public SubstringEffect() {
		super("substring");
	}

	@Override
	public List<String> convert(String animation, Map<String, String> args) {
		List<String> converted = new ArrayList<String>();

		int begin = 0;
		int end = animation.length();
		if (args.containsKey("begin") && NumberUtil.isInteger(args.get("begin"))) {
			begin = Integer.parseInt(args.get("begin"));
		}
		if (args.containsKey("end") && NumberUtil.isInteger(args.get("end"))) {
			end = Integer.parseInt(args.get("end"));
		}

		// An end past the text, or a begin past the end, is cut to what the text holds
		end = Math.min(end, animation.length());
		converted.add(animation.substring(Math.min(begin, end), end));
		return converted;
	}
}
