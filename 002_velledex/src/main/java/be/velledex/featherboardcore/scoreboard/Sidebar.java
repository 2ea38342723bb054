package be.velledex.featherboardcore.scoreboard;

import org.bukkit.entity.Player;

public interface Sidebar {
	/**
	 * Sets the title of the sidebar
	 * 
	 * @param title
	 */
	public void setTitle(String title);

	/**
	 * Lines keep insertion order. Implementations may shorten or change the text to keep lines
	 * distinct.
	 */
	public void addItem(String item);

	/**
	 * Show the sidebar for a player
	 * 
	 * @param player
	 *            Player object
	 * @param id
	 *            Sidebar ID
	 */
	public void display(Player player, int id);

	/**
	 * Update the sidebar for a player
	 * 
	 * @param player
	 * @param id
	 */
	public void update(Player player, int id);
}
