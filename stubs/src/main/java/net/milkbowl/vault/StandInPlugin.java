// Stand-in for Vault's API (net.milkbowl.vault.StandInPlugin): only the members the placeholders call; data from plugins/Vault/data.yml.
package net.milkbowl.vault;

import java.io.File;
import java.util.*;

import org.bukkit.*;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.ServicePriority;

public class StandInPlugin extends JavaPlugin {
	public static StandInPlugin instance;
	public final net.milkbowl.vault.permission.Permission permission = new net.milkbowl.vault.permission.Permission();
	public final net.milkbowl.vault.chat.Chat chat = new net.milkbowl.vault.chat.Chat();
	public String defaultGroup;
	public final Map<String, ConfigurationSection> players = new HashMap<String, ConfigurationSection>();
	public final Map<String, ConfigurationSection> groups = new HashMap<String, ConfigurationSection>();

	@Override
	public void onEnable() {
		instance = this;
		YamlConfiguration data = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "data.yml"));
		defaultGroup = data.getString("defaultGroup", "default");
		read(data.getConfigurationSection("players"), players);
		read(data.getConfigurationSection("groups"), groups);
		// Registers concrete Permission and Chat services answered from data.yml; in Vault both
		// classes are abstract and the registered services hook a separate permissions or chat
		// plugin.
		getServer().getServicesManager().register(net.milkbowl.vault.permission.Permission.class, permission, this,
				ServicePriority.Normal);
		getServer().getServicesManager().register(net.milkbowl.vault.chat.Chat.class, chat, this, ServicePriority.Normal);
	}

	private static void read(ConfigurationSection s, Map<String, ConfigurationSection> into) {
		if (s != null)
			for (String k : s.getKeys(false))
				into.put(k.toLowerCase(), s.getConfigurationSection(k));
	}

	public ConfigurationSection player(OfflinePlayer p) {
		return p == null || p.getName() == null ? null : players.get(p.getName().toLowerCase());
	}

	public ConfigurationSection group(String g) {
		return g == null ? null : groups.get(g.toLowerCase());
	}
}
