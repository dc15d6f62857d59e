/*
 * Float rectangle stored as left, top, width and height. It provides hit tests, symmetric growth,
 * and helpers that draw a box or a text label through an XoGraphics.
 */
package com.raltero.serbase;

public final class XRect 
{
	public float x,y,width,height,tag;
	public XRect()
	{
		x = y = width = height = tag = 0;
	}
	public XRect(float xLeft,float yTop,float w,float h)
	{
		x = xLeft;y = yTop;
		width = w;
		height = h;
	}
	public void clear()
	{
		x = y = width = height = tag =0;
	}
	/**
	 * Moves every edge outward by d, so (10,10,20,20) zoomed by 2 becomes (8,8,24,24); a negative
	 * d shrinks it.
	 */
	public void zoom(float d)
	{
		x -= d;y -= d;
		width += 2*d;
		height += 2*d;
	}
	public boolean isHas(float xt,float yt)
	{
		// Points on the edges count as inside.
		if(xt>=x && xt<=x+width && yt>=y && yt<=y+height) return true;
		return false;
	}
	public boolean isHas(float xt,float yt,float e)
	{
		float x0 = x - e;
		float y0 = y - e;
		float x1 = x+width + e;
		float y1 = y+height + e;
		if(xt>=x0 && xt<=x1 && yt>=y0 && yt<=y1) return true;
		return false;
	}
	
	public float getRight()
	{
		return x +width;
	}
	public float getBottom()
	{
		return y +height;
	}
	public void fillBox(XoGraphics g,XPaintAttr pa)
	{
		g.drawBox((int)x, (int)y,
				  (int)width, (int)height, pa);
	}
	public void drawText(XoGraphics g,String txt,XColor clr,int align
						)
	{
		float xf,yf;
		xf = x;yf = y;
		// Any align other than center or right keeps the left edge.
		if(align==XoGraphics.ALIGN_CENTER) xf += (width -g.getTextWidth(txt))/2;
		else if(align==XoGraphics.ALIGN_RIGHT) xf += width -g.getTextWidth(txt);
		// Centres the text vertically: with y=0, height=40 and text height 16 the baseline is
		// 20+8=28.
		yf += height/2;
		int hText = g.getTextHeight()/2;
		yf += hText;
		int xt = (int)xf;
		int yt = (int)yf;
		g.drawText(xt, yt, txt, clr);
	}
}
