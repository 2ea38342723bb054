// Stand-in for the Bukkit API (org.bukkit.event.inventory.InventoryClickEvent): only the members the plug-in calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryEvent implements Cancellable {
	private static final HandlerList handlers = new HandlerList();
	private final int rawSlot;
	private boolean cancelled;

	public InventoryClickEvent(InventoryView view, int rawSlot) { super(view); this.rawSlot = rawSlot; }
	public int getRawSlot() { return rawSlot; }
	public HumanEntity getWhoClicked() { return view.getPlayer(); }
	public ItemStack getCurrentItem() {
		int top = view.getTopInventory().getSize();
		// Bottom slot here is just rawSlot minus the top size; Bukkit's convertSlot also reorders
		// player-inventory rows so the hotbar comes first.
		return rawSlot < 0 ? null : rawSlot < top ? view.getTopInventory().getItem(rawSlot) : view.getBottomInventory().getItem(rawSlot - top);
	}
	public boolean isCancelled() { return cancelled; }
	public void setCancelled(boolean b) { cancelled = b; }
	public HandlerList getHandlers() { return handlers; }
	public static HandlerList getHandlerList() { return handlers; }
}
