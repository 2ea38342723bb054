/*
 * Forwards every Sidebar call to a delegate whose class is held in a static field shared by all
 * instances. The int constructor chooses that class from the server version and sets no delegate
 * of its own; later no-arg constructions create a delegate of the chosen class. The static
 * release, clear and reset calls pick their target by the same field, so they act on whichever
 * class was chosen last.
 */
package be.velledex.featherboardcore.scoreboard;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.ScoreboardManager;

import be.velledex.featherboardcore.util.minecraft.ServerVersion;

/**
 * Sidebar class for handling the versioning of scoreboards
 * 
 * 
 */
public class VersionedSidebar implements Sidebar {
	/**
	 * Stays StringSidebar until the int constructor is called.
	 */
	private static Class<? extends Sidebar> implClass = StringSidebar.class;
	private Sidebar delegate = null;

	public VersionedSidebar() throws InstantiationException, IllegalAccessException {
		// Reflection needs a public no-arg constructor on the chosen class; its failures reach the
		// caller as the declared exceptions.
		this.delegate = implClass.newInstance();
	}

	public VersionedSidebar(int version) {
		// Version 1 picks an entry-based sidebar and any other value picks a team-based one; each
		// side splits on whether the version contains v1_8, v1_7_R3 or v1_7_R4.
		if (version == 1) {
			if (ServerVersion.getVersion().contains("v1_8") || ServerVersion.getVersion().contains("v1_7_R3")
					|| ServerVersion.getVersion().contains("v1_7_R4")) {
				implClass = StringSidebar.class;
			} else {
				implClass = OfflinePlayerSidebar.class;
			}
		} else {
			if (ServerVersion.getVersion().contains("v1_8") || ServerVersion.getVersion().contains("v1_7_R3")
					|| ServerVersion.getVersion().contains("v1_7_R4")) {
				implClass = SidebarBoard.class;
			} else {
				implClass = TeamSidebar.class;
			}

		}
	}

	@Override
	public void setTitle(String title) {
		this.delegate.setTitle(title);
	}

	@Override
	public void addItem(String item) {
		this.delegate.addItem(item);
	}

	@Override
	public void display(Player player, int id) {
		this.delegate.display(player, id);
	}

	@Override
	public void update(Player player, int id) {
		this.delegate.update(player, id);
	}

	/**
	 * Reset the scoreboard of a player
	 * 
	 * @param player
	 *            Player object
	 */
	public static void resetScoreboard(Player player) {
		ScoreboardManager manager = Bukkit.getScoreboardManager();
		player.setScoreboard(manager.getNewScoreboard());
	}

	/**
	 * Release a player
	 * 
	 * @param player
	 *            Player object
	 */
	public static void releasePlayer(Player player) {
		// Only the selected class's static cleanup runs; with StringSidebar or
		// OfflinePlayerSidebar selected these calls do nothing.
		if (implClass.equals(TeamSidebar.class))
			TeamSidebar.removePlayer(player);
		if (implClass.equals(SidebarBoard.class))
			SidebarBoard.unassign(player);
	}

	/**
	 * Clear the scoreboard of a player
	 * 
	 * @param player
	 *            Player object
	 */
	public static void clearPlayer(Player player) {
		if (implClass.equals(TeamSidebar.class))
			TeamSidebar.clearBoard(player);
		if (implClass.equals(SidebarBoard.class))
			SidebarBoard.clearBoard(player);
	}

	/**
	 * Reset all scoreboard fakenames
	 */
	public static void resetAll() {
		if (implClass.equals(TeamSidebar.class))
			TeamSidebar.resetAll();

		if (implClass.equals(SidebarBoard.class))
			SidebarBoard.resetAll();
	}
}
