// Stand-in for Towny's API (com.palmergames.bukkit.towny.object.Resident): only the members the placeholders call; data from plugins/Towny/data.yml.
package com.palmergames.bukkit.towny.object;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.ConfigurationSection;

import com.palmergames.bukkit.towny.exceptions.NotRegisteredException;

public class Resident {
	private final TownyUniverse universe;
	private final String name;
	private final String title;
	private final String surname;
	private final String town;
	private final List<String> friends;

	Resident(TownyUniverse universe, String name, ConfigurationSection data) {
		this.universe = universe;
		this.name = name;
		this.title = data == null ? "" : data.getString("title", "");
		this.surname = data == null ? "" : data.getString("surname", "");
		this.town = data == null ? null : data.getString("town");
		this.friends = data == null ? new ArrayList<String>() : data.getStringList("friends");
	}

	public String getName() {
		return name;
	}

	public String getTitle() {
		return title;
	}

	public String getSurname() {
		return surname;
	}

	public String getChatFormattedName() {
		return ((title.isEmpty() ? "" : title + " ") + name + (surname.isEmpty() ? "" : " " + surname));
	}

	public List<Resident> getFriends() {
		List<Resident> list = new ArrayList<Resident>();
		for (String f : friends) {
			Resident r = universe.residents.get(f.toLowerCase());
			list.add(r != null ? r : new Resident(universe, f, null));
		}
		return list;
	}

	public Town getTown() throws NotRegisteredException {
		Town t = town == null ? null : universe.towns.get(town.toLowerCase());
		if (t == null)
			throw new NotRegisteredException(name + " doesn't belong to any town.");
		return t;
	}
}
