/*
 * Supplies a replacer base for placeholders that resolve only for online players: subclasses must
 * implement the Player overload, and the OfflinePlayer overload always returns an empty string.
 */
package be.velledex.featherboardcore.placeholders;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public abstract class OnlinePlaceholderReplacer<T> extends PlaceholderReplacer<T> {

	public OnlinePlaceholderReplacer() {
	}

	public OnlinePlaceholderReplacer(Class<?> type) {
		super(type);
	}

	@Override
	public abstract Object getResult(String placeholder, Player player);

	@Override
	public Object getResult(String placeholder, OfflinePlayer player) {
		return "";
	}

}
