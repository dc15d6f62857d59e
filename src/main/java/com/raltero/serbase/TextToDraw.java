package com.raltero.serbase;

import java.util.ArrayList;

/**
 * A text screen with a Back button at its bottom. The source is plain text with a little markup:
 * "\n" ends a line and longer lines wrap by words; "[code]" is replaced by getTextByCode, after
 * the application's own codes; a word "{code}" draws getBitmapByCode in the line; a word that
 * begins with http:// or https:// is a link, and a tap on it calls openWebPage.
 */
public class TextToDraw
{
	public static TextToDraw current = null;
	static int m_fontSize = 16;

	protected MyAppl m_appl = null;
	protected String m_source = null;
	protected MyBaseButton m_btnBack = null;
	int m_dxBack = 0;
	int m_dyBack = 0;
	int m_width = 0;
	int m_height = 0;

	/** Words of each line of the decoded source. */
	ArrayList<String[]> m_lines = new ArrayList<String[]>();
	/** Links and their areas, as the last drawText placed them. */
	ArrayList<String> m_links = new ArrayList<String>();
	ArrayList<XRect> m_linkRects = new ArrayList<XRect>();

	XPaintAttr m_background = new XPaintAttr();
	XColor m_clrText = new XColor(0, 0, 0);
	XColor m_clrLink = new XColor(0, 0, 255);

	public TextToDraw()
	{
		m_background.m_clrA = new XColor(255, 255, 255);
	}

	public static TextToDraw me()
	{
		return current;
	}

	public static void setFontSizes(int size)
	{
		m_fontSize = size;
	}

	/**
	 * The button is centred at the screen's bottom, moved by (dx, dy).
	 */
	public MyBaseButton createBackButton(int dx, int dy)
	{
		m_btnBack = new MyBaseButton(MyMenu.BACK);
		m_dxBack = dx;
		m_dyBack = dy;
		return m_btnBack;
	}

	public void setAppl(MyAppl appl)
	{
		m_appl = appl;
	}

	public String getSource()
	{
		return m_source;
	}

	public void setSizes(int width, int height)
	{
		m_width = width;
		m_height = height;
	}

	public void reset()
	{
		m_source = null;
		m_lines.clear();
		m_links.clear();
		m_linkRects.clear();
		if (m_btnBack != null)
			m_btnBack.reset();
	}

	/**
	 * The codes are replaced here, so the values are those of the moment of loading.
	 */
	public void load(String source)
	{
		m_source = source;
		m_lines.clear();
		if (source == null)
			return;
		String s = (m_appl != null) ? m_appl.decodeLine(source) : source;
		s = decodeCodes(s);
		for (String line : s.split("\n", -1))
			m_lines.add(line.split(" "));
	}

	/**
	 * An unknown code stays as it is written.
	 */
	String decodeCodes(String s)
	{
		StringBuffer sb = new StringBuffer();
		int i = 0;
		while (true)
		{
			int start = s.indexOf('[', i);
			int end = (start < 0) ? -1 : s.indexOf(']', start);
			if (end < 0)
				break;
			String code = s.substring(start, end + 1);
			String text = getTextByCode(code);
			sb.append(s, i, start);
			sb.append(text == null ? code : text);
			i = end + 1;
		}
		sb.append(s.substring(i));
		return sb.toString();
	}

	XImage getImage(String word)
	{
		if (word.length() > 2 && word.charAt(0) == '{' && word.charAt(word.length() - 1) == '}')
			return getBitmapByCode(word);
		return null;
	}

	int getItemWidth(XoGraphics g, String word)
	{
		XImage img = getImage(word);
		return (img != null) ? img.getWidth() : g.getTextWidth(word);
	}

	public void drawText(XoGraphics g)
	{
		g.drawBox(0, 0, m_width, m_height, m_background);
		g.setTextStyle(false, false);
		g.setTextHeight(m_fontSize);
		m_links.clear();
		m_linkRects.clear();

		int margin = m_fontSize;
		int space = g.getTextWidth(" ");
		int y = margin;
		for (String[] words : m_lines)
		{
			// A word that does not fit in what is left of the row starts the next row.
			int x = margin;
			int from = 0;
			for (int i = 0; i < words.length; i++)
			{
				int w = getItemWidth(g, words[i]);
				if (i > from && x + w > m_width - margin)
				{
					y += drawRow(g, words, from, i, y);
					x = margin;
					from = i;
				}
				x += w + space;
			}
			y += drawRow(g, words, from, words.length, y);
		}

		if (m_btnBack != null)
		{
			m_btnBack.setSizes(g);
			m_btnBack.setX((m_width - m_btnBack.getWidth()) / 2 + m_dxBack);
			m_btnBack.setY(m_height - m_btnBack.getHeight() - margin / 2 + m_dyBack);
			m_btnBack.draw(g);
		}
	}

	/**
	 * Draws words[from..to) as one row with its top at y, and gives the row's height: the text
	 * height, or the tallest image in the row.
	 */
	int drawRow(XoGraphics g, String[] words, int from, int to, int y)
	{
		int h = m_fontSize;
		for (int i = from; i < to; i++)
		{
			XImage img = getImage(words[i]);
			if (img != null && img.getHeight() > h)
				h = img.getHeight();
		}
		int x = m_fontSize;
		int space = g.getTextWidth(" ");
		for (int i = from; i < to; i++)
		{
			String word = words[i];
			XImage img = getImage(word);
			int w = getItemWidth(g, word);
			if (img != null)
			{
				g.drawImage(x, y + (h - img.getHeight()) / 2, img);
			}
			else if (word.startsWith("http://") || word.startsWith("https://"))
			{
				g.drawText(x, y + (h + m_fontSize) / 2, word, m_clrLink);
				m_links.add(word);
				m_linkRects.add(new XRect(x, y, w, h));
			}
			else
			{
				g.drawText(x, y + (h + m_fontSize) / 2, word, m_clrText);
			}
			x += w + space;
		}
		return h;
	}

	public void onClick(float x, float y)
	{
		if (m_btnBack != null && m_btnBack.isHas(x, y))
		{
			onBackClick();
			return;
		}
		for (int i = 0; i < m_linkRects.size(); i++)
		{
			if (m_linkRects.get(i).isHas(x, y))
			{
				openWebPage(m_links.get(i));
				return;
			}
		}
	}

	public void onBackClick()
	{
	}

	public XImage getBitmapByCode(String code)
	{
		return null;
	}

	public String getTextByCode(String code)
	{
		return null;
	}

	public void openWebPage(String url)
	{
	}
}
