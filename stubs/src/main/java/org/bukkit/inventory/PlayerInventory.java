// Stand-in for the Bukkit API (org.bukkit.inventory.PlayerInventory): only the members the plug-in calls.
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
	ItemStack getItemInHand();
	ItemStack getHelmet();
	ItemStack getChestplate();
	ItemStack getLeggings();
	ItemStack getBoots();
	ItemStack[] getArmorContents();
	int getHeldItemSlot();
}
