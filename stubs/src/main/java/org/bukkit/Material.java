// Stand-in for the Bukkit API (org.bukkit.Material): only the members the plug-in calls.
package org.bukkit;

/**
 * Only these twelve constants exist, so getMaterial and matchMaterial give null for any other name
 * Bukkit would resolve.
 */
public enum Material {
	AIR(0, true), STONE(1, true), BOOK(340, false), PAPER(339, false), EMERALD(388, false), DIAMOND(264, false),
	SKULL_ITEM(397, false), WOOL(35, true), STAINED_GLASS_PANE(160, true), BARRIER(166, true), SIGN(323, false, 16),
	ITEM_FRAME(389, false);

	private final int id, maxStack;
	private final boolean block;
	Material(int id, boolean block) { this(id, block, 64); }
	Material(int id, boolean block, int maxStack) { this.id = id; this.block = block; this.maxStack = maxStack; }
	public boolean isBlock() { return block; }
	public boolean isItem() { return this != AIR; }
	public int getId() { return id; }
	public int getMaxStackSize() { return maxStack; }

	public static Material getMaterial(String n) {
		for (Material m : values()) if (m.name().equals(n)) return m;
		return null;
	}

	public static Material matchMaterial(String n) {
		if (n == null) return null;
		String s = n.trim().toUpperCase(java.util.Locale.ENGLISH);
		if (s.startsWith("MINECRAFT:")) s = s.substring(10);
		s = s.replaceAll("[\\s-]+", "_");
		for (Material m : values()) if (m.name().equals(s) || String.valueOf(m.id).equals(s)) return m;
		return null;
	}
}
