// Stand-in for the Bukkit API (org.bukkit.event.inventory.InventoryEvent): only the members the plug-in calls.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public abstract class InventoryEvent extends Event {
	protected final InventoryView view;

	public InventoryEvent(InventoryView view) { this.view = view; }
	public Inventory getInventory() { return view.getTopInventory(); }
	public InventoryView getView() { return view; }
}
