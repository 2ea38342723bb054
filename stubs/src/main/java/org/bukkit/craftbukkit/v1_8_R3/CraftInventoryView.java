// Stand-in for the game server (CraftBukkit's CraftInventoryView): a player's open top inventory over its own.
package org.bukkit.craftbukkit.v1_8_R3;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class CraftInventoryView extends InventoryView {
	private final HumanEntity player;
	private final Inventory top, bottom;

	CraftInventoryView(HumanEntity player, Inventory top, Inventory bottom) { this.player = player; this.top = top; this.bottom = bottom; }

	public Inventory getTopInventory() { return top; }
	public Inventory getBottomInventory() { return bottom; }
	public HumanEntity getPlayer() { return player; }
}
