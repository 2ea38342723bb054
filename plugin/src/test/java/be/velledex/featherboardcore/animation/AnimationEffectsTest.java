/*
 * Tests the text effects of board lines by running Animation directly, with no server or player.
 * setUp registers the effects and a test placeholder, {count}, whose counter goes up on each read,
 * so a test can see when an effect reads its placeholder again; tearDown clears the placeholder
 * registry. frames builds a per-viewer Animation from a base one and records getCurrent after each
 * update(null), so each entry is one frame as a viewer sees it.
 */
package be.velledex.featherboardcore.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import be.velledex.featherboardcore.animation.effects.CharMapEffect;
import be.velledex.featherboardcore.animation.effects.Effect;
import be.velledex.featherboardcore.animations.Animation;
import be.velledex.featherboardcore.placeholders.Placeholder;
import be.velledex.featherboardcore.placeholders.PlaceholderReplacer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.OfflinePlayer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Board line effects, through the animation a scoreboard part runs (no viewer needed: the test
 * placeholder needs no player)
 */
public class AnimationEffectsTest {
	/**
	 * JUnit makes a new instance for each test, so {count} starts at 0 in every test.
	 */
	private int count = 0;

	@Before
	public void setUp() {
		EffectRegistry.registerEffects(null);
		Placeholder.registerPlaceHolder(new Placeholder(null, "test") {
			@Override
			public void initialize() {
				addOfflinePlaceholder("count", "Counts up on each use", false, new PlaceholderReplacer<Integer>(Integer.class) {
					@Override
					public Object getResult(String placeholder, OfflinePlayer player) {
						// Post-increment returns the value before adding one, so reads give 0, 1,
						// 2 and so on.
						return count++;
					}
				});
			}
		});
	}

	@After
	public void tearDown() {
		// The placeholder registry is static, so it is emptied before the next test's setUp
		// registers the test placeholder again.
		Placeholder.getPlaceholders().clear();
	}

	/** The first n frames a viewer sees of a board line */
	private static List<String> frames(String line, int n) {
		return frames(Arrays.asList(line), n);
	}

	private static List<String> frames(List<String> lines, int n) {
		// The inner Animation is the base built from the lines; the outer one is the viewer's copy
		// that gets updated.
		Animation animation = new Animation(new Animation(lines));
		List<String> frames = new ArrayList<String>();
		for (int i = 0; i < n; i++) {
			animation.update(null);
			frames.add(animation.getCurrent());
		}
		return frames;
	}

	@Test
	public void repeatDelayAndForMakeFrames() {
		// repeat times=3 shows Hi for three frames, then the next line "end", then starts again
		// from the first line.
		assertEquals(Arrays.asList("Hi", "Hi", "Hi", "end", "Hi"), frames(Arrays.asList("<repeat times=3>Hi</repeat>", "end"), 5));
		assertEquals(Arrays.asList("a x", "a x", "end"), frames(Arrays.asList("a <delay times=2>x</delay>", "end"), 3));
		// $i takes the values 0 to times-1, one per frame: 0, 1, 2, then back to 0.
		assertEquals(Arrays.asList("n0", "n1", "n2", "n0"), frames("<for times=3 variable=i>n$i</for>", 4));
	}

	@Test
	public void blinkAndWaveMakeFrames() {
		assertEquals(Arrays.asList("Hi", "", "Hi", ""), frames("<blink>Hi</blink>", 4));
		// One frame per letter, that letter highlighted and the colour kept after it
		assertEquals(Arrays.asList("\u00a7a\u00a7fa\u00a7abc", "\u00a7aa\u00a7fb\u00a7ac", "\u00a7aab\u00a7fc\u00a7a", "\u00a7a\u00a7fa\u00a7abc"),
				frames("<wave>&aabc</wave>", 4));
	}

	@Test
	public void textEffectsChangeTheText() {
		assertEquals("[ab]", frames("[<trim>  ab </trim>]", 1).get(0));
		assertEquals("5", frames("<length>Hello</length>", 1).get(0));
		// decimals=2 cuts 3.14159 to 3.14. With no decimals, 2.6 rounds to 3.
		assertEquals("3.14 3", frames("<round decimals=2>3.14159</round> <round>2.6</round>", 1).get(0));
		assertEquals("el", frames("<substring begin=1 end=3>Hello</substring>", 1).get(0));
		// An end past the text, or a begin past the end, cuts at the text's end
		assertEquals("[ello]", frames("[<substring begin=1 end=10>Hello</substring>]", 1).get(0));
		assertEquals("[]", frames("[<substring begin=4 end=2>Hello</substring>]", 1).get(0));
		assertEquals("ABC abc", frames("<uppercase>aBc</uppercase> <lowercase>AbC</lowercase>", 1).get(0));
		assertEquals("cba", frames("<reverse>abc</reverse>", 1).get(0));
	}

	@Test
	public void lpadPadsLeftAndRpadRight() {
		// lpad pads with spaces when no character is given, and rpad uses the character argument.
		assertEquals("[   ab]", frames("[<lpad width=5>ab</lpad>]", 1).get(0));
		assertEquals("[abxxx]", frames("[<rpad width=5 character=x>ab</rpad>]", 1).get(0));
	}

	@Test
	public void scriptRunsJavascript() {
		assertEquals("3", frames("<script>1+2</script>", 1).get(0));
		// Without returnvar the result is the last expression's value. With returnvar it is the
		// value of that variable.
		assertEquals("ab", frames("<script returnvar=x>var x = 'a' + 'b';</script>", 1).get(0));
	}

	@Test
	public void effectWithoutTagIsLeftOutAndLinesStillShow() {
		// Making a CharMapEffect by hand adds nothing to the registry, which keeps its 15 effects.
		new CharMapEffect();
		for (Effect effect : Effect.getRegistered())
			assertFalse(effect instanceof CharMapEffect);
		assertEquals(15, Effect.getRegistered().size());
		assertEquals(Arrays.asList("ABC 123"), frames("ABC 123", 1));
	}

	@Test
	public void argumentsAreReadFromTheTag() {
		// Tag and argument names in any case
		assertEquals(Arrays.asList("up", "up", "end"), frames(Arrays.asList("<REPEAT TIMES=2>up</Repeat>", "end"), 3));
		// A value that is not a number keeps the default (1 time); a word without = is no argument
		assertEquals(Arrays.asList("a", "end"), frames(Arrays.asList("<repeat times=many>a</repeat>", "end"), 2));
		assertEquals(Arrays.asList("a", "end"), frames(Arrays.asList("<repeat fast>a</repeat>", "end"), 2));
	}

	@Test
	public void nestedAndSeveralEffectsInOneLine() {
		// The inner reverse is applied within each repeated frame.
		assertEquals(Arrays.asList("ba", "ba"), frames("<repeat times=2><reverse>ab</reverse></repeat>", 2));
		assertEquals("BA", frames("<uppercase><reverse>ab</reverse></uppercase>", 1).get(0));
		assertEquals("x A y b", frames("x <uppercase>a</uppercase> y <lowercase>B</lowercase>", 1).get(0));
		// findEffects counts the two top-level effects of the line.
		assertEquals(2, Effect.findEffects("x <uppercase>a</uppercase> y <lowercase>B</lowercase>").size());
		// Two blinks in one line turn on and off together, giving these 4 combinations.
		assertEquals(Arrays.asList("a b", "a ", " b", " "), frames("<blink>a</blink> <blink>b</blink>", 4));
		// The same placeholder-safe effect twice: 2 x 3 frames, then again
		List<String> nested = frames(Arrays.asList("<repeat times=2><repeat times=3>a{count}</repeat></repeat>", "end"), 8);
		for (String frame : nested.subList(0, 6))
			assertTrue(frame, frame.matches("a\\d+"));
		assertEquals("end", nested.get(6));
		assertTrue(nested.get(7).matches("a\\d+"));
	}

	@Test
	public void malformedTagsShowAsText() {
		// An unclosed tag, a mismatched closing tag and an empty argument value are each shown as
		// plain text.
		assertEquals(Arrays.asList("<repeat times=2>Hi", "end"), frames(Arrays.asList("<repeat times=2>Hi", "end"), 2));
		assertEquals("<blink>Hi</repeat>", frames("<blink>Hi</repeat>", 1).get(0));
		assertEquals("<repeat times=>a</repeat>", frames("<repeat times=>a</repeat>", 1).get(0));
	}

	@Test
	public void placeholderSafeEffectsRefreshEachFrame() {
		// repeat reads the placeholder again for each frame
		List<String> repeated = frames("<repeat times=3>c{count}</repeat>", 3);
		// Three frames read {count} three times, so no two frames next to each other are equal.
		assertFalse(repeated.get(0).equals(repeated.get(1)) || repeated.get(1).equals(repeated.get(2)));
		assertTrue(repeated.get(2).matches("c\\d+"));
		// delay keeps the value for its frames, and reads it again for the next round
		List<String> delayed = frames("<delay times=2>c{count}</delay>", 4);
		assertEquals(delayed.get(0), delayed.get(1));
		assertEquals(delayed.get(2), delayed.get(3));
		assertFalse(delayed.get(1).equals(delayed.get(2)));
	}

	@Test
	public void linesOfAPartFollowEachOtherPerViewer() {
		// viewer1 goes through the lines: one, then blink's two frames "two" and "", then one
		// again. viewer2 is a separate copy, so its first update still gives "one".
		Animation base = new Animation(Arrays.asList("one", "<blink>two</blink>"));
		Animation viewer1 = new Animation(base);
		Animation viewer2 = new Animation(base);
		List<String> seen = new ArrayList<String>();
		for (int i = 0; i < 4; i++) {
			viewer1.update(null);
			seen.add(viewer1.getCurrent());
		}
		viewer2.update(null);
		assertEquals(Arrays.asList("one", "two", "", "one"), seen);
		assertEquals("one", viewer2.getCurrent());
		// A base made of plain lines reports no placeholders; a line holding {count} reports one.
		assertTrue(base.getPlaceholders().isEmpty());
		assertEquals(1, new Animation(Arrays.asList("{count}")).getPlaceholders().size());
	}
}
