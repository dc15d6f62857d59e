/*
 * Checks the first screen after launch and that the real game timer, left running, advances the
 * clock. The second test builds its own activity and points the view and game fields at it before
 * tapping.
 */
package com.raltero.jezzball.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.raltero.jezzballdemo.MainActivity;
import com.raltero.ser.BaseAndroidGame;
import com.raltero.serbase.MyMenu;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends GameTestBase {
	@Test
	public void opensOnTheMainMenuWithTheWelcomeFooter() {
		// Passes when there is no action bar or when it is hidden.
		assertFalse(activity.getActionBar() != null && activity.getActionBar().isShowing());
		assertEquals(JezzBallBase.MODE_MENU, game.getMode());
		assertSame(game.menuMain, MyMenu.current());
		Rec s = screen();
		for (String item : new String[] {"Options", "Help", "About", "Summary", "Leaderboard",
				"Achievements", "Exit", "Continue"})
			assertTrue(item, s.has(item));
		assertTrue(s.all(), s.all().contains("Welcome to JezzBall Demo Click on Continue to start new game"));
	}

	@Test
	public void theTimerRunsTheGame() throws Exception {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		view = BaseAndroidGame.me();
		drawScreen();
		game = JezzBallBase.me;
		tapText("Continue");
		// The timer thread runs for 300 ms. halt() stops it before the clock is read, so the read
		// is stable.
		Thread.sleep(300);
		view.halt();
		assertTrue(game.gameTime > 0);
	}
}
