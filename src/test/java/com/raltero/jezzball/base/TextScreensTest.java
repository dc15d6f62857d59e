/*
 * Checks the text screens opened from the main menu: About and its link, Summary after a game, and
 * the ways back to the menu.
 */
package com.raltero.jezzball.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;

import com.raltero.serbase.MyMenu;
import com.raltero.serbase.TextToDraw;

import org.junit.Test;

public class TextScreensTest extends GameTestBase {
	static final String FULL_VERSION = "https://market.android.com/details?id=com.raltero.jezzball";

	@Test
	public void aboutShowsTheAppAndItsLinkOpensTheFullVersionPage() {
		tapText("About");
		assertSame(game.txtAbout, TextToDraw.current);
		String s = screen().all();
		assertTrue(s, s.contains("JezzBall Demo Version: 2.0 Release date: September 1, 2016"));
		assertTrue(s, s.contains(FULL_VERSION));

		tapText(FULL_VERSION);
		// Robolectric records the started activity instead of opening a browser, so the test reads
		// the Intent back.
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals(Uri.parse(FULL_VERSION), web.getData());
	}

	@Test
	public void summaryShowsTheTotalsAfterAGame() {
		play(0, 0, 2, 0);
		// gameTime is set at the limit, so one step ends the game with nothing scored and no life
		// lost. That gives the totals checked below.
		game.gameTime = game.getMaxTimeForStep() * 1000;
		game.step();
		tapText("Summary");
		String s = screen().all();
		assertTrue(s, s.contains("Games played: 1 Highest level: 1 Lives lost: 0"));
		assertTrue(s, s.contains("Score: 0 Best score: 0 Field: " + game.field.rows + "x" + game.field.cols));
	}

	@Test
	public void backReturnsFromATextScreenToTheMenu() {
		tapText("Help");
		tapText("Rules");
		assertSame(game.txtRules, TextToDraw.current);
		tapText("Back");
		assertEquals(JezzBallBase.MODE_MENU, game.getMode());
		assertSame(game.menuMain, MyMenu.current());

		tapText("Summary");
		// The hardware BACK key returns to the menu just as the Back text does.
		key(KeyEvent.KEYCODE_BACK);
		assertEquals(JezzBallBase.MODE_MENU, game.getMode());
		assertSame(game.menuMain, MyMenu.current());
	}
}
