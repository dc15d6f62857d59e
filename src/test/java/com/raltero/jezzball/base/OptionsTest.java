/*
 * Checks the Options entries against the game state they change: colour schemes, sound, language,
 * orientation, speed and time per level. Results come from game fields, Robolectric shadows of the
 * sound pool and dialog, and the texts a Rec recorded.
 */
package com.raltero.jezzball.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.media.SoundPool;
import android.view.KeyEvent;

import com.raltero.jezzballdemo.R;
import com.raltero.serbase.MyMenu;
import com.raltero.serbase.MyMsg;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class OptionsTest extends GameTestBase {
	void option(String submenu, String item) {
		tapText("Options");
		tapText(submenu);
		tapText(item);
	}

	@Test
	public void desertAndForestRecolourTheFieldWallsAndBalls() {
		String[] names = {"Desert", "Forest"};
		for (int i = 0; i < names.length; i++) {
			option("Color scheme", names[i]);
			MyStyle style = MyStyle.getActive();
			// Desert and Forest are styles 1 and 2, and the board paints with the style's own
			// field object.
			assertEquals(i + 1, style.getIndex());
			assertSame(style.field, game.field.paBoard);
			tapText("Cancel");
			// A wall tapped at (5,5) with three balls held, stepped once, puts the balls and both
			// wall bars on screen in the style's paints.
			hold(0, 0, 2, 0, 4, 0);
			tap(cell(5, 5));
			game.step();
			Rec s = screen();
			assertSame(style.getBallAttr(0), s.ovals.get(0));
			assertSame(style.getBallAttr(1), s.ovals.get(1));
			assertTrue(s.boxes.contains(style.bar0) && s.boxes.contains(style.bar1));
			// The menu key returns to the menu for the next scheme.
			key(KeyEvent.KEYCODE_MENU);
		}
	}

	@Test
	public void withSoundOnTheGameEventsPlayTheirSoundsAndWithSoundOffNone() throws Exception {
		option("Sound", "On");
		assertTrue(game.isSound());
		tapText("Cancel");
		SoundPool pool = soundPool();
		// Cancel with sound on starts play, which plays the start sound.
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.start));

		// Ball 0 is held in column 5 with the wall tapped at (7,5), so the wall meets it; the fill
		// and then the time-out follow.
		hold(10, 5, 0, 0);
		tap(cell(7, 5));
		stepUntilFilled(5000);
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.hit));
		hold(0, 0, 2, 0);
		tap(cell(5, 2));
		stepUntilFilled(5000);
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.tada));
		tapText("Continue");
		game.gameTime = game.getMaxTimeForStep() * 1000;
		game.step();
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.oops));

		option("Sound", "Off");
		assertFalse(game.isSound());
		// Clearing the record lets the last check see only what played after sound was turned off.
		shadowOf(pool).clearPlayed();
		tapText("Cancel");
		assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.start));
	}

	@Test
	public void russianAsksForARestartAndTheNextStartShowsRussianMenus() {
		try {
			option("Language", "Russian");
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(dialog.isShowing());
			assertEquals("You must restart app to see your changes",
					shadowOf(dialog).getMessage().toString());
			controller.pause().stop().destroy();

			startGame();
			Rec s = screen();
			// The next start is expected in Russian, language index 1.
			assertTrue(s.all(), s.has("Настройки") && s.has("Продолжить"));
			assertEquals(1, MyMsg.LanguageCurrent);
		} finally {
			// Resetting the static language keeps later tests in English even when an assertion
			// fails.
			MyMsg.LanguageCurrent = 0;
		}
	}

	@Test
	public void orientationIsSetBetweenGamesAndDisabledDuringOne() {
		option("Orientation", "Landscape");
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		tapText("Portrait");
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
		tapText("Cancel");

		key(KeyEvent.KEYCODE_MENU);
		tapText("Options");
		tapText("Orientation");
		// During a game the Orientation item opens nothing and the options menu stays current.
		assertSame(game.menuOptions, MyMenu.current());
	}

	@Test
	public void eachSpeedEntrySetsTheBallStep() {
		tapText("Options");
		tapText("Speed");
		String[] names = {"Slow", "Normal", "Fast", "Very fast"};
		for (int i = 0; i < names.length; i++) {
			tapText(names[i]);
			assertEquals(i, game.getSpeed());
			assertEquals(MyEnv.getPixelPerBallStep(i), MyBall.MOVE_SIZE, 0f);
			assertEquals(60 * 2, game.getMaxTimeForStep());
		}
	}

	@Test
	public void eachTimeEntrySetsTheLimitAndIsMarkedNextTime() {
		tapText("Options");
		tapText("Time per level");
		assertTrue(screen().all().startsWith("Options Time per level 2 min."));
		key(KeyEvent.KEYCODE_BACK);
		key(KeyEvent.KEYCODE_BACK);
		for (int n = 2; n <= 6; n++) {
			option("Time per level", n + " min.");
			assertEquals(60 * n, game.getMaxTimeForStep());
			assertEquals(1, game.getSpeed());
			tapText("Cancel");
			key(KeyEvent.KEYCODE_MENU);
			// Reopening the menu shows the choice selected: n minutes is index n-2.
			assertEquals(n - 2, game.menuTimePerLvl.getIndex());
		}
		tapText("Continue");
		// One period short of six minutes, the first step keeps playing and the second passes the
		// limit.
		game.gameTime = 6 * 60 * 1000 - view.getPeriodValue();
		game.step();
		assertEquals(JezzBallBase.MODE_GAME, game.getMode());
		game.step();
		assertTrue(screen().all().contains("No more time"));
	}
}
