package be.velledex.featherboardcore.eventhooks;

import org.bukkit.entity.Player;

/**
 * What runs when an event hook's event starts and ends for a player
 */
public interface TriggerEvent {

	/**
	 * @param triggerData
	 *            The hook's data for the action (for boards: the board to show)
	 */
	void enableEvent(Player player, String triggerData);

	void disableEvent(Player player, String triggerData);
}
