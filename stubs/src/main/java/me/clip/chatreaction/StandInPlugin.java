// Stand-in for ChatReaction's API (me.clip.chatreaction.StandInPlugin): only the members the placeholders call; data from plugins/ChatReaction/data.yml.
package me.clip.chatreaction;

import java.io.File;
import java.util.*;

import org.bukkit.*;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInPlugin extends JavaPlugin {
	static StandInPlugin instance;
	String word;
	String displayWord;
	long startTime;
	final Map<String, Integer> wins = new TreeMap<String, Integer>(String.CASE_INSENSITIVE_ORDER);

	@Override
	public void onEnable() {
		instance = this;
		YamlConfiguration data = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "data.yml"));
		word = data.getString("word");
		displayWord = data.getString("displayWord");
		startTime = data.getLong("startTime");
		ConfigurationSection s = data.getConfigurationSection("wins");
		if (s != null)
			for (String k : s.getKeys(false))
				wins.put(k, s.getInt(k));
	}
}
