/*
 * Gives one frame per visible character, each showing that character in white and the rest in the
 * text's last color, so a highlight sweeps left to right. Empty text gives no frames.
 */
package be.velledex.featherboardcore.animation.effects;

import be.velledex.featherboardcore.utils.text.TextFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;

public class WaveEffect extends Effect {
	public WaveEffect() {
		super("wave");
	}

	@Override
	public List<String> convert(String animation, Map<String, String> args) {
		List<String> converted = new ArrayList<String>();
		String lastColor = TextFormatter.getLastColor(TextFormatter.format(animation));
		// Colors are stripped so the loop counts only visible characters. The saved color is
		// written before and after the white character.
		animation = TextFormatter.stripColors(TextFormatter.format(animation));

		for (int i = 0; i < animation.length(); i++) {
			int next = i + 1;
			if (next > animation.length()) {
				next = i;
			}
			converted.add(TextFormatter.format(lastColor + animation.substring(0, i) + ChatColor.WHITE
					+ animation.substring(i, next) + lastColor + animation.substring(next)));
		}
		return converted;
	}
}
