/*
 * Drives a whole game through its own inputs (taps, swipes, keys and the timer step) and checks
 * mode, level, lives, score and what is drawn after each. Each test starts from the setup in
 * GameTestBase, and most begin with play(...). screen() records one frame into a Rec, and the
 * assertions read its ovals, boxes and text from it. In these tests the count of ovals is always
 * one more than the level: 2 on level 1, 3 on level 2 and 6 on level 5.
 */
package com.raltero.jezzball.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.raltero.serbase.MyMenu;

import org.junit.Test;

public class PlayTest extends GameTestBase {
	@Test
	public void continueStartsLevelOneWithTwoBallsAndTwoLives() {
		tapText("Continue");
		assertEquals(JezzBallBase.MODE_GAME, game.getMode());
		assertEquals(1, game.getLevel());
		Rec s = screen();
		assertEquals(2, s.ovals.size());
		assertTrue(s.all(), s.has("Lives: 2"));
	}

	@Test
	public void theTimerStepMovesTheBalls() {
		play(10, 10, 15, 15);
		MyBall b = game.balls[0];
		b.dx = 1;
		b.dy = -1;
		float x = b.x, y = b.y;
		game.step();
		assertTrue(b.x > x && b.y < y);
		// The clock starts at zero, so after one step gameTime equals one timer period.
		assertEquals(view.getPeriodValue(), game.gameTime);
	}

	@Test
	public void wallsFromATappedCellFillThePartsThatHoldNoBall() {
		play(0, 0, 2, 0);
		int rows = game.field.rows, cols = game.field.cols;
		tap(cell(5, cols - 4));
		game.step();
		// Two boxes are drawn after the first step, before anything is filled.
		assertEquals(2, screen().boxes.size());
		stepUntilFilled(5000);

		// Column cols - 5 stays open in every row while cols - 4 through cols - 1 are filled, so
		// four full columns count. For a 20 x 30 field (size 600) that gives round(100 * 80 / 600)
		// = 13.
		for (int r = 0; r < rows; r++) {
			assertEquals(0, cell(r, cols - 5).data);
			assertEquals(1, cell(r, cols - 4).data);
			assertEquals(1, cell(r, cols - 1).data);
		}
		int percent = Math.round(100f * 4 * rows / game.field.size);
		assertEquals(percent, game.percentDone);
		assertTrue(game.getScore() > 0);
		Rec s = screen();
		assertTrue(s.all(), s.has("%: " + percent) && s.has("Score: " + game.getScore()));
		assertEquals(JezzBallBase.MODE_GAME, game.getMode());
	}

	@Test
	public void pastSeventyFivePercentTheLevelIsPassed() {
		play(0, 0, 2, 0);
		// A wall at column 2 leaves more than 75% on the filled side, so one fill passes level 1,
		// and Continue then starts level 2 with 3 lives.
		tap(cell(5, 2));
		stepUntilFilled(5000);
		assertEquals(JezzBallBase.MODE_MENU, game.getMode());
		assertTrue(screen().all().contains("You pass the level Level : 2"));

		tapText("Continue");
		assertEquals(2, game.getLevel());
		assertEquals(3, screen().ovals.size());
		assertTrue(screen().has("Lives: 3"));
	}

	@Test
	public void aBallThatMeetsAGrowingWallCostsALifeAndTheLastLifeEndsTheGame() {
		play(10, 5, 0, 0);
		tap(cell(7, 5));
		// The loop stops as soon as lives leaves 2. The bound of 5000 steps makes a miss fail on
		// the assertion instead of hanging.
		for (int i = 0; i < 5000 && game.lives == 2; i++) game.step();
		assertTrue(screen().all(), screen().has("Lives: 1"));
		assertEquals(-2 * JezzBallBase.SCORE_FOR_LOST_LIFE, game.getScore());
		stepUntilFilled(5000);
		// The wall is kept at row 6 above the tapped row 7 but not at row 8 below it.
		assertEquals(0, cell(8, 5).data);
		assertEquals(1, cell(6, 5).data);

		// A second hit uses the last life. That ends the game and adds it to the totals with level
		// 1 as the best.
		tap(cell(15, 5));
		stepUntilFilled(5000);
		assertEquals(JezzBallBase.MODE_MENU, game.getMode());
		assertTrue(screen().all().contains("No more lives"));
		assertEquals(1, game.getTotalGames());
		assertEquals(1, game.getBestLevel());
	}

	@Test
	public void theTimeLimitEndsTheGame() {
		play(0, 0, 2, 0);
		// gameTime starts one period short of the limit. The first step brings it exactly to the
		// limit and play goes on; the second step ends the game.
		game.gameTime = game.getMaxTimeForStep() * 1000 - view.getPeriodValue();
		game.step();
		assertEquals(JezzBallBase.MODE_GAME, game.getMode());
		game.step();
		assertEquals(JezzBallBase.MODE_MENU, game.getMode());
		assertTrue(screen().all().contains("No more time"));
	}

	@Test
	public void theWallDirectionFollowsTheSignSwipesAndDpad() {
		play(0, 0, 2, 0);
		Rec.Item sign = screen().image(MyImages.me.getVImage());
		assertTrue(game.isVerticalBar());
		// A tap on the sign flips the direction and swaps its image. Swipes of three cells and the
		// d-pad then set the direction from their axis: down and up give vertical, right gives
		// horizontal.
		tap(sign.x + 2, sign.y + 2);
		assertFalse(game.isVerticalBar());
		assertTrue(screen().image(MyImages.me.getHImage()) != null);

		int d = game.field.cellSize * 3;
		MyCell c = cell(10, 10);
		swipe(c.x, c.y, c.x, c.y + d);
		assertTrue(game.isVerticalBar());
		swipe(c.x, c.y, c.x + d, c.y);
		assertFalse(game.isVerticalBar());
		key(KeyEvent.KEYCODE_DPAD_UP);
		assertTrue(game.isVerticalBar());
		key(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertFalse(game.isVerticalBar());
		// None of these inputs starts a wall.
		assertEquals(0, screen().boxes.size());
	}

	@Test
	public void pauseAndResumeBySpaceSwipeTapAndTheMenuKeys() {
		play(0, 0, 2, 0);
		key(KeyEvent.KEYCODE_SPACE);
		assertTrue(game.isPause());
		// While paused, a step leaves the clock at zero.
		game.step();
		assertEquals(0, game.gameTime);
		assertTrue(screen().has("Paused, click to resume"));
		// The tap that resumes play does not also start a wall.
		tap(cell(10, 10));
		assertFalse(game.isPause());
		assertEquals(0, screen().boxes.size());

		int d = game.field.cellSize * 5;
		MyCell c = cell(5, 5);
		// A diagonal swipe of five cells pauses.
		swipe(c.x, c.y, c.x + d, c.y + d);
		assertTrue(game.isPause());
		Rec.Item sign = screen().image(MyImages.me.getMenuImage());
		tap(sign.x + 2, sign.y + 2);
		assertEquals(JezzBallBase.MODE_MENU, game.getMode());

		tapText("Continue");
		// Coming back from the menu keeps the pause and the level.
		assertTrue(game.isPause());
		assertEquals(1, game.getLevel());
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(JezzBallBase.MODE_MENU, game.getMode());
		tapText("Continue");
		key(KeyEvent.KEYCODE_MENU);
		assertEquals(JezzBallBase.MODE_MENU, game.getMode());
		assertEquals(game.menuMain, MyMenu.current());
	}

	@Test
	public void theMenuKeyDuringALevelAndContinueGoOnWithThatLevel() {
		play(0, 0, 2, 0);
		tap(cell(5, 2));
		game.step();
		key(KeyEvent.KEYCODE_MENU);
		tapText("Continue");
		assertEquals(1, game.getLevel());
		// Both walls that were growing when the menu opened are still drawn after Continue.
		assertEquals(2, screen().boxes.size());
	}

	@Test
	public void saveFieldAndLoadFieldKeepTheWallsBits() {
		play(0, 0, 2, 0);
		tap(cell(5, 2));
		tap(cell(12, 10));
		game.step();
		int[] data = new int[game.field.size];
		int max = 0;
		for (int i = 0; i < data.length; i++) max = Math.max(max, data[i] = game.field.cells[i].data);
		// A maximum of 48 shows that cells hold more than the 0/1 fill value, and all of it must
		// survive saveField and loadField.
		assertEquals(48, max);
		StringBuffer sb = new StringBuffer();
		game.saveField(sb);
		game.field.setCellsTo(0);
		// setCellsTo(0) wipes the field first, so every value compared afterwards can only have
		// come from the saved text.
		game.loadField(sb.toString());
		for (int i = 0; i < data.length; i++) assertEquals(data[i], game.field.cells[i].data);
	}

	@Test
	public void theDemoNeverPassesLevelFiveAndSaysSo() {
		play(0, 0, 2, 0);
		// The level is set directly to 5, so one fill passes it.
		game.level = 5;
		tap(cell(5, 2));
		stepUntilFilled(5000);
		assertTrue(screen().all().contains(
				"Level : 6 This is a demo version Only full version can play next level"));
		tapText("Continue");
		// The demo stays on level 5 after the message, with 6 ovals, and setLevel(9) is held at 5
		// as well.
		assertEquals(5, game.getLevel());
		assertEquals(6, screen().ovals.size());
		game.setLevel(9);
		assertEquals(5, game.getLevel());
	}
}
