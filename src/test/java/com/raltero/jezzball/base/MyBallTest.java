/*
 * Round-trips one ball through saveTo and loadFrom; the values are exact in binary floats, so a
 * zero delta checks that nothing is lost in the text form.
 */
package com.raltero.jezzball.base;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MyBallTest {
	@Test
	public void loadFromReadsBackWhatSaveToWrote() {
		MyBall saved = new MyBall();
		saved.x = 12.5f;
		saved.y = 7.75f;
		saved.dx = -1f;
		saved.dy = 1f;
		StringBuffer sb = new StringBuffer();
		saved.saveTo(sb);

		MyBall loaded = new MyBall();
		loaded.loadFrom(sb.toString());
		assertEquals(12.5f, loaded.x, 0f);
		assertEquals(7.75f, loaded.y, 0f);
		assertEquals(-1f, loaded.dx, 0f);
		assertEquals(1f, loaded.dy, 0f);
	}
}
