package be.velledex.featherboard;

import be.velledex.featherboardcore.logging.ConsoleLog;
import be.velledex.featherboardcore.player.PlayerConfig;
import be.velledex.featherboardcore.player.PlayerDataManager;
import be.velledex.featherboardcore.scoreboard.VersionedSidebar;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;
import org.bukkit.plugin.Plugin;

/**
 * Sidebar group - A list of parts = scoreboard
 *
 */
public class SidebarGroup {
	/**
	 * Builds one group from the section "path.name". Each child key becomes a part, in config
	 * order.
	 */
	public SidebarGroup(Plugin plugin, String path, String name, YamlConfiguration config, int id) {
		setPlugin(plugin);
		setName(name);
		// The id, which is the group's position among configured boards, is used as its priority.
		setPriority(id);
		// If the section is missing, getConfigurationSection returns null, so this constructor
		// throws.
		Set<String> partSections = config.getConfigurationSection(path + "." + name).getKeys(false);
		// Parts
		for (String partSection : partSections) {
			SidebarPart part = new SidebarPart(plugin, path + "." + name, partSection, config, this);
			// The first part is flagged as the title; sendScoreboard and refreshScoreboard read
			// parts.get(0) as the title.
			if (parts.size() == 0) {
				part.setTitle(true);
			}
			parts.add(part);
		}
	}

	private String name = "";
	private Plugin plugin = null;
	private List<SidebarPart> parts = new ArrayList<SidebarPart>(); // List of
																	// scoreboard
																	// parts
	private int priority = 0; // Priority in the viewing
	private boolean dirty = false;

	/**
	 * Send scoreboard
	 * 
	 * @param player
	 *            Player to send scoreboard
	 */
	public void sendScoreboard(Player player) {
		try {
			VersionedSidebar sidebar = new VersionedSidebar();
			// Part 0 is always the title, and parts 1 onward become lines in order. A group with
			// no parts throws here, and the exception is only printed.
			SidebarPart titlePart = parts.get(0);
			sidebar.setTitle(titlePart.getCurrentText(player));

			for (int i = 1; i < parts.size(); i++) {
				SidebarPart part = parts.get(i);
				sidebar.addItem(part.getCurrentText(player));
			}
			sidebar.display(player, this.getPriority());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Refresh scoreboard
	 * 
	 * @param player
	 *            Player to refresh scoreboard
	 */
	public void refreshScoreboard(Player player) {
		try {
			VersionedSidebar sidebar = new VersionedSidebar();
			SidebarPart titlePart = parts.get(0);
			sidebar.setTitle(titlePart.getCurrentText(player));

			for (int i = 1; i < parts.size(); i++) {
				SidebarPart part = parts.get(i);
				sidebar.addItem(part.getCurrentText(player));
			}
			// This uses update instead of display. GroupUpdater calls it when a player's group
			// changed priority or the player had no group before.
			sidebar.update(player, this.getPriority());
		} catch (Exception ex) {
			ConsoleLog.printException(ex);
		}

	}

	/**
	 * Get viewers of this scoreboard
	 * 
	 * @return List of players who can see this group
	 */
	public List<Player> getViewers() {
		List<Player> players = new ArrayList<Player>();

		// Only players holding the group permission with toggle true are returned. Without a
		// PlayerDataManager instance, toggle counts as true.
		for (Player player : Bukkit.getOnlinePlayers()) {
			if (isVisibleTo(player)) {
				// Check toggle state
				boolean toggled = true;

				if (PlayerDataManager.getInstance() != null) {
					PlayerConfig pConfig = PlayerDataManager.getInstance().getPlayerConfig(player);
					toggled = pConfig.getBoolean("toggle");
				}

				if (toggled) {
					players.add(player);
				}
			}
		}

		return players;
	}

	/**
	 * Remove player animations
	 * 
	 * @param player
	 */
	public void clearPlayerAnimations(Player player) {
		for (SidebarPart part : parts) {
			// 1 is the starting attempt count for removeAnimation's retries.
			part.removeAnimation(player, 1);
		}
	}

	/**
	 * Check if scoreboard is viewable for the player
	 * 
	 * @param player
	 *            Player
	 * @return Can see scoreboard
	 */
	public boolean isVisibleTo(Player player) {
		// Permission
		if (player.hasPermission("featherboard.group." + getName()))
			return true;
		return false;
	}

	/*
	 * For permission purposes
	 */
	public void registerPermission() {
		// No permission is registered for "default". The others get default FALSE, so no player,
		// op or not, holds one unless it is granted.
		if (!(this.getName().equalsIgnoreCase("default"))) {
			Permission groupPerm = new Permission("featherboard.group." + getName().toLowerCase());
			try {
				Bukkit.getPluginManager().addPermission(groupPerm);
				// addPermission throws if the name is already registered, as on a reload; the
				// catch absorbs that.
				Bukkit.getPluginManager().getPermission(groupPerm.getName()).setDefault(PermissionDefault.FALSE);

			} catch (Exception ex) {
				// Already registered
			}
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPlugin(Plugin plugin) {
		this.plugin = plugin;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int id) {
		this.priority = id;
	}

	public boolean isDirty() {
		return dirty;
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	/**
	 * Check if group has the same priority as another group
	 * 
	 * @param group
	 *            Other group
	 */
	public boolean hasSamePriority(SidebarGroup group) {
		// Only priorities are compared, not identity.
		if (group.getPriority() == this.getPriority()) {
			return true;
		}
		return false;
	}

}
