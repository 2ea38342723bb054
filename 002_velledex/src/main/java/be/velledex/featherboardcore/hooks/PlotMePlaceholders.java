/*
 * Turns a plotme_currentplot_* placeholder name into a text value for the plot the player is
 * standing in. Each call looks up the PlotMe plugin through PluginUtil and picks the plot map
 * whose world name matches the player's world, ignoring case. It then matches the placeholder,
 * also ignoring case, in one branch per field. Every branch works out the plot id from the
 * player's location and fetches that plot from the chosen map. With no plot there, a branch
 * returns an empty string, "0" or "false", matching the kind of value it would give.
 */
package be.velledex.featherboardcore.hooks;

import com.worldcretornica.plotme_core.Plot;
import com.worldcretornica.plotme_core.PlotMapInfo;
import com.worldcretornica.plotme_core.PlotMeCoreManager;
import com.worldcretornica.plotme_core.bukkit.PlotMe_CorePlugin;
import com.worldcretornica.plotme_core.bukkit.api.BukkitLocation;
import com.worldcretornica.plotme_core.bukkit.api.BukkitWorld;

import java.util.HashMap;

import org.bukkit.entity.Player;

/**
 * Resolve plotMe placeholders
 *
 */
public class PlotMePlaceholders {

	/**
	 * Resolve plotMe placeholder
	 * 
	 * @param placeholder Placeholder to resolve
	 * @param player Bukkit Player
	 * @return Value
	 */
	@SuppressWarnings("deprecation")
	public static String resolvePlaceholder(String placeholder, Player player) {
		// PluginUtil.getPlugin returns the Bukkit plugin registered under this name, and the cast
		// requires it to be the PlotMe core plugin class.
		PlotMe_CorePlugin plotMe = (PlotMe_CorePlugin) PluginUtil.getPlugin("PlotMe");
		PlotMeCoreManager manager = plotMe.getAPI().getPlotMeCoreManager();
		
		HashMap<String, PlotMapInfo> plotMaps = manager.getPlotMaps();
		PlotMapInfo currentMap = null;
		// The loop does not stop at the first match, so if two keys differ only in case, the last
		// one iterated is kept. If no key matches, currentMap stays null.
		for (String worldStr : plotMaps.keySet()) {
			if (worldStr.equalsIgnoreCase(player.getWorld().getName())) {
				currentMap = plotMaps.get(worldStr);
			}
		}
		
		if (placeholder.equalsIgnoreCase("plotme_currentplot_id")) {
			// The id comes from the player's current location, so the value changes as the player
			// walks from one plot to another.
			String plotId = manager.getPlotId(new BukkitLocation(player.getLocation()));
			Plot plot = currentMap.getPlot(plotId);
			if(plot == null)
				return "";
			return plotId;
		} else if (placeholder.equalsIgnoreCase("plotme_currentplot_owner")) {
			String plotId = manager.getPlotId(new BukkitLocation(player.getLocation()));
			Plot plot = currentMap.getPlot(plotId);
			if(plot == null)
				return "";
			return plot.getOwner();
		} else if (placeholder.equalsIgnoreCase("plotme_currentplot_finisheddate")) {
			String plotId = manager.getPlotId(new BukkitLocation(player.getLocation()));
			Plot plot = currentMap.getPlot(plotId);
			if(plot == null)
				return "";
			return plot.getFinishedDate();
		} else if (placeholder.equalsIgnoreCase("plotme_currentplot_allowedcount")) {
			String plotId = manager.getPlotId(new BukkitLocation(player.getLocation()));
			Plot plot = currentMap.getPlot(plotId);
			// Count placeholders fall back to "0" rather than an empty string, so the result still
			// reads as a number.
			if(plot == null)
				return "0";
			return plot.allowedcount() + "";
		} else if (placeholder.equalsIgnoreCase("plotme_currentplot_deniedcount")) {
			String plotId = manager.getPlotId(new BukkitLocation(player.getLocation()));
			Plot plot = currentMap.getPlot(plotId);
			if(plot == null)
				return "0";
			return plot.deniedcount() + "";
		} else if (placeholder.equalsIgnoreCase("plotme_currentplot_currentbid")) {
			String plotId = manager.getPlotId(new BukkitLocation(player.getLocation()));
			Plot plot = currentMap.getPlot(plotId);
			if(plot == null)
				return "";
			return plot.getCurrentBid() + "";
		} else if (placeholder.equalsIgnoreCase("plotme_currentplot_customprice")) {
			String plotId = manager.getPlotId(new BukkitLocation(player.getLocation()));
			Plot plot = currentMap.getPlot(plotId);
			if(plot == null)
				return "";
			return plot.getCustomPrice() + "";
		} else if (placeholder.equalsIgnoreCase("plotme_currentplot_expireddate")) {
			String plotId = manager.getPlotId(new BukkitLocation(player.getLocation()));
			Plot plot = currentMap.getPlot(plotId);
			if(plot == null)
				return "";
			return plot.getExpiredDate() + "";
		} else if (placeholder.equalsIgnoreCase("plotme_currentplot_isallowed")) {
			String plotId = manager.getPlotId(new BukkitLocation(player.getLocation()));
			Plot plot = currentMap.getPlot(plotId);
			// The player's UUID is checked against the plot. Without a plot the answer is "false",
			// in line with the other boolean branches.
			if(plot == null)
				return "false";
			return plot.isAllowed(player.getUniqueId()) + "";
		} else if (placeholder.equalsIgnoreCase("plotme_currentplot_isforsale")) {
			String plotId = manager.getPlotId(new BukkitLocation(player.getLocation()));
			Plot plot = currentMap.getPlot(plotId);
			if(plot == null)
				return "false";
			return plot.isForSale() + "";
		} else if (placeholder.equalsIgnoreCase("plotme_currentplot_playersinplot")) {
			String plotId = manager.getPlotId(new BukkitLocation(player.getLocation()));
			Plot plot = currentMap.getPlot(plotId);
			if(plot == null)
				return "0";
			// The count comes from the manager, using the player's world and the plot id. The plot
			// found above only confirms that a plot exists at that id.
			return manager.getPlayersInPlot(new BukkitWorld(player.getWorld()), plotId) + "";
		}

		// Any placeholder name not matched above ends here.
		return "";
	}

}
