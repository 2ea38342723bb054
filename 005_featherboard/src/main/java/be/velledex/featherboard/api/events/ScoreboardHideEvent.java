/*
 * Carries the player and group of an overlay board being removed. The constructor dispatches it,
 * and the caller then reads isCancelled to decide whether the board stays.
 */
package be.velledex.featherboard.api.events;

import be.velledex.featherboard.scoreboard.ScoreboardGroup;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

/**
 * A board shown over the player's own is taken away
 */
public class ScoreboardHideEvent extends ScoreboardEvent {
	private static final HandlerList handlers = new HandlerList();

	public ScoreboardHideEvent(Player player, ScoreboardGroup group) {
		super(player, group);
		Bukkit.getPluginManager().callEvent(this);
	}

	@Override
	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
