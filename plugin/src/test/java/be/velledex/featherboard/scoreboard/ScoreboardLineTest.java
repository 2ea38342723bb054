/*
 * Tests ScoreboardLine alone, with no server. The constructor takes a raw line and a default
 * score, strips leading |tag| segments, and exposes the remaining text, the score, visibility and
 * the static flag. The tags checked are |score:n|, |n|, |static|, |hide| and |visible:x|. The
 * first segment that is none of these ends parsing and stays in the text.
 */
package be.velledex.featherboard.scoreboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The leading tags of a board line
 */
public class ScoreboardLineTest {

	@Test
	public void plainLineKeepsDefaultScore() {
		ScoreboardLine line = new ScoreboardLine("&aHello", -1);
		assertEquals("&aHello", line.getLineToSend());
		// With no tag, the -1 passed as default stays the score.
		assertEquals(-1, line.getScore());
		assertTrue(line.isVisible());
	}

	@Test
	public void scoreAndStaticTags() {
		ScoreboardLine line = new ScoreboardLine("|score:3|static|Text", -1);
		assertEquals("Text", line.getLineToSend());
		assertEquals(3, line.getScore());
		assertTrue(line.isForceStatic());
	}

	@Test
	public void numberTag() {
		ScoreboardLine line = new ScoreboardLine("|5|Hello", -1);
		assertEquals("Hello", line.getLineToSend());
		assertEquals(5, line.getScore());
	}

	@Test
	public void tagsOnlyLeaveEmptyText() {
		ScoreboardLine line = new ScoreboardLine("|5|", -1);
		assertEquals("", line.getLineToSend());
		assertEquals(5, line.getScore());
	}

	@Test
	public void hideAndVisibleTags() {
		assertFalse(new ScoreboardLine("|hide|Secret", -1).isVisible());
		assertEquals("Secret", new ScoreboardLine("|hide|Secret", -1).getLineToSend());
		// false and no both hide the line, while TRUE in capitals shows it, so the value is read
		// without regard to case.
		assertFalse(new ScoreboardLine("|visible:false|x", -1).isVisible());
		assertFalse(new ScoreboardLine("|visible:no|x", -1).isVisible());
		assertTrue(new ScoreboardLine("|visible:TRUE|x", -1).isVisible());
	}

	@Test
	public void unknownTagStopsParsing() {
		ScoreboardLine line = new ScoreboardLine("|2|a|b", -1);
		assertEquals(2, line.getScore());
		assertEquals("a|b", line.getLineToSend());
		// 1.5 is not a whole number, so it is no score tag: the default 7 is kept and everything
		// from 1.5 on is text.
		ScoreboardLine other = new ScoreboardLine("|1.5|x", 7);
		assertEquals(7, other.getScore());
		assertEquals("1.5|x", other.getLineToSend());
	}
}
