/*
 * Turns short names into fixed symbol strings. Each addAltCode call stores a name-to-symbol pair
 * in altCodes and registers a placeholder of that same name. No plugin condition is added, and the
 * whole table is filled before the instance registers itself.
 */
package be.velledex.featherboardcore.placeholders;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.Plugin;

public class UnicodePlaceholder extends Placeholder {

	private Map<String, String> altCodes = new HashMap<String, String>();

	public UnicodePlaceholder(Plugin plugin) {
		super(plugin, "unicode");

		// Keys are the placeholder names exactly as written, numeric or word; a new symbol needs
		// only one more pair here.
		addAltCode("1", "☺");
		addAltCode("2", "☻");
		addAltCode("3", "♥");
		addAltCode("4", "♦");
		addAltCode("5", "♣");
		addAltCode("6", "♠");
		addAltCode("7", "•");
		addAltCode("8", "◘");
		addAltCode("9", "○");
		addAltCode("10", "◙");
		addAltCode("16", "►");
		addAltCode("17", "◄");
		addAltCode("21", "§");
		addAltCode("174", "«");
		addAltCode("175", "»");
		addAltCode("179", "│");
		addAltCode("180", "┤");
		addAltCode("185", "╣");
		addAltCode("186", "║");
		addAltCode("187", "╗");
		addAltCode("188", "╝");
		addAltCode("204", "╠");
		addAltCode("205", "═");
		addAltCode("247", "≈");
		addAltCode("skull", "☠");
		addAltCode("arrow", "➳");
		addAltCode("nuke", "☢");
		addAltCode("rightup", "⋰");
		addAltCode("leftup", "⋱");
		registerPlaceHolder(this);
	}

	/**
	 * Add an alt code placeholder
	 * 
	 * @param placeholder
	 *            Placeholder
	 * @param result
	 *            Result
	 */
	private void addAltCode(String placeholder, String result) {
		altCodes.put(placeholder, result);
		addOfflinePlaceholder(placeholder, "ALT Code " + placeholder + " [" + result + "]", false,
				new PlaceholderReplacer() {

					@Override
					public String getResult(String placeholder, OfflinePlayer player) {
						// The lookup uses the name passed in at request time, not the one captured
						// at registration. A name absent from altCodes gives an empty string.
						if (altCodes.containsKey(placeholder))
							return altCodes.get(placeholder);
						return "";
					}
				});
	}

	@Override
	public void initialize() {

	}

}
