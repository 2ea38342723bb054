// Stand-in for Autorank's API (me.armar.plugins.autorank.api.API): only the members the placeholders call; data from plugins/Autorank/data.yml.
package me.armar.plugins.autorank.api;

import java.util.UUID;

import org.bukkit.entity.Player;

import me.armar.plugins.autorank.Autorank;

public class API {
	public int getGlobalPlayTime(UUID id) {
		return Autorank.instance.player(id).getInt("globalPlayTime");
	}

	public int getLocalPlayTime(UUID id) {
		return Autorank.instance.player(id).getInt("playTime");
	}

	public int getTimeOfPlayer(Player p) {
		return getLocalPlayTime(p.getUniqueId());
	}

	public String getPrimaryGroup(Player p) {
		return Autorank.instance.player(p.getUniqueId()).getString("group");
	}

	public String getNextRankupGroup(Player p) {
		return Autorank.instance.player(p.getUniqueId()).getString("nextGroup");
	}
}
