/*
 * Holds the playing grid as a flat row-major array of cells and maps it onto window pixels.
 * setSize orients the grid to the window, rebuilds the cells through init, derives a square cell
 * size and centres the field; findCell and getCellIndex then turn pixel points into cells. The
 * bulk methods read or rewrite each cell's data or tag. The static me points at the last
 * constructed instance, and MyStyle.apply writes the paints into it, so draw paints nothing until
 * a style has been applied.
 */
package com.raltero.jezzball.base;

import com.raltero.serbase.BaseLib;
import com.raltero.serbase.MyBaseButton;
import com.raltero.serbase.TextToDraw;
import com.raltero.serbase.XColor;
import com.raltero.serbase.XPaintAttr;
import com.raltero.serbase.XoGraphics;

public class MyField {
	/**
	 * Last constructed field; MyStyle.apply writes its window, board and grid paints through this
	 * reference.
	 */
	public static MyField me = null;
	protected int rows = 30;
	protected int cols = 20;
	/**
	 * Cell count, set to rows * cols again by init, so after setRowsCols alone it keeps the old
	 * value until setSize runs.
	 */
	protected int size = rows * cols;
	
	/**
	 * Field bounds in window pixels, set by setSize; xRight and yBottom equal xLeft + fieldWidth
	 * and yTop + fieldHeight.
	 */
	protected int xLeft = 0;  
	protected int xRight = 0;
	protected int yTop = 0;
	protected int yBottom = 0;
	
	public int windowHeight = 0;
	public int windowWidth = 0;
	
	public int fieldWidth = 0;
	public int fieldHeight = 0;
	
	protected int cellSize = 20;
	protected int gridSize = 1;
	protected XPaintAttr paWindow = null;
	protected XPaintAttr paBoard = null;	
	protected XColor clrGrid = new XColor(0, 0, 255);
	protected MyCell[] cells = null;

	int fontSize = 20;

	public MyField() {
		me = this;
	}

	/**
	 * Only stores the counts; setSize may swap them and rebuilds the cells from them.
	 */
	public void setRowsCols(int r, int c) {
		rows = r;
		cols = c;
	}

	/**
	 * Two passes are needed because every cell must exist before neighbours are linked. Cell index
	 * i equals cols * r + c, the same formula used for the neighbour lookup and by getCellIndex.
	 * It also resizes the shared MyCell.stack0 and stack1 arrays to the cell count.
	 */
	private void init() {
		size = rows * cols;
		MyCell.stack0 = new MyCell[size];
		MyCell.stack1 = new MyCell[size];
		cells = new MyCell[size];
		int i;
		for (i = 0; i < size; i++)
			cells[i] = new MyCell();
		i = 0;
		for (int r = 0; r < rows; r++)
			for (int c = 0; c < cols; c++) {
				MyCell cl = cells[i];
				cl.row = r; 	
				cl.col = c;
				cl.index = i;
				cl.data = 0;
				// neighbours: 0 - up, 1 - down, 2 - left, 3 - right
				for (int j = 0; j < 4; j++) {
					int rt = r;
					int ct = c;
					if (j == 0)
						rt--;
					else if (j == 1)
						rt++;
					else if (j == 2)
						ct--;
					else
						ct++;
					// Border cells get null for a missing neighbour, so neighbours[j] must be
					// null-checked.
					if (rt >= 0 && ct >= 0 && rt < rows && ct < cols)
						cl.neighbours[j] = cells[cols * rt + ct];
					else
						cl.neighbours[j] = null;
				}
				i++;
			}
	}

	/**
	 * Draws random indexes until one hits a cell whose data is 0, and returns that cell.
	 */
	public MyCell getRandomCell() {
		int i;
		while (true) {
			i = BaseLib.getRandomValue(size);
			if (cells[i].data != 0)
				continue;
			return cells[i];
		}
	}

	/**
	 * Inclusive checks on both edges, used by findCell to reject points outside the field.
	 */
	public boolean isHasX(int x) { // работа с базовыми координатами
		return (x >= xLeft && x <= xRight);
	}

	public boolean isHasY(int y) { // работа с базовыми координатами
		return (y >= yTop && y <= yBottom);
	}

	
	public boolean isHasX(float x) { // работа с базовыми координатами
		return !(x < xLeft || x > xRight);
	}

	public boolean isHasY(float y) { // работа с базовыми координатами
		return !(y < yTop || y > yBottom);
	}

	
	public void andBit(int v) {
		for (int i = 0; i < size; i++) {
			cells[i].data &= v;
		}
	}
	
	/**
	 * Replaces the whole data value with v in each cell sharing any bit with m; for m = 6, data 4
	 * becomes v while data 1 stays.
	 */
	public void setIsBit(int m, int v) {
		for (int i = 0; i < size; i++) {
			if ((cells[i].data & m) != 0) {
				cells[i].data = v;
			}
		}
	}	

	
	
	public void setCellsTo(int v) {
		for (int i = 0; i < size; i++) {
			cells[i].data = v;
		}
	}
	
	
	
	public void setTag(int v) {
		for (int i = 0; i < size; i++) {
			cells[i].tag = v;
		}
	}
	 
	/**
	 * Returns null outside the field, otherwise the cell whose centre is nearest by getDistance
	 * after a full scan; the first cell seeds the best value and the strict comparison keeps the
	 * earlier cell on a tie.
	 */
	public MyCell findCell(int x, int y) { 
		MyCell cell = null;
		if (isHasX(x) && isHasY(y)) {
			int bestValue = 0;
			for (int i = 0; i < size; i++) {
				MyCell cl = cells[i];
				int v = cl.getDistance(x, y);
				if (i == 0) {
					cell = cl;
					bestValue = v;
				} else if (bestValue > v) {
					cell = cl;
					bestValue = v;
				}
			}
		}
		return cell;
	}

	public MyCell findCell(float x, float y) {
		MyCell cell = null;
		if (isHasX(x) && isHasY(y)) {
			float bestValue = 0;
			for (int i = 0; i < size; i++) {
				MyCell cl = cells[i];
				float v = cl.getDistance(x, y);
				if (i == 0) {
					cell = cl;
					bestValue = v;
				} else if (bestValue > v) {
					cell = cl;
					bestValue = v;
				}
			}
		}
		return cell;
	}

	/**
	 * No bounds check: with xLeft 160, yTop 50, cellSize 16 and cols 30, point (200, 90) gives col
	 * 2, row 2 and index 62, so callers must pass a point inside the field.
	 */
	public final int getCellIndex(int xt, int yt) {
		xt -= xLeft;
		yt -= yTop;
		int col = xt / cellSize;
		int row = yt / cellSize;
		return cols * row + col;
	}

	public final int getRows() {
		return rows;
	}

	public final int getCols() {
		return cols;
	}

	/**
	 * Font is 15/400 of the shorter side, so 400 x 800 gives 15; the value is shared with
	 * TextToDraw and MyBaseButton, and setSize reads the stored fontSize, which is 20 until this
	 * runs.
	 */
	public final int setFontForSize(int w, int h) {
		int size = Math.min(h, w);
		fontSize = (int) (size * 15f / 400f);
		TextToDraw.setFontSizes(fontSize);
		MyBaseButton.FONT_SIZE = fontSize;
		return fontSize;
	}

	public void setSize(int w, int h) {
		windowHeight = h;
		windowWidth = w;
		int r, c;
		// Portrait windows take the larger count as rows and landscape windows take it as columns,
		// so 30 and 20 become 20 rows by 30 columns at 800 x 400.
		if (w < h) {
			r = Math.max(rows, cols);
			c = Math.min(rows, cols);
			rows = r;
			cols = c;
		} else {
			r = Math.min(rows, cols);
			c = Math.max(rows, cols);
			rows = r;
			cols = c;
		}
		init();
		float sh = h, sw = w;
		// Subtracts the room taken by header images and text along each axis before dividing by
		// the cell count.
		if (w < h) {
			sh -= MyImages.me.getVImage().getHeight();
			sh -= fontSize;
			sh /= rows;
			sw -= MyImages.me.getTimerImage().getWidth();
			sw -= MyImages.me.getPercentImage().getWidth();
			sw /= cols;
		} else {
			sh -= MyImages.me.getTimerImage().getHeight();
			sh -= MyImages.me.getPercentImage().getHeight();
			sh /= rows;
			sw /= cols;
		}
		// Cells stay square by taking the tighter axis: at 800 x 400 with 20 rows, 30 columns and
		// timer and percent images 40 high each, min(320 / 20, 800 / 30) gives 16, a 480 x 320
		// field and xLeft 160.
		cellSize = (int) Math.min(sh, sw);
		fieldWidth = cellSize * cols;
		fieldHeight = cellSize * rows;

		if (w < h) {
			xLeft = (w - fieldWidth);
			xLeft /= 2;
			yTop = MyImages.me.getVImage().getHeight();
		} else {
			xLeft = (w - fieldWidth);
			xLeft /= 2;
			yTop = MyImages.me.getVImage().getHeight();
		}
		xRight = xLeft + fieldWidth;
		yBottom = yTop + fieldHeight;
		// Each cell's x and y are its centre, which findCell and drawFreeCell rely on.
		for (int i = 0; i < size; i++) {
			MyCell cl = cells[i];
			cl.x = xLeft + cellSize * cl.col + cellSize / 2; 	
			cl.y = yTop + cellSize * cl.row + cellSize / 2; 
			cl.setSize(cellSize);
		}
	}

	public final int countCells(int v) {
		int n = 0;
		for (int i = 0; i < size; i++) {
			MyCell cl = cells[i];
			if (cl.data == v)
				n++;
		}
		return n;
	}

	/**
	 * Fills each cell whose data equals JezzBallBase.USED with the active style's cell0, stepping
	 * back from the centre by size2 to the top-left corner.
	 */
	public final void drawFreeCell(XoGraphics g) {
		for (int i = 0; i < size; i++) {
			MyCell cl = cells[i];
			int x = cl.x - cl.size2;
			int y = cl.y - cl.size2;
			if (cl.data == JezzBallBase.USED) {
				g.drawBox(x, y, this.cellSize, this.cellSize, MyStyle.active.cell0);
			}
		}
	}

	public final void draw(XoGraphics g) {
		if (paBoard != null) {
			if (paWindow != null)
				g.drawBox(0, 0, windowWidth, windowHeight, paWindow);
			g.drawBox(xLeft, yTop, fieldWidth, fieldHeight, paBoard);
			int y = yTop;
			// Draws rows + 1 horizontal and cols + 1 vertical lines so both outer edges are
			// included.
			for (int r = 0; r <= rows; r++) { // horLine
				g.drawLine(xLeft, y, xRight, y, clrGrid, gridSize);
				y += cellSize;
			}
			int x = xLeft;
			for (int c = 0; c <= cols; c++) { // verLine
				g.drawLine(x, yTop, x, yBottom, clrGrid, gridSize);
				x += cellSize;
			}
		}

	}
}
