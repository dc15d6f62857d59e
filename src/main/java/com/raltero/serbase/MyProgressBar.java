/*
 * Draws a bar split into a filled part (attr0) and a remainder (attr1) in proportion to value
 * within minValue to maxValue, vertically or horizontally, with an optional image next to its
 * start. maxValue must differ from minValue before draw, because the range is a divisor.
 */
package com.raltero.serbase;

public class MyProgressBar
{
	public int x = 0;
	public int y = 0;
	public boolean isVertical = true;
	public int width = 0;
	public int height = 0;
	public int minValue = 0;
	public int maxValue = 0;
	public int value = 0;
	public XImage image = null;

	public XPaintAttr attr0 = null;
	public XPaintAttr attr1 = null;

	/**
	 * Copies position, size and paint attributes only, not range, value, orientation or image.
	 */
	public void copy(MyProgressBar pb)
	{
		x = pb.x;
		y = pb.y;
		width = pb.width;
		height = pb.height;
		attr0 = pb.attr0;
		attr1 = pb.attr1;
	}
	
	public void setXY(int xt, int yt)
	{
		x = xt;
		y = yt;
	}
	public void setValue(int v)
	{
		value = v;
	}

	public void draw(XoGraphics g)
	{
		if (isVertical)
		{
			// value 30 on a 0 to 100 range with height 200 gives h = 60: attr0 fills the top 60
			// pixels and attr1 the remaining 140. The image is centred just above the top edge.
			int h = value;
			h -= minValue;
			h *= height;
			h /= (maxValue - minValue);
			g.drawBox(x, y, width, h, attr0);
			int yt = y + h;
			h = height - h;
			g.drawBox(x, yt, width, h, attr1);
			if (image != null)
			{
				yt = y - image.getHeight();
				int xt = x - image.getWidth() / 2;
				xt += width / 2;
				g.drawImage(xt, yt, image);
			}
		}
		else
		{
			// Same proportion along the width; the image sits to the left of the bar, centred
			// vertically.
			int w = value;
			w -= minValue;
			w *= width;
			w /= (maxValue - minValue);
			g.drawBox(x, y, w, height, attr0);
			int xt = x + w;
			g.drawBox(xt, y, width - w, height, attr1);
			if (image != null)
			{
				xt = x - image.getWidth();
				int yt = y - image.getHeight() / 2;
				yt += height / 2;
				g.drawImage(xt, yt, image);
			}
		}
	}
}
