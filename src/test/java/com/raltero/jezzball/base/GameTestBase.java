package com.raltero.jezzball.base;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.SoundPool;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.raltero.jezzballdemo.MainActivity;
import com.raltero.ser.BaseAndroidGame;
import com.raltero.ser.SoundManager;
import com.raltero.serbase.XColor;
import com.raltero.serbase.XImage;
import com.raltero.serbase.XPaintAttr;
import com.raltero.serbase.XoGraphics;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Starts MainActivity as the launcher does, stops the game's timer so that the tests step the game
 * themselves, and draws it once, which sizes the field. Screens are read back by drawing the game
 * through Rec, which keeps what was drawn where.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameTestBase {
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;
	protected BaseAndroidGame view;
	protected JezzBallBase game;

	@Before
	public void startGame() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		view = BaseAndroidGame.me();
		view.halt();
		drawScreen();
		game = JezzBallBase.me;
	}

	/** Draws the view as Android does. */
	protected Bitmap drawScreen() {
		Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bmp));
		return bmp;
	}

	/** Draws the game's current screen through a Rec. */
	protected Rec screen() {
		Rec g = new Rec();
		JezzBallBase.me.draw(g);
		return g;
	}

	protected void touch(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	protected void swipe(float x0, float y0, float x1, float y1) {
		touch(MotionEvent.ACTION_DOWN, x0, y0);
		touch(MotionEvent.ACTION_UP, x1, y1);
	}

	protected void tap(float x, float y) {
		swipe(x, y, x, y);
	}

	protected void tap(MyCell c) {
		tap(c.x, c.y);
	}

	/** Taps the text where the current screen shows it. */
	protected void tapText(String text) {
		Rec.Item t = screen().text(text);
		if (t == null) throw new AssertionError("not on screen: " + text);
		tap(t.x + 2, t.y - 2);
	}

	protected void key(int keyCode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
	}

	/** The SoundPool that the game's sounds are played through. */
	protected SoundPool soundPool() throws Exception {
		Field manager = BaseAndroidGame.class.getDeclaredField("m_soundManager");
		manager.setAccessible(true);
		Field pool = SoundManager.class.getDeclaredField("m_soundPool");
		pool.setAccessible(true);
		return (SoundPool) pool.get(manager.get(view));
	}

	protected MyCell cell(int row, int col) {
		return game.field.cells[game.field.cols * row + col];
	}

	/** Continue from the main menu, then holds the balls still in the given cells. */
	protected void play(int... rowCols) {
		tapText(Message.get(Message.CONTINUE));
		hold(rowCols);
	}

	protected void hold(int... rowCols) {
		for (int i = 0; i < game.totalBalls; i++) {
			MyCell c = cell(rowCols[2 * i], rowCols[2 * i + 1]);
			MyBall b = game.balls[i];
			// 3 px off the centre, so that the corner the ball looks ahead with lies in this cell.
			b.setXY(c.x + 3, c.y + 3);
			b.dx = 0;
			b.dy = 0;
		}
	}

	/** Steps the game until its walls stop and the field is filled, or at most n steps. */
	protected void stepUntilFilled(int n) {
		game.checkIsDrawDone();
		for (int i = 0; i < n && !game.checkIsDrawDone(); i++) game.step();
	}

	/** Records what the game draws: texts and images with their places, and the paints of ovals. */
	public static class Rec implements XoGraphics {
		public static class Item {
			public String text;
			public XImage image;
			public int x, y;
		}

		public final ArrayList<Item> items = new ArrayList<>();
		public final ArrayList<XPaintAttr> ovals = new ArrayList<>();
		public final ArrayList<XPaintAttr> boxes = new ArrayList<>();
		final Paint paint = new Paint();

		public Item text(String s) {
			for (Item i : items) if (s.equals(i.text)) return i;
			return null;
		}

		public boolean has(String s) {
			return text(s) != null;
		}

		/** The texts in the order drawn, joined by spaces. */
		public String all() {
			StringBuilder sb = new StringBuilder();
			for (Item i : items) if (i.text != null && !i.text.isEmpty()) sb.append(i.text).append(' ');
			return sb.toString();
		}

		public Item image(XImage img) {
			for (Item i : items) if (i.image == img) return i;
			return null;
		}

		public void drawText(int x, int y, String txt, XColor clr) {
			Item i = new Item();
			i.text = txt;
			i.x = x;
			i.y = y;
			items.add(i);
		}

		public void drawImage(int x, int y, XImage img) {
			Item i = new Item();
			i.image = img;
			i.x = x;
			i.y = y;
			items.add(i);
		}

		public void drawOval(float x, float y, float w, float h, XPaintAttr pa) { ovals.add(pa); }
		public int getTextWidth(String txt) { return (int) paint.measureText(txt); }
		public int getTextHeight() { return (int) paint.getTextSize(); }
		public void setTextHeight(int h) { paint.setTextSize(h); }
		public void setCanvas(int tag) {}
		public void setTextStyle(boolean isBold, boolean isItalic) {}
		public void fillBox(int x, int y, int w, int h, XColor clr) {}
		public void drawBox(int x, int y, int w, int h, XColor clr) {}
		public void drawH(int x, int y, int w, int h, XPaintAttr pa) {}
		public void drawBox(float x, float y, float w, float h, XPaintAttr pa) { boxes.add(pa); }
		public void drawBox(int x, int y, int w, int h, XPaintAttr pa) {}
		public void drawOval(int x, int y, int w, int h, XColor clr) {}
		public void drawOval(int x, int y, int w, int h, XPaintAttr pa) { ovals.add(pa); }
		public void drawLine(int x1, int y1, int x2, int y2) {}
		public void drawLine(int x1, int y1, int x2, int y2, XColor clr) {}
		public void drawLine(int x1, int y1, int x2, int y2, XColor clr, float width) {}
	}
}
