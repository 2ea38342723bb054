package be.velledex.featherboardcore.utils.server;

import java.util.ArrayList;
import java.util.Collection;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Online players and the Minecraft version of the server
 */
public class ServerHelper {
	private static int majorVersion = -1;
	private static int minorVersion = -1;

	/**
	 * Get a copy of the online player list, safe to walk from any thread
	 * 
	 * @return Online players
	 */
	public static Collection<Player> getOnlinePlayers() {
		return new ArrayList<Player>(Bukkit.getOnlinePlayers());
	}

	/**
	 * Get the version token of the server package, e.g. "v1_8_R3"
	 * 
	 * @return Server version
	 */
	public static String getVersion() {
		String name = Bukkit.getServer().getClass().getPackage().getName();
		return name.substring(name.lastIndexOf('.') + 1);
	}

	public static int getMajorVersion() {
		readVersion();
		return majorVersion;
	}

	public static int getMinorVersion() {
		readVersion();
		return minorVersion;
	}

	/**
	 * Players are known by UUID from 1.7.6 (v1_7_R3) on
	 * 
	 * @return True if the server uses unique ids
	 */
	public static boolean usesUniqueIds() {
		return getMajorVersion() > 1 || getMinorVersion() >= 8 || getVersion().matches("v1_7_R[34]");
	}

	private static void readVersion() {
		if (majorVersion != -1) {
			return;
		}
		String[] version = getVersion().split("_");
		try {
			majorVersion = Integer.parseInt(version[0].substring(1));
			minorVersion = Integer.parseInt(version[1]);
		} catch (Exception ex) {
			majorVersion = 0;
			minorVersion = 0;
		}
	}
}
