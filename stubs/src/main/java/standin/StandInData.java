// Stand-in helpers shared by the other plug-ins' stand-ins: reading the per-player sections of their data.yml.
package standin;

import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.ConfigurationSection;

public final class StandInData {
	private StandInData() {}

	/** Puts each child section of s (if any) into the map under its key. */
	public static void sections(ConfigurationSection s, Map<String, ConfigurationSection> into) {
		if (s != null)
			for (String k : s.getKeys(false))
				into.put(k, s.getConfigurationSection(k));
	}

	/** The entry kept under the player's name, or under a key that is (or names a player with) this UUID. */
	public static <V> V byId(Map<String, V> map, UUID id) {
		OfflinePlayer p = Bukkit.getOfflinePlayer(id);
		if (p != null && p.getName() != null && map.containsKey(p.getName()))
			return map.get(p.getName());
		for (String k : map.keySet())
			if (k.equalsIgnoreCase(id.toString()) || id.equals(Bukkit.getOfflinePlayer(k).getUniqueId()))
				return map.get(k);
		return null;
	}
}
