// Stand-in for the Bukkit API (org.bukkit.entity.HumanEntity): only the members the plug-in calls.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public interface HumanEntity extends LivingEntity, InventoryHolder {
	String getName();
	PlayerInventory getInventory();
	ItemStack getItemInHand();
	GameMode getGameMode();
	InventoryView openInventory(Inventory i);
	InventoryView getOpenInventory();
	void closeInventory();
}
