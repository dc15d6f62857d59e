/*
 * Drawing backend contract used by the shape classes: text measurement and styling plus box, oval,
 * line, text and image primitives, taking either a plain XColor or a full XPaintAttr. XRect places
 * labels with getTextWidth and getTextHeight, then calls drawText at the computed baseline.
 */
package com.raltero.serbase;

public interface XoGraphics 
{
	static final int LEFT_RIGHT = 0;
	static final int TOP_BOTTOM = 1;
	static final int BOTTOM_TOP = 2;
	static final int TR_BL = 3;
	static final int CENTER_EDGE = 4;
	static final int EDGE_CENTER = 5;
	/**
	 * Counts the six style codes 0 to 5 declared above it.
	 */
	static final int TOTAL_CTYLES = 6;
	/**
	 * Alignment codes read by XRect.drawText, where any value other than center or right falls
	 * back to left.
	 */
	static final int ALIGN_LEFT = 0;
	static final int ALIGN_CENTER = 1;
	static final int ALIGN_RIGHT = 2;
	
	void setCanvas(int tag);
	int getTextWidth(String txt);
	int getTextHeight();
	void setTextHeight(int h);
	void setTextStyle(boolean isBold,boolean isItalic);
	void fillBox(int x,int y,int width,int height,XColor clr);
	void drawBox(int x,int y,int width,int height,XColor clr);
	void drawH(int x,int y,int width,int height,XPaintAttr pa);
	void drawOval(float x,float y,float width,float height,XPaintAttr pa);
	void drawBox(float x,float y,float width,float height,XPaintAttr pa);
	void drawBox(int x,int y,int width,int height,XPaintAttr pa);
	void drawOval(int x,int y,int width,int height,XColor clr);
	void drawOval(int x,int y,int width,int height,XPaintAttr pa);
	void drawLine(int x1,int y1,int x2,int y2);
	void drawLine(int x1,int y1,int x2,int y2,XColor clr);
	void drawLine(int x1,int y1,int x2,int y2, XColor clr,
				  float width);
	void drawText(int x,int y,String txt,XColor clr);
	void drawImage(int x,int y,XImage img);
}
