/*
 * Tests CommandArguments on raw token arrays, with no server. Tokens starting with - are flags and
 * are not counted as arguments. Positional arguments are indexed from 0 in order, so "toggle" is 0
 * and "Steve" is 1. getString gives null for an index outside the arguments.
 */
package be.velledex.featherboardcore.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * How a command line is split into positional arguments and flags
 */
public class CommandArgumentsTest {

	@Test
	public void flagsDoNotCountAsArguments() {
		CommandArguments args = new CommandArguments(new String[] { "toggle", "Steve", "-s" });
		assertEquals(2, args.getArgumentCount());
		assertEquals("Steve", args.getString(1));
		// Flags are looked up without regard to case, so -S finds -s, while -silent is a different
		// flag.
		assertNotNull(args.getFlag("-S"));
		assertNull(args.getFlag("-silent"));
	}

	@Test
	public void flagTakesTheNextTokenAsValue() {
		CommandArguments args = new CommandArguments(new String[] { "reload", "-f", "now", "-s", "-x" });
		// "now" follows -f and is not counted, so the only argument is "reload". -s after it and
		// -x at the end are both still flags.
		assertEquals(1, args.getArgumentCount());
		assertTrue(args.hasFlag("-f"));
		assertTrue(args.hasFlag("-s"));
		assertTrue(args.hasFlag("-x"));
	}

	@Test
	public void missingArgumentIsNull() {
		CommandArguments args = new CommandArguments(new String[] { "show" });
		assertNull(args.getString(1));
		// A negative index also gives null rather than throwing.
		assertNull(args.getString(-1));
	}
}
