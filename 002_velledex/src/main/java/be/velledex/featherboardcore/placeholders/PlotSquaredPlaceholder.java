/*
 * Supplies PlotSquared placeholders about the plot a player stands in and about their plot counts,
 * gated by a PLUGIN condition on PlotSquared. Each replacer returns an empty string for an
 * OfflinePlayer and overrides the Player variant to call a private helper. The helpers read the
 * static plotApi, which stays null until initialize builds a PlotAPI from the owning plugin or
 * setPlotApi supplies one. The count, has-plot, build-rights and owner helpers return empty text
 * while it is null.
 */
package be.velledex.featherboardcore.placeholders;

import com.intellectualcrafters.plot.api.PlotAPI;
import com.intellectualcrafters.plot.object.Plot;
import com.intellectualcrafters.plot.util.PlotHelper;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class PlotSquaredPlaceholder extends Placeholder {

	/**
	 * Static, so one PlotAPI is shared by every instance of this class; it is set by initialize or
	 * setPlotApi.
	 */
	private static PlotAPI plotApi = null;

	public PlotSquaredPlaceholder(Plugin plugin) {
		super(plugin, "plotsquared");
		addCondition(ConditionType.PLUGIN, "PlotSquared");

		addPlaceholder("plotsquared_currentplot_alias", "PlotSquared current plot alias", new PlaceholderReplacer() {
			// Plot data needs a live player position, so the offline form yields empty text and
			// the Player overload below supplies the value.
			public String getResult(String placeholder, OfflinePlayer player) {
				return "";
			}

			@Override
			public String getResult(String placeholder, Player player) {
				return getPlotAlias(player);
			}
		});

		addPlaceholder("plotsquared_currentplot_owner", "PlotSquared current plot owner", new PlaceholderReplacer() {
			public String getResult(String placeholder, OfflinePlayer player) {
				return "";
			}

			@Override
			public String getResult(String placeholder, Player player) {
				return getPlotOwner(player);
			}
		});

		addPlaceholder("plotsquared_currentplot_helpers", "PlotSquared current plot amount of helpers",
				new PlaceholderReplacer() {
					public String getResult(String placeholder, OfflinePlayer player) {
						return "";
					}

					@Override
					public String getResult(String placeholder, Player player) {
						return getHelperCount(player);
					}
				});

		addPlaceholder("plotsquared_currentplot_x", "PlotSquared current plot X value", new PlaceholderReplacer() {
			public String getResult(String placeholder, OfflinePlayer player) {
				return "";
			}

			@Override
			public String getResult(String placeholder, Player player) {
				return getPlotX(player);
			}
		});

		addPlaceholder("plotsquared_currentplot_y", "PlotSquared current plot Y value", new PlaceholderReplacer() {
			public String getResult(String placeholder, OfflinePlayer player) {
				return "";
			}

			@Override
			public String getResult(String placeholder, Player player) {
				return getPlotY(player);
			}
		});

		addPlaceholder("plotsquared_currentplot_world", "PlotSquared current plot world name",
				new PlaceholderReplacer() {
					public String getResult(String placeholder, OfflinePlayer player) {
						return "";
					}

					@Override
					public String getResult(String placeholder, Player player) {
						return getPlotWorld(player);
					}
				});

		addPlaceholder("plotsquared_has_plot", "PlotSquared has a plot name", new PlaceholderReplacer() {
			public String getResult(String placeholder, OfflinePlayer player) {
				return "";
			}

			@Override
			public String getResult(String placeholder, Player player) {
				return hasPlot(player);
			}
		});

		addPlaceholder("plotsquared_has_build_rights", "PlotSquared has build rights", new PlaceholderReplacer() {
			public String getResult(String placeholder, OfflinePlayer player) {
				return "";
			}

			@Override
			public String getResult(String placeholder, Player player) {
				return hasBuildRights(player);
			}
		});

		addPlaceholder("plotsquared_plot_count", "PlotSquared plot count", new PlaceholderReplacer() {
			public String getResult(String placeholder, OfflinePlayer player) {
				return "";
			}

			@Override
			public String getResult(String placeholder, Player player) {
				return getPlotCount(player);
			}
		});

		addPlaceholder("plotsquared_allowed_plot_count", "PlotSquared allowed plot count", new PlaceholderReplacer() {
			public String getResult(String placeholder, OfflinePlayer player) {
				return "";
			}

			@Override
			public String getResult(String placeholder, Player player) {
				return getAllowedPlotCount(player);
			}
		});

		registerPlaceHolder(this);
	}

	/**
	 * Returns the plot id's x part only when the player is in a plot and the id has one; in every
	 * other case, including a null plot, it returns an empty string.
	 */
	private String getPlotX(Player player) {
		if (plotApi.isInPlot(player)) {
			Plot plot = plotApi.getPlot(player);
			if (plot == null) {
				return "";
			}
			if (plot.id.x != null) {
				return String.valueOf(plot.id.x);
			}
		}
		return "";
	}

	/**
	 * Same pattern as getPlotX, using the id's y part.
	 */
	private String getPlotY(Player player) {
		if (plotApi.isInPlot(player)) {
			Plot plot = plotApi.getPlot(player);
			if (plot == null) {
				return "";
			}
			if (plot.id.y != null) {
				return String.valueOf(plot.id.y);
			}
		}
		return "";
	}

	private String getPlotWorld(Player player) {
		if (plotApi.isInPlot(player)) {
			Plot plot = plotApi.getPlot(player);
			if (plot == null) {
				return "";
			}
			if (plot.getWorld() != null) {
				return plot.getWorld().getName();
			}
		}
		return "";
	}

	/**
	 * Counts the entries in the plot's helpers collection, so two helpers give "2"; a null
	 * collection gives empty text rather than "0".
	 */
	private String getHelperCount(Player player) {
		if (plotApi.isInPlot(player)) {
			Plot plot = plotApi.getPlot(player);
			if (plot == null) {
				return "";
			}
			if (plot.helpers != null) {
				return String.valueOf(plot.helpers.size());
			}
		}
		return "";
	}

	private String getPlotAlias(Player player) {
		if (plotApi.isInPlot(player)) {
			Plot plot = plotApi.getPlot(player);
			if (plot == null) {
				return "";
			}
			// An unset alias falls through to empty text.
			if (plot.settings.getAlias() != null) {
				return plot.settings.getAlias();
			}
		}
		return "";
	}

	/**
	 * Counts only the plots in the world the player is currently in, by passing player.getWorld().
	 */
	private String getPlotCount(Player player) {
		if (plotApi != null) {
			return String.valueOf(plotApi.getPlayerPlotCount(player.getWorld(), player));
		}
		return "";
	}

	private String getAllowedPlotCount(Player player) {
		if (plotApi != null) {
			return String.valueOf(plotApi.getAllowedPlots(player));
		}
		return "";
	}

	private String hasPlot(Player player) {
		if (plotApi != null) {
			if (plotApi.hasPlot(player.getWorld(), player)) {
				// Answers carry & colour codes: &a before Yes and &c before No.
				return "&aYes";
			} else {
				return "&cNo";
			}
		}
		return "";
	}

	private String hasBuildRights(Player player) {
		if (plotApi != null) {
			// Needs a plot under the player; off a plot the result is empty text rather than No.
			if (plotApi.getPlot(player) != null) {
				if (plotApi.getPlot(player).hasRights(player)) {
					return "&aYes";
				} else {
					return "&cNo";
				}
			}
		}
		return "";
	}

	private String getPlotOwner(Player player) {
		if (plotApi != null) {
			if (plotApi.getPlot(player) != null) {
				if (plotApi.getPlot(player).getOwner() != null) {
					// The result is empty text when there is no plot, no owner or no name for the
					// owner. getPlot and getOwner are called again at each check.
					if (PlotHelper.getPlayerName(plotApi.getPlot(player).getOwner()) != null) {
						return PlotHelper.getPlayerName(plotApi.getPlot(player).getOwner());
					}
				}
			}
		}
		return "";
	}

	@Override
	public void initialize() {
		// getPlugin is cast to JavaPlugin because the PlotAPI constructor used here takes one.
		setPlotApi(new PlotAPI((JavaPlugin) getPlugin()));
	}

	public static void setPlotApi(PlotAPI plotAPI) {
		plotApi = plotAPI;
	}

}
