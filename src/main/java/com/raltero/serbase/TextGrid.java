/*
 * Builds a grid in row-major order through addHeader, addData, addImage, addCustomDraw and addRow,
 * storing the cells in one flat list. The MyGrid lookups find each cell at index m_cols * row +
 * col. While the grid is built, m_row and m_col serve as the write cursor, the same fields MyGrid
 * uses for the selected cell.
 */
package com.raltero.serbase;

import java.util.ArrayList;

public class TextGrid extends MyGrid
{
	ArrayList<String> m_header = new ArrayList<String>();
	ArrayList<TextGridData> m_data = new ArrayList<TextGridData>();

	int m_align = XoGraphics.ALIGN_CENTER;

	//========================================================================
	public TextGrid()
	{
		// No header row until addHeader is called.
		m_headerSize = 0;
		m_cols = 0;
		m_rows = 0;
		m_col = 0;
		m_row = 0;
	}

	//========================================================================
	public void reset()
	{
		// Clears the cells and headers; the GridCol entries in m_arrCols are kept, so their widths
		// carry over.
		m_headerSize = 0;
		m_cols = 0;
		m_rows = 0;
		m_col = 0;
		m_row = 0;

		m_header.clear();
		m_data.clear();
	}

	//========================================================================
	@Override
	public int getAlign(int row, int col)
	{
		// With m_cols 3, cell (1, 2) is at index 5; the lookup holds only while each completed row
		// has m_cols cells.
		int i = m_cols * row + col;

		return (i < m_data.size()) ? m_data.get(i).align : XoGraphics.ALIGN_CENTER;
	}

	//========================================================================
	@Override
	public String getData(int row, int col)
	{
		int i = m_cols * row + col;

		// A missing cell gives null, which draw skips.
		return (i < m_data.size()) ? m_data.get(i).text : null;
	}

	//========================================================================
	@Override
	public XImage getImage(int row, int col)
	{
		int i = m_cols * row + col;

		return (i < m_data.size()) ? m_data.get(i).image : null;
	}

	//========================================================================
	@Override
	public CustomDraw getCustomDraw(int row, int col)
	{
		int i = m_cols * row + col;

		return (i < m_data.size()) ? m_data.get(i).customDraw : null;
	}

	//========================================================================
	@Override
	public String getHeader(int row, int col)
	{
		return (col < m_header.size()) ? m_header.get(col) : null;
	}

	
	//========================================================================
	public void addRow()
	{
		// m_rows counts rows closed by addRow: three cells then addRow give m_rows 1, and cells
		// added after the last addRow are not counted yet.
		m_row++;
		m_rows = m_row;
		m_col = 0;
	}

	
	//========================================================================
	public void addCustomDraw(CustomDraw cd)
	{
		m_data.add(new TextGridData(cd));
		m_col++;
		// m_cols tracks the widest row so far.
		if (m_cols < m_col)
			m_cols = m_col;
	}
	
	//========================================================================
	public void addImage(XImage img)
	{
		m_data.add(new TextGridData(img));
		m_col++;
		if (m_cols < m_col)
			m_cols = m_col;
	}

	//========================================================================	
	public void addData(String s)
	{
		// Null becomes "", so a text cell still counts in the layout.
		s = (s == null) ? "" : s;
		m_data.add(new TextGridData(s, m_align));
		m_col++;
		if (m_cols < m_col)
			m_cols = m_col;
	}

	//========================================================================	
	public void addData(String s, int a)
	{
		s = (s == null) ? "" : s;
		m_data.add(new TextGridData(s, a));
		m_col++;
		if (m_cols < m_col)
			m_cols = m_col;
	}

	//========================================================================
	public void addHeader(String s)
	{
		// Each header widens m_cols by one, so headers belong before the data rows.
		m_cols++;
		m_header.add(s);
		m_headerSize = 1;
	}

	//========================================================================
	public void setAlign(int a)
	{
		// Affects only later addData(String) calls.
		m_align = a;
	}
}
