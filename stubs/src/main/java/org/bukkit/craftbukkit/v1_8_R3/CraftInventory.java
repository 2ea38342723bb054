// Stand-in for the game server (CraftBukkit's CraftInventory, CraftInventoryCustom, CraftInventoryPlayer): slots in memory.
package org.bukkit.craftbukkit.v1_8_R3;

import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** A chest-like inventory, or a player's (36 slots, armour apart). */
public class CraftInventory implements PlayerInventory {
	private final InventoryHolder holder;
	private final ItemStack[] items, armor = new ItemStack[4];
	private final String title;

	CraftInventory(InventoryHolder holder, int size, String title) {
		this.holder = holder; this.items = new ItemStack[size]; this.title = title;
	}

	public synchronized ItemStack[] getContents() { return items.clone(); }
	public synchronized ItemStack getItem(int i) { return items[i]; }
	public synchronized void setItem(int i, ItemStack s) { items[i] = s; }

	public synchronized int firstEmpty() {
		for (int i = 0; i < items.length; i++) if (items[i] == null) return i;
		return -1;
	}

	public int getSize() { return items.length; }
	public String getName() { return title; }
	public String getTitle() { return title; }
	public InventoryHolder getHolder() { return holder; }
	public synchronized void clear() { java.util.Arrays.fill(items, null); }
	public ItemStack getItemInHand() { return getItem(getHeldItemSlot()); }
	public synchronized ItemStack getHelmet() { return armor[3]; }
	public synchronized ItemStack getChestplate() { return armor[2]; }
	public synchronized ItemStack getLeggings() { return armor[1]; }
	public synchronized ItemStack getBoots() { return armor[0]; }
	public synchronized ItemStack[] getArmorContents() { return armor.clone(); }
	/**
	 * Always 0 in this stub, so getItemInHand reads slot 0; in CraftBukkit it is the player's
	 * selected hotbar slot, 0 to 8.
	 */
	public int getHeldItemSlot() { return 0; }
}
