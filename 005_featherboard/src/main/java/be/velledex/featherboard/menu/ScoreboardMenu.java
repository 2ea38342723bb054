/*
 * Opens an inventory menu for choosing a scoreboard. It has one book per sidebar group the player
 * has permission for, in the order getBoardGroupsByPermission returns them. Clicking slot i calls
 * showScoreboard with group i's name, so that group becomes the player's newest override. The
 * title comes from gui.title, and "Scoreboards" is used when it is null or empty.
 */
package be.velledex.featherboard.menu;

import be.velledex.featherboard.api.FeatherBoardAPI;
import be.velledex.featherboard.scoreboard.ScoreboardGroup;
import be.velledex.featherboardcore.config.PluginConfig;
import be.velledex.featherboardcore.gui.IconMenu;
import be.velledex.featherboardcore.utils.text.TextFormatter;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

/**
 * Interactive GUI menu to toggle between scoreboards
 */
public class ScoreboardMenu {
	public static void openMenu(final Player player, Plugin plugin) {
		String inventoryName = PluginConfig.getConfig().getString("gui.title");
		inventoryName = TextFormatter.format(inventoryName);
		if (inventoryName == null) {
			inventoryName = "Scoreboards";
		}
		if (inventoryName.equals("")) {
			inventoryName = "Scoreboards";
		}
		int inventorySize = PluginConfig.getConfig().getInt("gui.size");
		final List<ScoreboardGroup> boardGroupsByPermission = FeatherBoardAPI.getBoardGroupsByPermission(player);
		// A size of -1 means auto: 5 groups give 9 slots, 12 give 27 and 40 give 54; with more
		// than 54 groups it stays -1.
		if (inventorySize == -1) {
			if (boardGroupsByPermission.size() <= 9) {
				inventorySize = 9;
			} else if (boardGroupsByPermission.size() <= 27) {
				inventorySize = 27;
			} else if (boardGroupsByPermission.size() <= 54) {
				inventorySize = 54;
			}
		}
		IconMenu iconMenu = new IconMenu(inventoryName, inventorySize, new IconMenu.ClickHandler() {

			@Override
			public void onClick(IconMenu.ClickEvent event) {
				int optionId = event.getPosition();
				// The slot equals the list index because options are placed at 0..n-1, and the
				// list captured when the menu opened is used even if permissions change later.
				ScoreboardGroup group = boardGroupsByPermission.get(optionId);
				FeatherBoardAPI.showScoreboard(player, group.getName());
			}
		}, plugin);
		iconMenu.setDragAndDrop(false);
		for (int i = 0; i < boardGroupsByPermission.size(); i++) {
			iconMenu.setOption(i, new ItemStack(Material.BOOK),
					boardGroupsByPermission.get(i).getName(), new ArrayList<String>());
		}
		iconMenu.open(player);
	}
}
