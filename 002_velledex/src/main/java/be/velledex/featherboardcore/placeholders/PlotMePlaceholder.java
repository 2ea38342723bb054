/*
 * Registers the plotme placeholders for the PlotMe plot a player is standing in, gated by a PLUGIN
 * condition on PlotMe. Each of the eleven entries is an online replacer that passes the
 * placeholder text and the player unchanged to PlotMePlaceholders.resolvePlaceholder in the hooks
 * package. That method alone decides the value from the key text. No state is kept here, and
 * initialize does nothing.
 */
package be.velledex.featherboardcore.placeholders;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class PlotMePlaceholder extends Placeholder {

	public PlotMePlaceholder(Plugin plugin) {
		// Group name plotme; every key below starts with plotme_currentplot_.
		super(plugin, "plotme");
		addCondition(ConditionType.PLUGIN, "PlotMe");

		addPlaceholder("plotme_currentplot_id", "PlotMe plot you are currently in ID", new OnlinePlaceholderReplacer() {
			public String getResult(String placeholder, Player player) {
				// The key is passed through rather than being matched here, so the value for each
				// key, including any new one, depends on what resolvePlaceholder returns for that
				// text.
				return be.velledex.featherboardcore.hooks.PlotMePlaceholders.resolvePlaceholder(placeholder, player);
			}
		});

		addPlaceholder("plotme_currentplot_owner", "PlotMe plot you are currently in owner name", new OnlinePlaceholderReplacer() {
			public String getResult(String placeholder, Player player) {
				return be.velledex.featherboardcore.hooks.PlotMePlaceholders.resolvePlaceholder(placeholder, player);
			}
		});

		// The entries differ only in key and description; every replacer body is the same call.
		addPlaceholder("plotme_currentplot_finisheddate", "PlotMe plot you are currently in finished date",
				new OnlinePlaceholderReplacer() {
					public String getResult(String placeholder, Player player) {
						return be.velledex.featherboardcore.hooks.PlotMePlaceholders.resolvePlaceholder(placeholder, player);
					}
				});

		addPlaceholder("plotme_currentplot_allowedcount", "PlotMe plot you are currently in allowed count",
				new OnlinePlaceholderReplacer() {
					public String getResult(String placeholder, Player player) {
						return be.velledex.featherboardcore.hooks.PlotMePlaceholders.resolvePlaceholder(placeholder, player);
					}
				});

		addPlaceholder("plotme_currentplot_deniedcount", "PlotMe plot you are currently in denied count",
				new OnlinePlaceholderReplacer() {
					public String getResult(String placeholder, Player player) {
						return be.velledex.featherboardcore.hooks.PlotMePlaceholders.resolvePlaceholder(placeholder, player);
					}
				});

		addPlaceholder("plotme_currentplot_currentbid", "PlotMe plot you are currently in current bid",
				new OnlinePlaceholderReplacer() {
					public String getResult(String placeholder, Player player) {
						return be.velledex.featherboardcore.hooks.PlotMePlaceholders.resolvePlaceholder(placeholder, player);
					}
				});

		addPlaceholder("plotme_currentplot_customprice", "PlotMe plot you are currently in custom price",
				new OnlinePlaceholderReplacer() {
					public String getResult(String placeholder, Player player) {
						return be.velledex.featherboardcore.hooks.PlotMePlaceholders.resolvePlaceholder(placeholder, player);
					}
				});

		addPlaceholder("plotme_currentplot_expireddate", "PlotMe plot you are currently in expired date",
				new OnlinePlaceholderReplacer() {
					public String getResult(String placeholder, Player player) {
						return be.velledex.featherboardcore.hooks.PlotMePlaceholders.resolvePlaceholder(placeholder, player);
					}
				});

		addPlaceholder("plotme_currentplot_isallowed", "PlotMe plot you are currently in are you allowed",
				new OnlinePlaceholderReplacer() {
					public String getResult(String placeholder, Player player) {
						return be.velledex.featherboardcore.hooks.PlotMePlaceholders.resolvePlaceholder(placeholder, player);
					}
				});

		addPlaceholder("plotme_currentplot_playersinplot", "PlotMe plot you are currently in amount of players in plot",
				new OnlinePlaceholderReplacer() {
					public String getResult(String placeholder, Player player) {
						return be.velledex.featherboardcore.hooks.PlotMePlaceholders.resolvePlaceholder(placeholder, player);
					}
				});

		addPlaceholder("plotme_currentplot_isforsale", "PlotMe plot you are currently in is for sale",
				new OnlinePlaceholderReplacer() {
					public String getResult(String placeholder, Player player) {
						return be.velledex.featherboardcore.hooks.PlotMePlaceholders.resolvePlaceholder(placeholder, player);
					}
				});

		// Registered once all eleven entries have been added.
		registerPlaceHolder(this);
	}

	/**
	 * Nothing to prepare, because the hook class is called directly on each resolve and no API
	 * object is cached.
	 */
	@Override
	public void initialize() {
	}

}
