/*
 * One line of a group's board, animated separately for each player. The constructor reads the
 * interval, the text variants and the random flag for this part. It builds a template
 * AnimationSequence and schedules an AnimationTask that runs every interval ticks. Each viewer
 * gets a copy of the template, stored in a synchronized map keyed by UUID string on legacy servers
 * and by player name otherwise. AnimationTask advances each viewer's copy and marks the group
 * dirty. getCurrentText returns a copy's last line and removeAnimation drops it.
 */
package be.velledex.featherboard;

import be.velledex.featherboardcore.animation.AnimationSequence;
import be.velledex.featherboardcore.util.minecraft.ServerVersion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class SidebarPart {

	private String name = "";
	private SidebarGroup group = null;
	/**
	 * Template sequence; it is only copied, never advanced for a player.
	 */
	private AnimationSequence textAnimation = null;
	/**
	 * Synchronized because the async AnimationTask and the GroupUpdater thread (via
	 * getCurrentText) both read and write it.
	 */
	private Map<String, AnimationSequence> playerAnimations = Collections
			.synchronizedMap(new HashMap<String, AnimationSequence>());
	private int interval = 20;
	private Plugin plugin = null;
	private boolean title = false;

	public SidebarPart(Plugin plugin, String path, String name, YamlConfiguration config, SidebarGroup group) {
		// Vars
		this.group = group;
		this.name = name;
		setPlugin(plugin);

		// Update interval
		interval = config.getInt(path + "." + name + ".interval");
		// A missing interval key reads as 0, which becomes a one-tick period.
		if (interval == 0)
			interval = 1;

		// Static text (for all players)
		List<String> textVariations = config.getStringList(path + "." + name + ".text");
		textAnimation = new AnimationSequence(textVariations);
		textAnimation.setRandomized(config.getBoolean(path + "." + name + ".random"));

		// No delay, period of interval ticks: interval 20 advances the text about once per second.
		plugin.getServer().getScheduler().runTaskTimerAsynchronously(getPlugin(), new AnimationTask(), 0, interval);

	}

	public AnimationSequence getTextAnimation() {
		return textAnimation;
	}

	/**
	 * Remove animation (player left server)
	 * 
	 * @param player
	 */
	public void removeAnimation(Player player, int attempt) {
		// Iterating the keySet without holding the map's lock can throw
		// ConcurrentModificationException; starting from attempt 1 allows at most five passes,
		// after which the entry may remain.
		try {
			if (ServerVersion.isLegacy()) {
				// The key form must match the one AnimationTask and getCurrentText use on the same
				// server type, or the entry is not found.
				for (String uuid : playerAnimations.keySet()) {
					if (uuid.equals(player.getUniqueId().toString())) {
						playerAnimations.remove(uuid);
						break;
					}
				}
			} else {
				for (String playerName : playerAnimations.keySet()) {
					if (playerName.equals(player.getName())) {
						playerAnimations.remove(playerName);
						break;
					}
				}
			}
		} catch (ConcurrentModificationException ex) {
			if (attempt == 5) {
				return;
			}
			removeAnimation(player, attempt + 1);
		}
	}

	public class AnimationTask implements Runnable {

		@Override
		public void run() {
			try {
				// Copies the current viewers: visible and toggled players only.
				List<Player> players = new ArrayList<Player>(getGroup().getViewers());
				if (ServerVersion.isLegacy()) {
					for (Player player : players) {
						if (!(playerAnimations.containsKey(player.getUniqueId().toString()))) {
							playerAnimations.put(player.getUniqueId().toString(),
									new AnimationSequence(getTextAnimation()));
						}
						AnimationSequence animation = playerAnimations.get(player.getUniqueId().toString());
						animation.nextLine(player);
					}
				} else {
					for (Player player : players) {
						if (!(playerAnimations.containsKey(player.getName()))) {
							playerAnimations.put(player.getName(), new AnimationSequence(getTextAnimation()));
						}
						AnimationSequence animation = playerAnimations.get(player.getName());
						animation.nextLine(player);
					}
				}

				// Dirty this scoreboard
				getGroup().setDirty(true);
			} catch (Exception ex) {
			}
		}
	}

	public SidebarGroup getGroup() {
		return group;
	}

	public Plugin getPlugin() {
		return plugin;
	}

	public void setPlugin(Plugin plugin) {
		this.plugin = plugin;
	}

	/**
	 * A player with no entry yet gets a fresh copy that is advanced once before its last line is
	 * read, so the first call still returns text.
	 */
	public String getCurrentText(Player player) {
		String current;
		if (ServerVersion.isLegacy()) {
			if (!(playerAnimations.containsKey(player.getUniqueId().toString()))) {
				AnimationSequence newAnimation = new AnimationSequence(getTextAnimation());
				newAnimation.nextLine(player);
				playerAnimations.put(player.getUniqueId().toString(), newAnimation);
			}
			AnimationSequence animation = playerAnimations.get(player.getUniqueId().toString());
			current = animation.getLastLine();
		} else {
			if (!(playerAnimations.containsKey(player.getName()))) {
				AnimationSequence newAnimation = new AnimationSequence(getTextAnimation());
				newAnimation.nextLine(player);
				playerAnimations.put(player.getName(), newAnimation);
			}
			AnimationSequence animation = playerAnimations.get(player.getName());
			current = animation.getLastLine();

		}

		return current;
	}

	public void setTitle(boolean title) {
		this.title = title;
	}

}
