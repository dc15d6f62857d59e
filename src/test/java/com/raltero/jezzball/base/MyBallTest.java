package com.raltero.jezzball.base;

import static org.junit.Assert.assertEquals;

import com.raltero.serbase.Parse;

import org.junit.Test;

public class MyBallTest {
	@Test
	public void loadFromReadsBackTheWholePartsOfWhatSaveToWrote() {
		MyBall saved = new MyBall();
		saved.x = 12.5f;
		saved.y = 7.75f;
		saved.dx = -1f;
		saved.dy = 1f;
		StringBuffer sb = new StringBuffer();
		saved.saveTo(sb);

		MyBall loaded = new MyBall();
		loaded.loadFrom(sb.toString());
		assertEquals(12f, loaded.x, 0f);
		assertEquals(7f, loaded.y, 0f);
		assertEquals(-1f, loaded.dx, 0f);
		assertEquals(1f, loaded.dy, 0f);
	}

	@Test
	public void atoiReadsASignAndTheDigitsUpToTheFirstOtherCharacter() {
		assertEquals(-3, Parse.atoi(" -3.9"));
		assertEquals(42, Parse.atoi("+42abc"));
		assertEquals(0, Parse.atoi("abc"));
		assertEquals(0, Parse.atoi(""));
	}
}
