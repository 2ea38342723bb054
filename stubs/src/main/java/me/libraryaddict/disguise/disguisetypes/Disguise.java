// Stand-in for LibsDisguises's API (me.libraryaddict.disguise.disguisetypes.Disguise): only the members the placeholders call; data from plugins/LibsDisguises/data.yml.
package me.libraryaddict.disguise.disguisetypes;

public class Disguise {
	private final DisguiseType type;

	public Disguise(DisguiseType type) {
		this.type = type;
	}

	public DisguiseType getType() {
		return type;
	}
}
