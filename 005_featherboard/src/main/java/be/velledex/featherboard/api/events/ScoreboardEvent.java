package be.velledex.featherboard.api.events;

import be.velledex.featherboard.scoreboard.ScoreboardGroup;
import be.velledex.featherboardcore.events.BaseEvent;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

/**
 * API event about a player's board. The subclasses fire themselves once constructed; a listener
 * that cancels one stops the change.
 */
public abstract class ScoreboardEvent extends BaseEvent implements Cancellable {
	private final Player player;
	private final ScoreboardGroup group;
	private boolean cancelled = false;

	ScoreboardEvent(Player player, ScoreboardGroup group) {
		this.player = player;
		this.group = group;
	}

	public Player getPlayer() {
		return player;
	}

	/**
	 * @return The board group, null when the caller names none
	 */
	public ScoreboardGroup getGroup() {
		return group;
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
