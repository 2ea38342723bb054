// Stand-in for Teams's API (me.Coder_M.Teams.TeamManager): only the members the placeholders call; data from plugins/Teams/data.yml.
package me.Coder_M.Teams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public class TeamManager {
	private static final TeamManager INSTANCE = new TeamManager();

	public static TeamManager getTeamManager() {
		return INSTANCE;
	}

	public List<String> getCreatedTeams() {
		return new ArrayList<String>(StandInPlugin.instance.teams.keySet());
	}

	public List<String> getInTeam(Player p) {
		List<String> list = new ArrayList<String>();
		for (Map.Entry<String, ConfigurationSection> e : StandInPlugin.instance.teams.entrySet()) {
			boolean in = p.getName().equalsIgnoreCase(e.getValue().getString("leader"));
			for (String m : e.getValue().getStringList("members"))
				in |= m.equalsIgnoreCase(p.getName());
			if (in)
				list.add(e.getKey());
		}
		return list;
	}

	public int getInTeamAmount(Player p) {
		return getInTeam(p).size();
	}

	public List<String> getTeamLeaderNames(Player p) {
		List<String> list = new ArrayList<String>();
		for (Map.Entry<String, ConfigurationSection> e : StandInPlugin.instance.teams.entrySet())
			if (p.getName().equalsIgnoreCase(e.getValue().getString("leader")))
				list.add(e.getKey());
		return list;
	}

	public boolean isTeamLeader(Player p) {
		return !getTeamLeaderNames(p).isEmpty();
	}

	public Location getTeamHome(String team) {
		ConfigurationSection s = StandInPlugin.instance.teams.get(team);
		return s == null ? null : StandInPlugin.location(s.getString("home"));
	}

	public boolean hasInvites(Player p) {
		List<String> list = StandInPlugin.instance.invites.get(p.getName());
		return list != null && !list.isEmpty();
	}
}
