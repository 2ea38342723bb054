// Stand-in for the Bukkit API (org.bukkit.inventory.ItemStack): only the members the plug-in calls.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;

/**
 * Unlike Bukkit's ItemStack, this stub has no equals or hashCode, so two stacks are equal only if
 * they are the same object.
 */
public class ItemStack implements Cloneable {
	private Material type;
	private int amount;
	private short damage;
	private ItemMeta meta;

	public ItemStack(Material m) { this(m, 1); }
	public ItemStack(Material m, int amount) { this(m, amount, (short) 0); }
	public ItemStack(Material m, int amount, short damage) {
		if (m == null) throw new IllegalArgumentException("Material cannot be null");
		this.type = m; this.amount = amount; this.damage = damage;
	}
	public Material getType() { return type; }
	public int getAmount() { return amount; }
	public void setAmount(int a) { amount = a; }
	public short getDurability() { return damage; }
	public int getTypeId() { return type.getId(); }
	/** A copy of the meta (null for air); change it and hand it back with setItemMeta. */
	public ItemMeta getItemMeta() { return type == Material.AIR ? null : meta == null ? new Meta() : meta.clone(); }
	/**
	 * Always returns true, even for meta on air, where Bukkit returns false for meta it cannot
	 * apply.
	 */
	public boolean setItemMeta(ItemMeta m) { meta = m == null ? null : m.clone(); return true; }
	public boolean hasItemMeta() { return meta != null && (meta.hasDisplayName() || meta.hasLore()); }
	public MaterialData getData() { return new MaterialData(type, (byte) damage); }

	@Override public ItemStack clone() {
		try {
			ItemStack c = (ItemStack) super.clone();
			if (meta != null) c.meta = meta.clone();
			return c;
		} catch (CloneNotSupportedException e) { throw new Error(e); }
	}

	@Override public String toString() {
		return "ItemStack{" + type + " x " + amount + (hasItemMeta() ? ", name=" + meta.getDisplayName() + ", lore=" + meta.getLore() : "") + "}";
	}

	private static final class Meta implements ItemMeta {
		private String name;
		private List<String> lore;
		public String getDisplayName() { return name; }
		public void setDisplayName(String n) { name = n; }
		public boolean hasDisplayName() { return name != null && !name.isEmpty(); }
		public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }
		public void setLore(List<String> l) { lore = l == null ? null : new ArrayList<>(l); }
		public boolean hasLore() { return lore != null && !lore.isEmpty(); }
		@Override public Meta clone() {
			Meta m = new Meta();
			m.name = name;
			m.setLore(lore);
			return m;
		}
	}
}
