/*
 * Drives MainActivity through GameTestBase's taps and keys and checks the Play Games screens,
 * score and achievement reports at a game's end, the sign-in failure dialog, settings kept across
 * an activity restart, exit, the back key and returning from the background. Reported scores and
 * achievements are read from the activity's private client by reflection.
 */
package com.raltero.jezzball.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.raltero.jezzballdemo.MainActivity;
import com.raltero.serbase.MyMenu;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.Collections;

public class ActivityTest extends GameTestBase {
	GoogleApiClient client() throws Exception {
		Field f = MainActivity.class.getDeclaredField("m_googleApiClient");
		f.setAccessible(true);
		return (GoogleApiClient) f.get(activity);
	}

	@Test
	public void leaderboardAndAchievementsOpenTheirScreens() {
		tapText("Leaderboard");
		// Each call takes the next started intent off Robolectric's queue, so the second call sees
		// the achievements screen.
		Intent board = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Games.ACTION_SHOW_LEADERBOARD, board.getAction());
		assertEquals(activity.getString(com.raltero.jezzballdemo.R.string.leaderboard_best_score),
				board.getStringExtra(Games.EXTRA_LEADERBOARD_ID));
		tapText("Achievements");
		Intent achievements = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Games.ACTION_SHOW_ACHIEVEMENTS, achievements.getAction());
	}

	@Test
	public void aGamesEndSubmitsTheScoreAndUnlocksTheAchievementForItsLevel() throws Exception {
		play(0, 0, 2, 0);
		game.level = 5;
		game.score = 321;
		// Elapsed time at the level's limit, in ms, makes the next step end the game at level 5
		// with score 321.
		game.gameTime = game.getMaxTimeForStep() * 1000;
		game.step();
		assertEquals(Collections.singletonMap("board_best_score", 321L), client().scores);
		assertEquals(Collections.singleton("achievement_level_5"), client().unlocked);
	}

	@Test
	public void aFailedSignInWithoutResolutionShowsTheSignInFailedDialog() {
		// A null resolution leaves the activity nothing to start, and the dialog is expected
		// instead.
		activity.onConnectionFailed(new ConnectionResult(4, null));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Sign-in to Play Games failed.", shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void settingsAreSavedWhenTheActivityStopsAndLoadedByTheNextOne() {
		tapText("Options");
		tapText("Sound");
		tapText("On");
		tapText("Back");
		tapText("Color scheme");
		tapText("Forest");
		tapText("Back");
		tapText("Speed");
		tapText("Fast");
		tapText("Back");
		tapText("Time per level");
		tapText("4 min.");
		tapText("Back");
		tapText("Orientation");
		tapText("Landscape");
		tapText("Cancel");
		hold(0, 0, 2, 0);
		tap(cell(5, 2));
		stepUntilFilled(5000);
		// The time-out below ends the game, so this first level's score becomes the best and must
		// come back after the restart.
		long score = game.getScore();
		tapText("Continue");
		game.gameTime = game.getMaxTimeForStep() * 1000;
		game.step();
		// Destroying the activity saves the settings; selecting style 0 resets the static style,
		// so the check below proves it was reloaded.
		controller.pause().stop().destroy();
		MyStyle.get(0).select();

		startGame();
		assertTrue(game.isSound());
		// Forest is style 2, Fast is speed 2, and 4 min. is 240 seconds.
		assertEquals(2, MyStyle.getActive().getIndex());
		assertEquals(2, game.getSpeed());
		assertEquals(240, game.getMaxTimeForStep());
		assertEquals(MyEnv.LANDSCAPE, game.getOrientation());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		assertEquals(2, game.getLevel());
		assertEquals(1, game.getTotalGames());
		assertEquals(2, game.getBestLevel());
		assertEquals(score, game.getBestScore());
		assertEquals(score, game.getScore());
	}

	@Test
	public void exitFinishesTheActivity() {
		tapText("Exit");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void theBackKeyInTheGameLeavesTheActivity() {
		play(0, 0, 2, 0);
		// A down event precedes key()'s up event, giving the activity a whole back-key press.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		key(KeyEvent.KEYCODE_BACK);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void comingBackReturnsToTheMenuAndRestartsTheTimer() throws Exception {
		play(0, 0, 2, 0);
		controller.pause().stop().restart().start().resume();
		assertEquals(JezzBallBase.MODE_MENU, game.getMode());
		assertSame(game.menuMain, MyMenu.current());
		tapText("Continue");
		// The sleep lets the restarted timer tick; halt stops it before checking that the game
		// clock moved.
		Thread.sleep(300);
		view.halt();
		assertTrue(game.gameTime > 0);
	}
}
