/*
 * Shows a player's Enjin points, looked up by player name through the Enjin points API, as one
 * placeholder added under a condition on the Enjin plugin.
 */
package be.velledex.featherboardcore.placeholders;

import com.enjin.officialplugin.points.PointsAPI;

import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.Plugin;

public class EnjinPlaceholder extends Placeholder {

	public EnjinPlaceholder(Plugin plugin) {
		super(plugin, "enjin");
		addCondition(ConditionType.PLUGIN, "EnjinMinecraftPlugin");
		addOfflinePlaceholder("enjin_points", "Enjin Points", false,
				new PlaceholderReplacer() {
					@Override
					public String getResult(String placeholder,
							OfflinePlayer player) {
						try {
							return PointsAPI.getPointsForPlayer(player
									.getName()) + "";
						} catch (Exception ex) {
							// Any exception from the lookup shows as 0 points.
							return "0";
						}
					}
				});
		registerPlaceHolder(this);
	}

	@Override
	public void initialize() {

	}

}
