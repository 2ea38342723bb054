// Stand-in for the Bukkit API (org.bukkit.inventory.meta.ItemMeta): only the members the plug-in calls.
package org.bukkit.inventory.meta;

import java.util.List;

public interface ItemMeta extends Cloneable {
	String getDisplayName();
	void setDisplayName(String n);
	boolean hasDisplayName();
	List<String> getLore();
	void setLore(List<String> l);
	boolean hasLore();
	ItemMeta clone();
}
