/*
 * Shows a player an inventory of icons and turns a click on an icon into a ClickHandler call with
 * its slot. The constructor registers the menu as a listener, setOption fills the icon array, and
 * open builds a fresh inventory from that array. The click and close handlers act only on events
 * for that inventory. A click on an icon calls the handler and closes the menu a tick later.
 * Closing unregisters the listener, so clicks are handled only up to the first close.
 */
package be.velledex.featherboardcore.gui;

import be.velledex.featherboardcore.utils.text.TextFormatter;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

/**
 * Inventory menu of icons; a click on an icon calls the handler and closes the menu
 */
public class IconMenu implements Listener {
	private String name;
	private int size;
	private ClickHandler handler;
	private Plugin plugin;
	private boolean dragAndDrop = false;
	/**
	 * Indexed by slot and sized to the menu; Bukkit expects that size to be a multiple of 9.
	 */
	private ItemStack[] icons;
	private Inventory inventory = null;

	public IconMenu(String name, int size, ClickHandler handler, Plugin plugin) {
		this.name = name;
		this.size = size;
		this.handler = handler;
		this.plugin = plugin;
		this.icons = new ItemStack[size];
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}

	public void setDragAndDrop(boolean dragAndDrop) {
		this.dragAndDrop = dragAndDrop;
	}

	/**
	 * position must be below size or the array store throws; the given icon's meta is changed in
	 * place, with the name passed through TextFormatter.colorize.
	 */
	public IconMenu setOption(int position, ItemStack icon, String name, List<String> lore) {
		ItemMeta meta = icon.getItemMeta();
		meta.setDisplayName(TextFormatter.colorize(name));
		meta.setLore(lore);
		icon.setItemMeta(meta);
		icons[position] = icon;
		return this;
	}

	public void open(Player player) {
		inventory = Bukkit.createInventory(player, size, name);
		for (int i = 0; i < icons.length; i++) {
			if (icons[i] != null)
				inventory.setItem(i, icons[i]);
		}
		player.openInventory(inventory);
	}

	@EventHandler
	public void onInventoryClick(InventoryClickEvent event) {
		if (inventory == null || !inventory.equals(event.getInventory()))
			return;
		// Cancelling keeps items from being taken or moved unless drag and drop is allowed; it
		// happens before the slot check, so it also covers the player's own inventory.
		if (!dragAndDrop)
			event.setCancelled(true);
		// Raw slots at or above size are in the player's inventory below the menu, and negative
		// ones are clicks outside the window; both are ignored, as are empty slots.
		int slot = event.getRawSlot();
		if (slot < 0 || slot >= size || icons[slot] == null)
			return;
		final Player player = (Player) event.getWhoClicked();
		handler.onClick(new ClickEvent(slot));
		// Closed on the next tick, as the click is still being handled
		Bukkit.getScheduler().runTask(plugin, new Runnable() {
			@Override
			public void run() {
				player.closeInventory();
			}
		});
	}

	@EventHandler
	public void onInventoryClose(InventoryCloseEvent event) {
		if (inventory != null && inventory.equals(event.getInventory()))
			HandlerList.unregisterAll(this);
	}

	public interface ClickHandler {
		public void onClick(ClickEvent event);
	}

	public static class ClickEvent {
		private int position;

		public ClickEvent(int position) {
			this.position = position;
		}

		public int getPosition() {
			return position;
		}
	}
}
