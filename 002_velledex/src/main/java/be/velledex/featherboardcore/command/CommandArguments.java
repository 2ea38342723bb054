package be.velledex.featherboardcore.command;

import java.util.ArrayList;
import java.util.List;

public class CommandArguments {
	private List<CommandArgument> positionalArgs = new ArrayList<CommandArgument>();
	private List<CommandArgument> flagArgs = new ArrayList<CommandArgument>();
	private String[] rawArgs = null;

	public CommandArguments(String[] args) {
		rawArgs = args;
		for (int i = 0; i < args.length; i++) {
			String arg = args[i];
			// Any token starting with a dash is a flag, including a negative number such as "-5".
			if (arg.startsWith("-")) {
				// Flag argument
				CommandArgument cmdArg = new CommandArgument(arg, true);
				if (i + 1 < args.length) {
					// Get the next argument
					String argNext = args[i + 1];
					// A flag takes the next token as its value unless that token is a flag too;
					// [a, -p, 2, b] gives positionals a and b and flag -p with value 2.
					if (!argNext.startsWith("-")) {
						cmdArg = new CommandArgument(arg, argNext);
						i++;
					}
				}
				flagArgs.add(cmdArg);
			} else {
				// Plain argument
				positionalArgs.add(new CommandArgument(arg, false));
			}
		}

	}

	/**
	 * Get a command argument
	 * 
	 * @param idx
	 *            Argument index
	 * @return Command argument
	 */
	public CommandArgument getArgument(int idx) {
		if (idx < 0 || idx >= positionalArgs.size())
			return null;
		return positionalArgs.get(idx);
	}

	/**
	 * Checks if the arguments has a specific flag
	 * 
	 * @param flag
	 *            Flag
	 * @return Has flag
	 */
	public boolean hasFlag(String flag) {
		for (CommandArgument arg : flagArgs) {
			// Compares the dashed token, ignoring case, so pass "-p", not "p".
			if (arg.toString().equalsIgnoreCase(flag)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Get a positional argument as text
	 * 
	 * @param idx
	 *            Argument index
	 * @return Argument text, null when there is none
	 */
	public String getString(int idx) {
		CommandArgument arg = getArgument(idx);
		return arg == null ? null : arg.getString();
	}

	/**
	 * Get a flag argument
	 * 
	 * @param flag
	 *            Flag, with its dash
	 * @return The flag, null when it was not given
	 */
	public CommandArgument getFlag(String flag) {
		for (CommandArgument arg : flagArgs) {
			if (arg.toString().equalsIgnoreCase(flag)) {
				return arg;
			}
		}
		return null;
	}

	public List<CommandArgument> getArguments() {
		// This is the live list: BaseCommand.handleCommand removes entry 0 through it.
		return positionalArgs;
	}

	public int getArgumentCount() {
		return positionalArgs.size();
	}

}
