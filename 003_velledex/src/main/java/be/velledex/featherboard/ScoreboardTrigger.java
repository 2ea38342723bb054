/*
 * Bridges trigger events to the scoreboard API: enabling shows the scoreboard named by the trigger
 * data, disabling removes that override for the player.
 */
package be.velledex.featherboard;

import be.velledex.featherboard.api.FeatherBoardAPI;
import be.velledex.featherboardcore.eventhooks.TriggerEvent;

import org.bukkit.entity.Player;

/**
 * Show scoreboard when enabled and remove ScoreboardOverride when disabled
 *
 */
public class ScoreboardTrigger implements TriggerEvent {
	@Override
	public void enableEvent(Player player, String triggerData) {
		// A null player ends the call without touching the API.
		if (player == null)
			return;
		FeatherBoardAPI.showScoreboard(player, triggerData);
	}

	@Override
	public void disableEvent(Player player, String triggerData) {
		if (player == null)
			return;
		FeatherBoardAPI.removeScoreboardOverride(player, triggerData);
	}
}
