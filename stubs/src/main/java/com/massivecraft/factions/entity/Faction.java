// Stand-in for Factions's API (com.massivecraft.factions.entity.Faction): only the members the placeholders call; data from plugins/Factions/data.yml.
package com.massivecraft.factions.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

import com.massivecraft.factions.Factions;
import com.massivecraft.massivecore.ps.PS;

public class Faction implements com.massivecraft.factions.Faction {
	private final String name;
	private final ConfigurationSection data;

	public Faction(String name, ConfigurationSection data) {
		this.name = name;
		this.data = data;
	}

	public String getName() {
		return name;
	}

	public String getTag() {
		return name;
	}

	public String getComparisonName() {
		return name.toLowerCase();
	}

	public long getCreatedAtMillis() {
		return data.getLong("createdAt");
	}

	public String getDescription() {
		return data.getString("description");
	}

	public boolean hasDescription() {
		return getDescription() != null;
	}

	public String getMotd() {
		return data.getString("motd");
	}

	public boolean hasMotd() {
		return getMotd() != null;
	}

	public PS getHome() {
		String home = data.getString("home");
		return home == null ? null : PS.valueOf(Factions.location(home));
	}

	public boolean hasHome() {
		return data.getString("home") != null;
	}

	public String getUniverse() {
		return data.getString("universe", Factions.instance.universe);
	}

	public int getLandCount() {
		int count = 0;
		for (Faction f : Factions.instance.board.values())
			if (f == this)
				count++;
		return count;
	}

	public int getLandRounded() {
		return getLandCount();
	}

	public MPlayer getLeader() {
		String leader = data.getString("leader");
		return leader == null ? null : MPlayer.get(leader);
	}

	public MPlayer getFPlayerAdmin() {
		return getLeader();
	}

	public List<MPlayer> getMPlayers() {
		List<MPlayer> list = new ArrayList<MPlayer>();
		for (MPlayer p : Factions.instance.players.values())
			if (p.getFaction() == this)
				list.add(p);
		return list;
	}

	public ArrayList<Player> getOnlinePlayers() {
		ArrayList<Player> list = new ArrayList<Player>();
		for (MPlayer p : getMPlayers()) {
			Player online = Bukkit.getPlayerExact(p.getName());
			if (online != null)
				list.add(online);
		}
		return list;
	}

	/**
	 * This stub sums member power and the boost with no cap and no infinite-power flag, unlike
	 * Factions, which can cap it at a configured faction maximum and treats infinite-power
	 * factions apart.
	 */
	public double getPower() {
		double power = data.getDouble("powerBoost");
		for (MPlayer p : getMPlayers())
			power += p.getPower();
		return power;
	}

	public double getPowerMax() {
		double power = data.getDouble("powerBoost");
		for (MPlayer p : getMPlayers())
			power += p.getPowerMax();
		return power;
	}

	public int getPowerRounded() {
		return (int) Math.round(getPower());
	}

	public int getPowerMaxRounded() {
		return (int) Math.round(getPowerMax());
	}

	public boolean hasLandInflation() {
		return getLandCount() > getPowerRounded();
	}

	public boolean isAllMPlayersOffline() {
		return getOnlinePlayers().isEmpty();
	}

	public boolean isAnyMPlayersOnline() {
		return !isAllMPlayersOffline();
	}

	public boolean isFactionConsideredOffline() {
		return isAllMPlayersOffline();
	}

	public boolean isFactionConsideredOnline() {
		return isAnyMPlayersOnline();
	}

	public boolean isDefault() {
		return data.getBoolean("default");
	}

	public boolean isExplosionsAllowed() {
		return data.getBoolean("explosions");
	}

	public boolean isNone() {
		return data.getBoolean("none");
	}

	public boolean isNormal() {
		return data.getBoolean("normal", !isNone());
	}
}
