/*
 * Integer rectangle given by two corners. Width and height are absolute differences, so the
 * corners may be in either order for those two. isHas counts the edges as inside and assumes x0 <=
 * x1 and y0 <= y1.
 */
package com.raltero.serbase;

public final class IRect {
  public int x0 = 0;
  public int y0 = 0;
  public int x1 = 0;
  public int y1 = 0;

  public final int getWidth() {
    return Math.abs(x1 - x0);
  }
  public final int getHeight() {
    return Math.abs(y1 - y0);
  }
  public final boolean isHas(int x, int y) {
    if ((x < x0) || (y < y0)) {
      return false;
    }
    if ((x > x1) || (y > y1)) {
      return false;
    }

    return true;
  }
  /**
   * Sets the top-left corner to (x, y) and sizes the rectangle to the image.
   */
  public final void set(int x, int y, XImage image) {
    x0 = x;
    y0 = y;
    x1 = x0 + image.getWidth();
    y1 = y0 + image.getHeight();
  }
}
