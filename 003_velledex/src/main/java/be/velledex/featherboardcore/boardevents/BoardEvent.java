/*
 * Event that dispatches itself to the plugin manager as soon as it is constructed.
 */
package be.velledex.featherboardcore.boardevents;

import be.velledex.featherboardcore.events.BaseEvent;

import org.bukkit.Bukkit;

public class BoardEvent extends BaseEvent {

    /**
     * Event fired
     */
    public BoardEvent() {
        Bukkit.getPluginManager().callEvent(this);
    }
}
