// Stand-in for Factions's API (com.massivecraft.factions.entity.MPlayer): only the members the placeholders call; data from plugins/Factions/data.yml.
package com.massivecraft.factions.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

import com.massivecraft.factions.FPlayer;
import com.massivecraft.factions.Factions;

public class MPlayer implements FPlayer {
	private final String name;
	private final ConfigurationSection data;

	public MPlayer(String name, ConfigurationSection data) {
		this.name = name;
		this.data = data;
	}

	public static MPlayer get(Object o) {
		String name = o instanceof OfflinePlayer ? ((OfflinePlayer) o).getName() : String.valueOf(o);
		MPlayer p = Factions.instance.players.get(name.toLowerCase());
		return p != null ? p : new MPlayer(name, new YamlConfiguration());
	}

	public Faction getFaction() {
		String f = data.getString("faction");
		Faction faction = f == null ? null : Factions.instance.factions.get(f.toLowerCase());
		return faction != null ? faction : Factions.instance.none;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return data.getString("displayName", name);
	}

	public String getNameAndFactionName() {
		Faction f = getFaction();
		return f == null || f.isNone() ? name : f.getName() + " " + name;
	}

	public String getTitle() {
		return data.getString("title", "");
	}

	public String getUniverse() {
		return data.getString("universe", Factions.instance.universe);
	}

	public double getDefaultPower() {
		return Factions.instance.defaultPower;
	}

	public double getPower() {
		return Math.max(getPowerMin(), Math.min(getPowerMax(), data.getDouble("power", getDefaultPower())));
	}

	public int getPowerRounded() {
		return (int) Math.round(getPower());
	}

	public double getPowerBoost() {
		return data.getDouble("powerBoost");
	}

	public double getPowerMax() {
		return Factions.instance.maxPower + getPowerBoost();
	}

	public int getPowerMaxRounded() {
		return (int) Math.round(getPowerMax());
	}

	public double getPowerMaxUniversal() {
		return getPowerMax();
	}

	public int getPowerMaxUniversalRounded() {
		return (int) Math.round(getPowerMaxUniversal());
	}

	public double getPowerMin() {
		return Factions.instance.minPower;
	}

	public int getPowerMinRounded() {
		return (int) Math.round(getPowerMin());
	}

	public double getPowerPerDeath() {
		return Factions.instance.powerPerDeath;
	}

	public double getPowerPerHour() {
		return Factions.instance.powerPerHour;
	}
}
