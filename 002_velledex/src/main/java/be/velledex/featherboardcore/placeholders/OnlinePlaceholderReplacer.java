package be.velledex.featherboardcore.placeholders;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

/**
 * Base for placeholders that need an online Player; the offline variant always yields "".
 */
public abstract class OnlinePlaceholderReplacer extends PlaceholderReplacer {

	@Override
	public abstract String getResult(String placeholder, Player player);

	@Override
	public String getResult(String placeholder, OfflinePlayer player) {
		return "";
	}

}
