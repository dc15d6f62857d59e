package com.raltero.serbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextGridTest {

	private final List<String> calls = new ArrayList<String>();

	// Row 0: text "a", a 32x32 image; row 1: text "b", a 20x10 custom drawing.
	// Width 200, height 100: rows are 50 high from y 0; the image column is fixed at 32 + 4 = 36,
	// the text column gets 200 - 36 - 2 * 5 = 154. Cells are inset by 1 px:
	// column 0 spans x 6..158, column 1 x 160..194; row 0 y 1..48, row 1 y 51..98.
	private TextGrid fill(TextGrid grid) {
		XImage image = new XImage();
		image.m_image = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
		grid.addData("a");
		grid.addImage(image);
		grid.addRow();
		grid.addData("b");
		grid.addCustomDraw(new CustomDraw() {
			public int getWidth() { return 20; }
			public int getHeight() { return 10; }
			public void customDraw(XoGraphics g, int x, int y) { calls.add("custom " + x + "," + y); }
		});
		grid.addRow();
		grid.init();
		grid.onSize(200, 100);
		return grid;
	}

	@Test
	public void selectCellPicksTheCellUnderThePointAndASecondHitIsADoubleSelect() {
		final int[] doubles = {0};
		TextGrid grid = fill(new TextGrid() {
			@Override
			public void onDoubleSelect() { doubles[0]++; }
		});

		assertTrue(grid.selectCell(162, 75));
		assertEquals(1, grid.getRow());
		assertEquals(1, grid.getCol());
		assertEquals(0, doubles[0]);

		assertTrue(grid.selectCell(190, 55));
		assertEquals(1, doubles[0]);

		// x 159 is the line between the text column and the image column: no cell, no change.
		assertFalse(grid.selectCell(159, 20));
		assertEquals(1, grid.getRow());
		assertEquals(1, grid.getCol());
	}

	@Test
	public void drawPutsTextImageAndCustomDrawingWhereTheLayoutSays() {
		fill(new TextGrid()).draw(new Recorder());

		// Text is centred: x 6 + (152 - 8) / 2, y at the row middle plus half the text height.
		// Images and drawings sit 1 px inside the cell.
		assertEquals(Arrays.asList("text a 78,33", "image 161,2", "text b 78,83", "custom 161,52"), calls);
	}

	@Test
	public void headerAndDataRowsFitTheHeightAndOnlyColumnsThatFitAreDrawn() {
		TextGrid rows = new TextGrid();
		rows.addHeader("h");
		for (int i = 0; i < 10; i++) {
			rows.addData("r" + i);
			rows.addRow();
		}
		rows.init();
		rows.onSize(200, 300);
		assertTrue(rows.selectCell(50, 295));
		assertEquals(9, rows.getRow());

		TextGrid cols = new TextGrid();
		cols.addData("a");
		cols.addData("b");
		cols.addData("c");
		cols.addRow();
		cols.init();
		cols.setColWidth(0, 150);
		cols.setColWidth(1, 150);
		cols.onSize(200, 100);
		cols.draw(new Recorder());
		assertEquals(1, calls.size());
		assertTrue(calls.get(0).startsWith("text a "));
	}

	private class Recorder implements XoGraphics {
		public int getTextWidth(String txt) { return 8 * txt.length(); }
		public int getTextHeight() { return 16; }
		public void drawText(int x, int y, String txt, XColor clr) { calls.add("text " + txt + " " + x + "," + y); }
		public void drawImage(int x, int y, XImage img) { calls.add("image " + x + "," + y); }
		public void setCanvas(int tag) {}
		public void setTextHeight(int h) {}
		public void setTextStyle(boolean isBold, boolean isItalic) {}
		public void fillBox(int x, int y, int width, int height, XColor clr) {}
		public void drawBox(int x, int y, int width, int height, XColor clr) {}
		public void drawH(int x, int y, int width, int height, XPaintAttr pa) {}
		public void drawOval(float x, float y, float width, float height, XPaintAttr pa) {}
		public void drawBox(float x, float y, float width, float height, XPaintAttr pa) {}
		public void drawBox(int x, int y, int width, int height, XPaintAttr pa) {}
		public void drawOval(int x, int y, int width, int height, XColor clr) {}
		public void drawOval(int x, int y, int width, int height, XPaintAttr pa) {}
		public void drawLine(int x1, int y1, int x2, int y2) {}
		public void drawLine(int x1, int y1, int x2, int y2, XColor clr) {}
		public void drawLine(int x1, int y1, int x2, int y2, XColor clr, float width) {}
	}
}
