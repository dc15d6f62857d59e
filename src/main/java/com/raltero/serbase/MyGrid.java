/*
 * Lays out and paints a table of cells through XoGraphics, while subclasses supply each cell's
 * header text, data text, image or custom drawing. Callers set the size with setRows and setCols;
 * setCols calls init to create the GridCol entries. onSize then computes the row height and the
 * column positions before draw, and selectCell maps a point back to a cell using that same layout.
 * draw and selectCell share the scratch rectangle m_cellRect and the m_colsVisisble count that
 * calculateAutoWidth recomputes, and both depend on onSize having run first.
 */
package com.raltero.serbase;

import java.util.ArrayList;

public abstract class MyGrid
{
	// Public Variables
	public static final int MIN_ROW_HEIHGT = 20;
	
	/**
	 * Current cell as a data-row index that excludes header rows; draw highlights it and
	 * selectCell compares against it to detect a second click.
	 */
	protected int m_row;
	protected int m_col;
	/**
	 * Total data rows and columns, whether or not they fit on screen.
	 */
	protected int m_rows;
	protected int m_cols;
	/**
	 * m_width is the width given to onSize; m_height covers the visible data rows only, not the
	 * header rows.
	 */
	protected int m_width;
	protected int m_height;
	/**
	 * Scratch rectangle that getRect overwrites for every cell in draw and selectCell.
	 */
	private XRect m_cellRect = new XRect();

	// Protected Variables
	protected int m_rowsVisisble = 0;
	/**
	 * Number of columns, starting at m_firstCol, that fit inside m_width; draw and selectCell walk
	 * exactly this many.
	 */
	protected int m_colsVisisble = 0;
	/**
	 * Header rows sit above the data rows, so data row r is laid out as display row m_headerSize +
	 * r.
	 */
	protected int m_headerSize = 1;

	/**
	 * First shown row and column; getRect refuses cells before them.
	 */
	protected int m_firstRow = 0;
	protected int m_firstCol = 0;

	/**
	 * m_xLeft is the left margin (onSize sets it to 5), and m_xRight is the right edge of the last
	 * column that fully fits.
	 */
	protected int m_xLeft = 0;
	protected int m_yTop = 0;
	protected int m_xRight = 0;
	protected int m_rowHeight = MIN_ROW_HEIHGT;

	/**
	 * Each attribute carries two colours, which the constructor sets.
	 */
	protected XPaintAttr m_clrBackground = new XPaintAttr();
	protected XPaintAttr m_clrHeader = new XPaintAttr();
	protected XPaintAttr m_clrCurrent = new XPaintAttr();

	protected XColor m_clrLine = new XColor(0, 0, 0);
	protected XColor m_clrText = new XColor(0, 0, 0);

	protected String m_tilte = "";

	/**
	 * Any non-zero value turns on the grid lines in drawGrid.
	 */
	protected int m_dridSize = 1;

	protected boolean m_isBackground = true;

	//===========================================================================
	protected class GridCol
	{
		/**
		 * Auto-sized columns share the width left over by the fixed columns; calculateAutoWidth
		 * fills in m_xStart and m_xEnd.
		 */
		boolean m_isAutoSize = true;
		int m_width;
		int m_xStart;
		int m_xEnd;
		String m_title;
	}

	//===========================================================================

	ArrayList<GridCol> m_arrCols = new ArrayList<GridCol>();

	//===========================================================================
	public abstract String getData(int row, int col);

	public abstract String getHeader(int row, int col);

	/**
	 * Default alignment for every cell; subclasses override it per cell.
	 */
	public int getAlign(int row, int col)
	{
		return XoGraphics.ALIGN_CENTER;
	}

	//===========================================================================
	public void setColWidth(int col, int size)
	{
		// A size of 0 returns the column to auto sizing; the column must already exist, through
		// setCols or init.
		GridCol gc = m_arrCols.get(col);
		gc.m_width = size;
		gc.m_isAutoSize = (size == 0);
	}
	
	//===========================================================================
	public CustomDraw getCustomDraw(int row, int col)
	{
		// A null result, together with a null getImage, makes draw render the cell as text.
		return null;
	}

	//===========================================================================
	public XImage getImage(int row, int col)
	{
		return null;
	}

	//===========================================================================
	public MyGrid()
	{
		m_clrBackground.m_clrA = new XColor(255, 255, 255);
		m_clrBackground.m_clrB = new XColor(192, 192, 192);

		m_clrCurrent.m_clrA = new XColor(0, 255, 255);
		m_clrCurrent.m_clrB = new XColor(0, 192, 192);

		m_clrHeader.m_clrA = new XColor(192, 192, 192);
		m_clrHeader.m_clrB = new XColor(0, 192, 192);
	}

	//===========================================================================
	public XPaintAttr getCellAttr(int row, int col)
	{
		// A null result means cells that are not current get no fill.
		return null;
	}
	//===========================================================================

	public XPaintAttr getCurrAttr(int row, int col)
	{
		return m_clrCurrent;
	}

	//===========================================================================
	public void onDoubleSelect()
	{
		
	}
	//===========================================================================
	public int getRow()
	{
		return m_row;
	}

	//===========================================================================
	public int getCol()
	{
		return m_col;
	}

	//===========================================================================
	public int getWidth()
	{
		return m_width;
	}

	//===========================================================================
	public int getHeight()
	{
		return m_height;
	}

	//===========================================================================
	public int getXLeft()
	{
		return m_xLeft;
	}

	//===========================================================================
	public int getYTop()
	{
		return m_yTop;
	}

	//===========================================================================
	public void setTitle(String s)
	{
		this.m_tilte = s;
	}

	//===========================================================================
	public void setRows(int rows)
	{
		// Every row counts as visible until something else changes m_rowsVisisble.
		this.m_rows = rows;
		this.m_rowsVisisble = rows;
	}

	//===========================================================================
	public void setCols(int col)
	{
		m_cols = col;
		m_colsVisisble = col;
		// The column list only ever grows; lowering the count keeps the extra GridCol entries and
		// their widths.
		if (m_arrCols.size() < m_cols)
		{
			init();
		}
	}

	//===========================================================================
	public void init()
	{
		// Appends entries only from the current list size up to m_cols, so columns that already
		// exist keep their widths.
		int startIndex = m_arrCols.size();
		for (int i = startIndex; i < m_cols; i++)
		{
			GridCol col = new GridCol();
			m_arrCols.add(col);
		}
		if (m_rowsVisisble == 0)
		{
			m_rowsVisisble = m_rows;
		}
		if (m_colsVisisble == 0)
		{
			m_colsVisisble = m_cols;
		}
	}

	//===========================================================================
	private void calculateAutoWidth()
	{
		// Columns holding images or custom drawings get a fixed width
		for (int i = m_firstCol; i < m_cols; i++)
		{
			GridCol col = m_arrCols.get(i);
			// The largest image or custom-draw size across all rows decides the column. A 32x32
			// image gives width 36 (4 pixels of padding) and raises a row height below 36 to 38.
			int maxImageHeight = 0;
			int maxImageWidth = 0;
			for (int row = 0; row < m_rows; row++)
			{
				XImage img = getImage(row, i);
				if (img != null)
				{
					int w = img.getWidth();
					int h = img.getHeight();
					if (maxImageHeight < h) maxImageHeight = h;
					if (maxImageWidth < w) maxImageWidth = w;
				}

				CustomDraw cd = getCustomDraw(row, i);
				if (cd != null)
				{
					int w = cd.getWidth();
					int h = cd.getHeight();
					if (maxImageHeight < h) maxImageHeight = h;
					if (maxImageWidth < w) maxImageWidth = w;
				}
			}
			if (maxImageWidth <= 0 || maxImageHeight <= 0) continue;
			maxImageWidth += 4;
			maxImageHeight += 4;
			col.m_isAutoSize = false;
			col.m_width = maxImageWidth;
			if (m_rowHeight < maxImageHeight)
			{
				m_rowHeight = maxImageHeight + 2;
			}
		}

		// Sums the widths of the fixed columns and counts the auto columns from m_firstCol, after
		// images have fixed some of them.
		int fixedWidth = 0;
		int autoCount = 0;
		for (int i = m_firstCol; i < m_cols; i++)
		{
			GridCol col = m_arrCols.get(i);
			if (!col.m_isAutoSize)
				fixedWidth += col.m_width;
			else
				autoCount++;
		}

		int colWidth = 0;
		if (autoCount != 0)
		{
			// With m_width 400, fixed 36 and m_xLeft 5, two auto columns each get (400-36-10)/2 =
			// 177; the remainder of the integer division is left unused.
			colWidth = (m_width - fixedWidth - m_xLeft * 2) / autoCount;
		}

		int x = m_xLeft;
		// Counted again from m_firstCol. The column that reaches m_width still gets its start and
		// end, but it is not counted, and it and the columns after it are not drawn. m_xRight
		// stays at the end of the last column that fits.
		m_colsVisisble = 0;
		for (int i = m_firstCol; i < m_cols; i++)
		{
			GridCol col = m_arrCols.get(i);
			if (col.m_isAutoSize)
			{
				col.m_width = colWidth;
			}
			col.m_xStart = x;
			col.m_xEnd = col.m_xStart + col.m_width;
			x += col.m_width;

			if (x >= m_width) break;
			m_xRight = col.m_xEnd;
			m_colsVisisble++;
		}
	}

	//===========================================================================
	public void onSize(int width, int height)
	{
		// The left margin is always reset to 5 here.
		this.m_width = width;
		this.m_xLeft = 5;
		this.m_rowHeight = height;
		// Height 300 over 10 visible rows and 1 header row gives 27. Anything at or below 20
		// becomes MIN_ROW_HEIHGT.
		if (this.m_rowsVisisble != 0)
			this.m_rowHeight /= this.m_rowsVisisble + m_headerSize;
		if (this.m_rowHeight <= MIN_ROW_HEIHGT)
			this.m_rowHeight = MIN_ROW_HEIHGT;

		// The layout can raise m_rowHeight for tall images, so m_yTop and m_height are computed
		// only after it.
		calculateAutoWidth();

		// Centres the header and data rows vertically. m_height excludes the header rows.
		this.m_yTop = (height - this.m_rowHeight * (this.m_rowsVisisble + m_headerSize)) / 2;
		this.m_height = this.m_rowHeight * this.m_rowsVisisble;
	}

	//===========================================================================
	private void drawGrid(XoGraphics g)
	{
		// y1 is the bottom of the header rows plus the visible rows; it sets the length of the
		// vertical lines.
		int y = this.m_yTop;
		int y1 = y + (this.m_rowsVisisble + m_headerSize) * this.m_rowHeight;

		int i = 0;
		GridCol c = null;
		if (m_isBackground)
			g.drawBox(this.m_xLeft, this.m_yTop + m_headerSize * this.m_rowHeight, this.m_xRight - this.m_xLeft + 1, this.m_height, this.m_clrBackground);
		if (m_dridSize != 0)
		{
			// Draws one vertical line at the start of each visible column, and c is left on the
			// last one so its end gets the closing line.
			for (int col = this.m_firstCol; col < this.m_cols; col++)
			{
				c = this.m_arrCols.get(col);
				int x = c.m_xStart;
				g.drawLine(x, y, x, y1, this.m_clrLine);
				i++;
				if (i == this.m_colsVisisble)
					break;
			}

			int x1 = c.m_xEnd;
			g.drawLine(x1, y, x1, y1, this.m_clrLine);
			int x = this.m_xLeft;

			// Horisontal Lines
			for (int row = 0; row < this.m_rows + m_headerSize; row++)
			{
				g.drawLine(x, y, x1, y, this.m_clrLine);
				y += this.m_rowHeight;
			}
			g.drawLine(x, y, x1, y, m_clrLine);
		}
	}

	//===========================================================================
	private void drawTitle(XoGraphics g)
	{
		if (m_tilte.length() > 0)
		{
			// Centres the title across m_width, offset by the left margin, on the same y as the
			// first header row.
			int x = this.m_xLeft + (m_width - g.getTextWidth(m_tilte)) / 2;
			g.drawText(x, this.m_yTop, m_tilte, this.m_clrLine);
		}
	}

	//===========================================================================
	public boolean selectCell(int x, int y)
	{
		// Tests each data row and visible column in turn, and the first cell containing the point
		// wins. Hitting the current cell again calls onDoubleSelect; a point outside every cell
		// returns false and keeps the selection.
		float xt = x;
		float yt = y;
		for (int row = m_firstRow; row < m_rows; row++)
			for (int col = m_firstCol; col < m_firstCol + m_colsVisisble; col++)
			{
				getRect(m_cellRect, m_headerSize + row, col);
				if (m_cellRect.isHas(xt, yt))
				{
					if (m_row == row && m_col == col)
					{
						onDoubleSelect();
					}
					else
					{
						m_row = row;
						m_col = col;
					}
					return true;
				}
			}
		return false;
	}

	//===========================================================================
	protected boolean getRect(XRect rc, int row, int col)
	{
		// row is a display row that includes the header rows. With m_yTop 10, m_rowHeight 27,
		// m_firstRow 0 and row 2, y = 10+54+1 = 65 and height = 25, inset one pixel on each side.
		// rc is left unchanged when the method returns false.
		boolean result = false;
		if (col >= m_firstCol)
		{
			int i = row - m_firstRow;
			if (i >= 0)
			{
				GridCol c = m_arrCols.get(col);

				rc.y = m_yTop + i * m_rowHeight + 1;
				rc.x = c.m_xStart + 1;
				rc.height = m_rowHeight - 2;
				rc.width = c.m_xEnd - c.m_xStart - 2;
				result = true;
			}
		}
		return result;
	}

	//===========================================================================
	public void draw(XoGraphics g)
	{
		// Lines and title are painted first, then header cells are filled with m_clrHeader, then
		// the data cells.
		drawGrid(g);
		drawTitle(g);

		int align;
		for (int row = 0; row < m_headerSize; row++)
			for (int col = m_firstCol; col < m_firstCol + m_colsVisisble; col++)
			{
				GridCol gridCol = m_arrCols.get(col);
				getRect(m_cellRect, row, col);
				m_cellRect.fillBox(g, m_clrHeader);
				String s = getHeader(row, col);
				align = getAlign(row, col);
				m_cellRect.drawText(g, s, m_clrText, align);
			}

		for (int row = m_firstRow; row < m_rows; row++)
			for (int col = m_firstCol; col < m_firstCol + m_colsVisisble; col++)
			{
				getRect(m_cellRect, m_headerSize + row, col);
				XPaintAttr pa;
				// The current cell takes its fill from getCurrAttr, the others from getCellAttr,
				// and a null fill leaves the background showing.
				if (col == m_col && row == m_row)
					pa = getCurrAttr(row, col);
				else
					pa = getCellAttr(row, col);
				if (pa != null)
					m_cellRect.fillBox(g, pa);
				XImage image = getImage(row, col);
				CustomDraw cd = getCustomDraw(row, col);

				// An image takes precedence over a custom drawing, which takes precedence over
				// text; both are placed one pixel inside the already inset rectangle.
				if (image != null)
				{
					g.drawImage((int) m_cellRect.x + 1, (int) m_cellRect.y + 1, image);
				}
				else if (cd != null)
				{
					cd.customDraw(g, (int) m_cellRect.x + 1, (int) m_cellRect.y + 1);
				}
				else
				{
					String s = getData(row, col);
					align = getAlign(row, col);
					if (s != null)
					{
						m_cellRect.drawText(g, s, m_clrText, align);
					}
				}
			}
	}
}
