/*
 * Provides PlayerPoints balance placeholders, gated by a PLUGIN condition on PlayerPoints.
 * initialize looks the plugin up and stores it in playerPoints. Both replacers then use that field
 * to read the balance by the player's UUID.
 */
package be.velledex.featherboardcore.placeholders;

import org.black_ixx.playerpoints.PlayerPoints;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class PlayerPointsPlaceholder extends Placeholder {

	private org.black_ixx.playerpoints.PlayerPoints playerPoints;

	public PlayerPointsPlaceholder(Plugin plugin) {
		super(plugin, "playerpoints");
		addCondition(ConditionType.PLUGIN, "PlayerPoints");

		addPlaceholder("playerpoints", "PlayerPoints balance", new OnlinePlaceholderReplacer() {
			public String getResult(String placeholder, Player player) {
				// Both keys share this check, so either name returns the balance, and any other
				// text passed in returns an empty string.
				if (placeholder.equalsIgnoreCase("playerpoints") || placeholder.equalsIgnoreCase("playerpoints_balance")) {
					return getBalance(player) + "";
				}
				return "";
			}
		});

		addPlaceholder("playerpoints_balance", "PlayerPoints balance", new OnlinePlaceholderReplacer() {
			public String getResult(String placeholder, Player player) {
				if (placeholder.equalsIgnoreCase("playerpoints") || placeholder.equalsIgnoreCase("playerpoints_balance")) {
					return getBalance(player) + "";
				}
				return "";
			}
		});

		registerPlaceHolder(this);
	}

	private boolean hookPlayerPoints() {
		final Plugin plugin = getPlugin().getServer().getPluginManager().getPlugin("PlayerPoints");
		// Class.cast returns null for a null plugin, so a missing PlayerPoints leaves the field
		// null and makes the method return false.
		playerPoints = org.black_ixx.playerpoints.PlayerPoints.class.cast(plugin);
		return playerPoints != null;
	}

	private int getBalance(Player player) {
		return playerPoints.getAPI().look(player.getUniqueId());
	}

	@Override
	public void initialize() {
		hookPlayerPoints();
	}

}
