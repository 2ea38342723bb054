// Stand-in for LibsDisguises's API (me.libraryaddict.disguise.disguisetypes.DisguiseType): only the members the placeholders call; data from plugins/LibsDisguises/data.yml.
package me.libraryaddict.disguise.disguisetypes;

public enum DisguiseType {
	PLAYER, ZOMBIE, SKELETON, CREEPER, SPIDER, ENDERMAN, BLAZE, SLIME, PIG, COW, SHEEP, CHICKEN, WOLF, VILLAGER, BAT
}
