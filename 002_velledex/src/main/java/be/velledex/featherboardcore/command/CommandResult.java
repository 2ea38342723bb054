package be.velledex.featherboardcore.command;

/**
 * Result of a command
 */
public enum CommandResult {
	/**
	 * ARGUMENTS, SUBCOMMAND and NO_SUBCOMMAND come from BaseCommand.handleCommand once its checks pass.
	 */
	NO_PERMISSION, INVALID, ERROR_COOLDOWN, NOT_ALLOWED, ERROR_COMPATIBILITY, ARGUMENTS, SUBCOMMAND, NO_SUBCOMMAND, SUCCESS;

	/**
	 * Get the values of the enumerator
	 * 
	 * @return Enumerator values
	 */
	public static CommandResult[] copyValues() {
		return values().clone();
	}
}
