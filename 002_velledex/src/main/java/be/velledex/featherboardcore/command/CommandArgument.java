package be.velledex.featherboardcore.command;

import be.velledex.featherboardcore.util.NumberUtil;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

/**
 * Represents a command argument in a command. This can be either a string, a
 * number, etc..
 */
public class CommandArgument {
	/**
	 * Both constructors overwrite this default.
	 */
	private Object argument = "";
	private Object value = "";
	private boolean flag = false;

	/**
	 * Construct a new command argument
	 * 
	 * @param argument
	 *            Command argument
	 * @param isFlag
	 *            Is flag
	 */
	public CommandArgument(String argument, boolean isFlag) {
		this.argument = argument;
		this.flag = isFlag;
	}

	/**
	 * Create a new container for two strings
	 * 
	 * @param argument
	 *            Argument
	 * @param value
	 *            Value
	 */
	public CommandArgument(String argument, String value) {
		// This form is always a flag; value holds the token that followed it.
		this.flag = true;
		// Second arg is the value
		this.argument = argument;
		this.value = value;
	}

	/**
	 * Checks if the argument is a number
	 * 
	 * @return Command argument is a number
	 */
	public boolean isNumber() {
		// A null argument fails instanceof, so this returns false rather than throwing.
		if (argument instanceof String) {
			return NumberUtil.isNumber((String) argument);
		}
		return false;
	}

	/**
	 * Get the string version of the argument
	 * 
	 * @return Command argument
	 */
	public String getString() {
		return (String) argument;
	}

	/**
	 * Turn a command argument into an integer
	 * 
	 * @return Integer value of the command
	 */
	public int getInt() {
		// Throws NumberFormatException unless the text parses as an int; check isNumber first.
		return Integer.parseInt(getString());
	}

	/**
	 * Get the player this argument names
	 * 
	 * @return The server's player of that name; one who is not online has no player
	 */
	public OfflinePlayer getOfflinePlayer() {
		return Bukkit.getOfflinePlayer(getString());
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// For a flag this is the flag token itself, dash included, not its value.
		return (String) argument;
	}
}
