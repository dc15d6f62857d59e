/*
 * Checks MyMenu navigation in the running game: item taps, Back items and the breadcrumb, D-pad
 * moves and selection, the back key up into play, Cancel, and menus built here that scroll and
 * repaint.
 */
package com.raltero.jezzball.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.raltero.serbase.MyMenu;

import org.junit.Test;

public class MenuTest extends GameTestBase {
	@Test
	public void aTapOnAnItemOpensItsSubmenuAndBackItemsAndTheBreadcrumbGoBack() {
		tapText("Options");
		assertSame(game.menuOptions, MyMenu.current());
		tapText("Color scheme");
		assertSame(game.menuColor, MyMenu.current());
		assertEquals(2, MyMenu.getLevel());

		tapText("Back");
		assertSame(game.menuOptions, MyMenu.current());

		tapText("Color scheme");
		Rec s = screen();
		// The parent's title is drawn above the current one; tapping it returns to the main menu,
		// level 0.
		assertTrue(s.text("Options").y < s.text("Color scheme").y);
		tapText("Options");
		assertSame(game.menuMain, MyMenu.current());
		assertEquals(0, MyMenu.getLevel());
	}

	@Test
	public void dpadKeysMoveTheSelectionAndTheCentreKeySelects() {
		assertEquals(0, game.menuMain.getIndex());
		// Up from index 0 wraps to the last item, 7; two downs give 1, right moves to 5, and after
		// left the centre key opens Help.
		key(KeyEvent.KEYCODE_DPAD_UP);
		assertEquals(7, game.menuMain.getIndex());
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		assertEquals(1, game.menuMain.getIndex());
		key(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals(5, game.menuMain.getIndex());
		key(KeyEvent.KEYCODE_DPAD_LEFT);
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertSame(game.menuHelp, MyMenu.current());
	}

	@Test
	public void theBackKeyGoesOneLevelBackAndFromTheTopIntoTheGame() {
		tapText("Options");
		tapText("Sound");
		key(KeyEvent.KEYCODE_BACK);
		assertSame(game.menuOptions, MyMenu.current());
		key(KeyEvent.KEYCODE_BACK);
		assertSame(game.menuMain, MyMenu.current());
		// From the main menu the back key starts play at level 1.
		key(KeyEvent.KEYCODE_BACK);
		assertEquals(JezzBallBase.MODE_GAME, game.getMode());
		assertEquals(1, game.getLevel());
	}

	@Test
	public void cancelGoesToTheGame() {
		tapText("Help");
		tapText("Cancel");
		assertEquals(JezzBallBase.MODE_GAME, game.getMode());
		assertEquals(null, MyMenu.current());
	}

	MyMenu menu(String title) {
		return new MyMenu(title) {
			public void onSelect(String name, int index, int itag) {}
			public void onNewMenu(String from, String name) {}
		};
	}

	@Test
	public void helperMenusStayOnBackAtTheTopScrollToTheSelectionAndShowAddedItems() {
		// Back at the top level keeps the main menu current.
		MyMenu.back();
		assertSame(game.menuMain, MyMenu.current());

		MyMenu list = menu("list");
		list.setScroll(true);
		for (int i = 0; i < 30; i++) list.add("item " + i);
		Rec s = new Rec();
		list.paint(s, 480, 800);
		int visible = 0;
		for (Rec.Item i : s.items) if (i.text != null && i.text.startsWith("item ")) visible++;
		// One 'D' per visible item moves the selection past the first page, so the repaint must
		// show the next item.
		for (int i = 0; i < visible; i++) list.onKey('D');
		s = new Rec();
		list.paint(s, 480, 800);
		assertTrue(s.all(), s.has("item " + visible));

		MyMenu small = menu("small");
		small.add("one");
		// Painting before the second add checks that an item added later still appears.
		small.paint(new Rec(), 480, 800);
		small.add("two");
		s = new Rec();
		small.paint(s, 480, 800);
		assertTrue(s.all(), s.has("two"));
	}
}
