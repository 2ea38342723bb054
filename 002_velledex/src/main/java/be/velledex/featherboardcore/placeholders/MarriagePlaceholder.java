/*
 * Exposes a player's Marriage data as placeholders: partner name, married flag, and the block X, Y
 * and Z of the shared home. The Marriage plugin instance is not resolved in the constructor but in
 * initialize(), and every replacer reads the marriagePlugin field when it runs. So initialize()
 * must be called before any placeholder is evaluated, or the lookups see the field still null. The
 * constructor adds the plugin condition and the entries, then registers the whole set.
 */
package be.velledex.featherboardcore.placeholders;

import com.lenis0012.bukkit.marriage.MPlayer;
import com.lenis0012.bukkit.marriage.Marriage;

import be.velledex.featherboardcore.hooks.PluginUtil;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class MarriagePlaceholder extends Placeholder {
	/**
	 * Set only by initialize(); each replacer dereferences it at call time, not at construction.
	 */
	private Marriage marriagePlugin = null;

	public MarriagePlaceholder(Plugin plugin) {
		super(plugin, "marriage");

		// Conditions
		addCondition(ConditionType.PLUGIN, "Marriage");
		// Placeholders
		addPlaceholder("marriage_partner", "Marriage Reloaded partner", new OnlinePlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, Player player) {
				MPlayer mPlayer = marriagePlugin.getMPlayer(player);
				// A partner of null turns into the literal text "Unknown" rather than an empty
				// string.
				return mPlayer.getPartner() == null ? "Unknown" : mPlayer.getPartner();
			}
		});
		addPlaceholder("marriage_married", "Marriage Reloaded is married", new OnlinePlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, Player player) {
				MPlayer mPlayer = marriagePlugin.getMPlayer(player);
				// Concatenating with "" turns the boolean into "true" or "false".
				return mPlayer.isMarried() + "";
			}
		});

		addPlaceholder("marriage_home_x", "Marriage Reloaded home X location", new OnlinePlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, Player player) {
				MPlayer mPlayer = marriagePlugin.getMPlayer(player);
				// getBlockX() gives the integer block coordinate, so a home at x = 12.7 shows as
				// "12"; the Y and Z entries below work the same way on their own axis.
				return mPlayer.getHome().getBlockX() + "";
			}
		});

		addPlaceholder("marriage_home_y", "Marriage Reloaded home Y location", new OnlinePlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, Player player) {
				MPlayer mPlayer = marriagePlugin.getMPlayer(player);
				return mPlayer.getHome().getBlockY() + "";
			}
		});

		addPlaceholder("marriage_home_z", "Marriage Reloaded home Z location", new OnlinePlaceholderReplacer() {

			@Override
			public String getResult(String placeholder, Player player) {
				MPlayer mPlayer = marriagePlugin.getMPlayer(player);
				return mPlayer.getHome().getBlockZ() + "";
			}
		});
		registerPlaceHolder(this);
	}

	@Override
	public void initialize() {
		// Looks the plugin up by the name "Marriage" and casts it, so whatever is registered under
		// that name must be the Marriage class.
		marriagePlugin = (Marriage) PluginUtil.getPlugin("Marriage");
	}

}
