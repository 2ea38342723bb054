// Stand-in for uSkyBlock's API (us.talabrek.ultimateskyblock.uSkyBlock): only the members the placeholders call; data from plugins/uSkyBlock/data.yml.
package us.talabrek.ultimateskyblock;

import static standin.StandInData.sections;

import java.io.File;
import java.util.*;

import org.bukkit.*;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import us.talabrek.ultimateskyblock.island.IslandInfo;
import us.talabrek.ultimateskyblock.player.PlayerInfo;

public class uSkyBlock extends JavaPlugin {
	private static uSkyBlock instance;
	public final List<String> challenges = new ArrayList<String>();
	final Map<String, ConfigurationSection> players = new TreeMap<String, ConfigurationSection>(String.CASE_INSENSITIVE_ORDER);

	@Override
	public void onEnable() {
		instance = this;
		YamlConfiguration data = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "data.yml"));
		challenges.addAll(data.getStringList("challenges"));
		sections(data.getConfigurationSection("players"), players);
	}

	public static uSkyBlock getInstance() {
		return instance;
	}

	public IslandInfo getIslandInfo(PlayerInfo p) {
		return new IslandInfo(player(p.getPlayerName()));
	}

	public ConfigurationSection player(String name) {
		ConfigurationSection s = players.get(name);
		return s != null ? s : new YamlConfiguration();
	}

	public static Location location(String s) {
		if (s == null)
			return null;
		String[] a = s.split(",");
		return new Location(Bukkit.getWorld(a[0].trim()), Double.parseDouble(a[1].trim()), Double.parseDouble(a[2].trim()),
				Double.parseDouble(a[3].trim()));
	}
}
