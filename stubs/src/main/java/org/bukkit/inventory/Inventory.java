// Stand-in for the Bukkit API (org.bukkit.inventory.Inventory): only the members the plug-in calls.
package org.bukkit.inventory;

public interface Inventory {
	ItemStack[] getContents();
	ItemStack getItem(int i);
	void setItem(int i, ItemStack s);
	int firstEmpty();
	int getSize();
	String getName();
	String getTitle();
	InventoryHolder getHolder();
	void clear();
}
