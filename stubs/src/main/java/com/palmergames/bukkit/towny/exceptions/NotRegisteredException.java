// Stand-in for Towny's API (com.palmergames.bukkit.towny.exceptions.NotRegisteredException): only the members the placeholders call; data from plugins/Towny/data.yml.
package com.palmergames.bukkit.towny.exceptions;

public class NotRegisteredException extends Exception {
	public NotRegisteredException(String message) {
		super(message);
	}
}
