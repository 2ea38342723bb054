// Stand-in for VoteParty's API (me.clip.voteparty.StandInPlugin): only the members the placeholders call; data from plugins/VoteParty/data.yml.
package me.clip.voteparty;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInPlugin extends JavaPlugin {
	static StandInPlugin instance;
	int votes, currentVotes, votesNeeded;

	@Override
	public void onEnable() {
		instance = this;
		YamlConfiguration data = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "data.yml"));
		votes = data.getInt("votes");
		currentVotes = data.getInt("currentVotes");
		votesNeeded = data.getInt("votesNeeded");
	}
}
