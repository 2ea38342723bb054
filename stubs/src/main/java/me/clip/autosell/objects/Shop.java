// Stand-in for AutoSell's API (me.clip.autosell.objects.Shop): only the members the placeholders call; data from plugins/AutoSell/data.yml.
package me.clip.autosell.objects;

public class Shop {
	private final String name;
	private final int priority;

	public Shop(String name, int priority) {
		this.name = name;
		this.priority = priority;
	}

	public String getName() {
		return name;
	}

	public int getPriority() {
		return priority;
	}
}
