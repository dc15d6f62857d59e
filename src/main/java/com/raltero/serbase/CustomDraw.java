package com.raltero.serbase;

/**
 * A grid cell's own drawing, sized like an image.
 */
public interface CustomDraw
{
	int getWidth();
	int getHeight();
	void customDraw(XoGraphics g, int x, int y);
}
