package be.velledex.featherboardcore.command;

/**
 * Result of a command
 */
public enum CommandResult {
	/**
	 * ARGUMENTS, SUBCOMMAND and NOARGUMENTS come from BaseCommand.execute once its checks pass.
	 */
	ERROR_PERMISSION, ERROR_ARGUMENTS, ERROR_COOLDOWN, ERROR_CONSOLE, ERROR_COMPATIBILITY, ARGUMENTS, SUBCOMMAND, NOARGUMENTS, SUCCESS;

	/**
	 * Get the values of the enumerator
	 * 
	 * @return Enumerator values
	 */
	public static CommandResult[] copyValues() {
		return values().clone();
	}
}
