/*
 * Parses the tagged text as a number and rounds it to the decimals argument, default zero, giving
 * one frame.
 */
package be.velledex.featherboardcore.animation.effects;

import be.velledex.featherboardcore.util.NumberUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RoundEffect extends Effect {
	public RoundEffect() {
		super("round");
	}

	@Override
	public List<String> convert(String animation, Map<String, String> args) {
		List<String> converted = new ArrayList<String>();

		String result = "";
		double number = 0d;
		// Non-numeric text is rounded as 0.
		if (NumberUtil.isNumeric(animation)) {
			number = Double.parseDouble(animation);
		}

		int decimalsArg = 0;
		if (args.containsKey("decimals") && NumberUtil.isNumeric(args.get("decimals"))) {
			decimalsArg = Integer.parseInt(args.get("decimals"));
		}

		double power = Math.pow(10, decimalsArg);
		// Example: 3.14159 with decimals=2 gives round(314.159)/100 = 3.14. With zero decimals the
		// int cast drops the trailing .0, so 2.6 gives 3.
		double rounded = Math.round(number * power) / power;

		result = Double.toString(rounded) + "";
		if (decimalsArg == 0) {
			result = (int) rounded + "";
		}

		converted.add(result);
		return converted;
	}
}
