package com.raltero.serbase;

/**
 * One cell of a TextGrid: a text with its align, an image or a custom drawing.
 */
public class TextGridData
{
	public String text = null;
	public int align = XoGraphics.ALIGN_CENTER;
	public XImage image = null;
	public CustomDraw customDraw = null;

	public TextGridData(String s, int a)
	{
		text = s;
		align = a;
	}

	public TextGridData(XImage img)
	{
		image = img;
	}

	public TextGridData(CustomDraw cd)
	{
		customDraw = cd;
	}
}
