/*
 * Implements the drawing interface on an Android Canvas with one shared Paint. Up to MAX_SURFACE
 * canvases are kept in slots; setCanvas or the three-argument set overloads choose which one is
 * drawn on. Each shape is built in the reused m_rc rectangle or in a Path, and the shared paint's
 * color and style are changed to draw it. The XPaintAttr variants of drawOval and drawBox restore
 * some of the paint state afterwards, while the XColor variants leave their changes on the paint.
 * Gradient box fills create GradientDrawable objects once and cache them in the paint attributes.
 */
package com.raltero.ser;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;

import com.raltero.serbase.XColor;
import com.raltero.serbase.XImage;
import com.raltero.serbase.XPaintAttr;
import com.raltero.serbase.XRect;
import com.raltero.serbase.XoGraphics;

public final class AGraphics implements XoGraphics { 

	/**
	 * Number of canvas slots; an index outside 0..3 passed to setCanvas or set throws
	 * ArrayIndexOutOfBoundsException.
	 */
	static final int MAX_SURFACE = 4;
	static final boolean is_3D = true;

	// hexagon corners, scaled by sizeX/sizeY in drawH
	static final double[] P6X = {
	0.0,
	1,
	1,
	0,
	-1,
	-1
	};

	/**
	 * Pairs with P6X by index; y reaches ±1 and x reaches ±1, so drawH's y1 is the half-height and
	 * x1 the half-width.
	 */
	static final double[] P6Y = {
	1.0,
	0.5,
	-0.5,
	-1,
	-0.5,
	0.5
	};

	/**
	 * Scratch rectangle shared by every box and oval call; each call overwrites all four edges
	 * before use, so it carries nothing between calls.
	 */
	RectF m_rc = new RectF();

	Canvas[] m_canvases = new Canvas[MAX_SURFACE];
	/**
	 * Current drawing target, null until setCanvas or a three-argument set is called.
	 */
	Canvas m_canvas = null;

	Paint m_paint = null;

	/**
	 * Clears only the current paint and canvas, not the stored slots; afterwards the guarded
	 * methods return without drawing and text measures return 0.
	 */
	public final void 	reset() {
		m_paint = null;
		m_canvas = null;
	}

	public final boolean 	isPaint() {
		return m_paint != null;
	}

	/**
	 * Selects a slot filled earlier by set; an empty slot leaves m_canvas null.
	 */
	public final void 	setCanvas(int n) {
		m_canvas = m_canvases[n];
	}

	/**
	 * Stores the canvas only; the current target does not change.
	 */
	public void set(int n, Canvas c) {
		m_canvases[n] = c;
	}

	public void set(Paint p) {
		m_paint = p;
	}

	/**
	 * This and the next overload do the same thing with the arguments swapped: store the slot and
	 * make it current together with the paint.
	 */
	public void set(int n, Canvas c, Paint p) {
		m_canvases[n] = c;
		m_paint = p;
		m_canvas = c;
	}

	public void set(int n, Paint p, Canvas c) {
		m_canvases[n] = c;
		m_paint = p;
		m_canvas = c;
	}

	/**
	 * Needs m_paint to be set; the two combined styles are built with defaultFromStyle, the plain
	 * ones use the predefined typefaces.
	 */
	public void 	setTextStyle(boolean bold, boolean italic) {
		if (italic) {
			if (bold)
				m_paint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC));
			else
				m_paint.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
		} else {
			if (bold)
				m_paint.setTypeface(Typeface.DEFAULT_BOLD);
			else
				m_paint.setTypeface(Typeface.DEFAULT);
		}
	}

	public int 	getTextWidth(String s) {
		// measureText returns a float pixel width, truncated here toward zero.
		return m_paint == null ? 0 : (int) m_paint.measureText(s);
	}

	public int 	getTextHeight() {
		return m_paint == null ? 0 : (int)m_paint.getTextSize();
	}

	public void setTextHeight(int size) {
		if (m_paint != null) m_paint.setTextSize(size);
	}

	public void 	drawOval(int x0, int y0, int width, int height, XPaintAttr pa) {
		drawOval((float)x0, (float)y0, (float)width, (float)height, pa);
	}

	/**
	 * Fills with solid clrA, or with a radial gradient when clrB is also set, then strokes the
	 * edge with the paint's current stroke width; only the color is restored at the end, so the
	 * paint is left in FILL or STROKE style.
	 */
	public void 	drawOval(float x0, float y0, float width, float height, XPaintAttr pa) {
		if (m_paint == null || m_canvas == null) return;

		m_rc.left = x0;
		m_rc.right = x0 + width;
		m_rc.top = y0;
		m_rc.bottom = m_rc.top + height;

		int clr = m_paint.getColor();

		if (pa.m_clrA != null) {
			m_paint.setStyle(Paint.Style.FILL);

			if (pa.m_clrB == null) m_paint.setColor(pa.m_clrA.get());
			else {
				// The gradient radius is half the larger side, e.g. width 40 and height 20 give
				// radius 20 centred at (x0+20, y0+10); MIRROR tiling reflects the colors beyond
				// that radius.
				float d = width > height ? width : height;
				d /= 2.f;

				RadialGradient rg = new RadialGradient(x0 + width/2.F, y0 + height/2.F, d, pa.m_clrA.get(), pa.m_clrB.get(), Shader.TileMode.MIRROR );

				m_paint.setShader(rg);
			}

			m_canvas.drawOval(m_rc, m_paint);
			// Removes the shader so later draws with this paint are not painted with the gradient.
			m_paint.setShader(null);
		}

		if (pa.m_clrEdge != null) {
			m_paint.setColor(pa.m_clrEdge.get() );
			m_paint.setStyle(Paint.Style.STROKE);
			m_canvas.drawOval(m_rc, m_paint);
		}

		m_paint.setColor(clr );
	}

	/**
	 * Unlike the XPaintAttr variant, nothing is null-checked and the paint's current style decides
	 * whether the oval is filled or outlined.
	 */
	public void 	drawOval(int x0, int y0, int width, int height, XColor clr) {
		m_rc.left = x0;
		m_rc.right = x0 + width;
		m_rc.top = y0;
		m_rc.bottom = m_rc.top + height;

		m_paint.setColor(clr.get());
		m_canvas.drawOval(m_rc, m_paint);
	}


	public void 	drawBox(XRect rc, XPaintAttr pa) {
		drawBox(rc.x, rc.y, rc.width, rc.height, pa);
	}

	public void drawBox(XRect rc, XColor clr) {
		// The casts truncate, so 10.9 becomes 10.
		drawBox((int)rc.x, (int)rc.y, (int)rc.width, (int)rc.height, clr);
	}

	/**
	 * A null color keeps the paint's current color; the paint is left in STROKE style.
	 */
	public void 	drawBox(int x0, int y0, int width, int height, XColor clr) {
		m_rc.left = x0;
		m_rc.right = x0 + width;
		m_rc.top = y0;
		m_rc.bottom = y0 + height;
		if (clr != null) m_paint.setColor(clr.get());
		m_paint.setStyle(Paint.Style.STROKE);
		m_canvas.drawRect(m_rc, m_paint);
	}


	/**
	 * Same as drawBox but filled; the paint is left in FILL style.
	 */
	public void 	fillBox(int x0, int y0, int width, int height, XColor clr) {
		m_rc.left = x0;
		m_rc.right = x0 + width;
		m_rc.top = y0;
		m_rc.bottom = y0 + height;
		if (clr != null) m_paint.setColor(clr.get());
		m_paint.setStyle(Paint.Style.FILL);
		m_canvas.drawRect(m_rc, m_paint);
	}

	static void setCornerRadii( GradientDrawable drawable,float radius0, float radius1,float radius2, float radius3){
		// GradientDrawable takes an x,y radius pair per corner, in the order top-left, top-right,
		// bottom-right, bottom-left, so each corner here gets a circular radius.
		drawable.setCornerRadii(new float[]{radius0, radius0, radius1, radius1, radius2, radius2, radius3, radius3});    
	}

	public void 	drawBox(int x0, int y0, int width, int height, XPaintAttr pa) {
		drawBox((float)x0, (float)y0, (float)width, (float)height, pa);
	}
	
	/**
	 * Draws a filled or gradient box and then an edge, saving color, stroke width and style first
	 * and restoring all three at the end.
	 */
	public void 	drawBox(float x0, float y0, float width, float height, XPaintAttr pa) {
		if (m_paint == null || m_canvas == null) return;

		m_rc.left = x0;
		m_rc.right = x0 + width;
		m_rc.top = y0;
		m_rc.bottom = y0 + height;

		// Drawable bounds are integers, so the float box is rounded: x0 10.4 with width 20.3 gives
		// 10 to 31, since 30.7 rounds up.
		int ix0 = Math.round(x0), iy0 = Math.round(y0);
		int ix1 = Math.round(x0 + width), iy1 = Math.round(y0 + height);

		int clr = m_paint.getColor();

		float strokeWidth = m_paint.getStrokeWidth();
		Paint.Style ps = m_paint.getStyle();

		if (pa.m_clrA != null) {
			if (pa.m_clrB == null) {
				m_paint.setColor(pa.m_clrA.get());
				m_paint.setStyle(Paint.Style.FILL);

				m_canvas.drawRect(m_rc, m_paint);
			} else {
				int[] c = new int[] { pa.m_clrA.get(), pa.m_clrB.get() };

				// gradient drawables are cached in the paint attributes
				GradientDrawable gd = (GradientDrawable)pa.m_objPaint;
				// Drawables cached in m_objPaint, and in m_objPaint1 for EDGE_CENTER, keep the colors
				// and orientation they were built with. Changing m_clrA, m_clrB or m_style later
				// has no effect while the cache is set.
				if (pa.m_style == CENTER_EDGE) {

					// The same TOP_BOTTOM drawable is drawn twice, once per half, so each half
					// runs from clrA at its top to clrB at its bottom; with height 30 the halves
					// are y0..y0+15 and y0+15..y0+30.
					float dy2 = height/2.0f;

					if (gd == null) {
						gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, c);
						pa.m_objPaint = gd;
					}

					gd.setBounds(ix0, iy0, ix1, Math.round(y0 + dy2));
					gd.draw(m_canvas);

					float y2 = y0 + dy2;
					gd.setBounds(ix0, Math.round(y2), ix1, iy1);
					gd.draw(m_canvas);

					// Clearing gd skips the whole-box draw below, so the two split styles get no
					// rounded corners or drawable stroke.
					gd = null;
				} else if (pa.m_style == EDGE_CENTER) {

					// The top half runs bottom to top and the bottom half top to bottom, which
					// puts clrA at the centre line and clrB at both outer edges.
					float dy2 = height/2.0f;

					if (gd == null) {
						gd = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, c);
						pa.m_objPaint = gd;
					}

					gd.setBounds(ix0, iy0, ix1, Math.round(y0 + dy2));
					gd.draw(m_canvas);

					float y2 = y0 + dy2;
					// The bottom half needs the opposite orientation, so it uses a second drawable
					// cached in m_objPaint1.
					gd = (GradientDrawable)pa.m_objPaint1;

					if (gd == null) {
						gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, c);
						pa.m_objPaint1 = gd;
					}

					gd.setBounds(ix0, Math.round(y2), ix1, iy1);
					gd.draw(m_canvas);

					gd = null;
				} else if (pa.m_style == LEFT_RIGHT) {
					if (gd == null) {
						gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, c);
						pa.m_objPaint = gd;
					}
				} else if (pa.m_style == TOP_BOTTOM) {
					if (gd == null) {
						gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, c);
						pa.m_objPaint = gd;
					}
				} else if (pa.m_style == BOTTOM_TOP) {
					if (gd == null) {
						gd = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, c);
						pa.m_objPaint = gd;
					}
				} else if (pa.m_style == TR_BL) {

					if (gd == null) {
						gd = new GradientDrawable(GradientDrawable.Orientation.TR_BL, c);
						pa.m_objPaint = gd;
					}
				} else {
					// Any other style value falls back to the same diagonal orientation as TR_BL.
					if (gd == null) {
						gd = new GradientDrawable(GradientDrawable.Orientation.TR_BL, c);
						pa.m_objPaint = gd;
					}
				}

				if (gd != null) {
					// For rounded boxes the drawable itself gets the corner radii and the stroke;
					// these settings stay on the cached drawable for later calls.
					if (pa.m_isOval) {
						setCornerRadii(gd, pa.m_ovalSize,pa.m_ovalSize,pa.m_ovalSize,pa.m_ovalSize);
						if (pa.m_clrEdge != null) 
							gd.setStroke(pa.m_edgeSize, pa.m_clrEdge.get());
					}
					gd.setBounds(ix0, iy0, ix1, iy1);
					gd.draw(m_canvas);
				}
			}
		}

		// The paint edge is drawn only for rectangular boxes; m_edgeSize 0 or less keeps the
		// paint's current stroke width.
		if (pa.m_clrEdge != null && !pa.m_isOval) {
			m_paint.setColor(pa.m_clrEdge.get() );
			m_paint.setStyle(Paint.Style.STROKE);

			if (pa.m_edgeSize > 0) m_paint.setStrokeWidth(pa.m_edgeSize);

			m_canvas.drawRect(m_rc, m_paint);
		}

		// Restores the style, color and width saved before drawing, so callers keep their paint
		// settings.
		m_paint.setStyle(ps);
		m_paint.setColor(clr);
		m_paint.setStrokeWidth(strokeWidth); 
	}

	public void 	drawImage(int x0, int y0, XImage img) {
		// Returns without drawing when the image, its bitmap, the paint or the canvas is missing;
		// otherwise the bitmap's top-left corner is placed at (x0, y0).
		if (img == null || m_paint == null || m_canvas == null || img.m_image == null) return;
		m_canvas.drawBitmap(img.m_image, x0, y0, m_paint);
	}

	public void 	drawText(int x0, int y0, String s, XColor clr)
	{
		if (clr != null) m_paint.setColor(clr.get());
		// Canvas.drawText treats y0 as the text baseline, not the top edge.
		m_canvas.drawText(s, x0, y0, m_paint);
	}


	/**
	 * Draws a hexagon centred at (x0, y0), with x1 as half-width and y1 as half-height. The path
	 * starts at corner 5 and adds lines to corners 0 to 5, so it ends where it began: with centre
	 * (100,100) and both scales 20 it visits (80,110), (100,120), (120,110), (120,90), (100,80),
	 * (80,90) and (80,110).
	 */
	public void 	drawH(int x0, int y0, int x1, int y1, XPaintAttr p) {
		Path p1 = new Path();

		double x2, y2, x3, y3;

		for (int i=0;i<6;i++) {
			double s0 = P6X[i];
			double s1 = P6Y[i];
			if (i == 0) {
				x3 = P6X[5];
				y3 = P6Y[5];
			} else {
				x3 = P6X[i-1];
				y3 = P6Y[i-1];
			}

			s0 *= x1;
			s1 *= y1;
			s0 += x0;
			s1 += y0;

			x2 = s0;
			y2 = s1;

			x3 *= x1;
			y3 *= y1;
			x3 += x0;
			y3 += y0;

			if (i == 0) p1.moveTo((float) x3, (float) y3);

			p1.lineTo((float) x2, (float) y2);
		}

		// The fill color and style are not restored afterwards.
		if (p.m_clrA != null) {
			m_paint.setColor(p.m_clrA.get() );
			m_paint.setStyle(Paint.Style.FILL);
			m_canvas.drawPath(p1, m_paint);
		}


		// Only the stroke width is restored; the edge color and STROKE style stay on the paint.
		if (p.m_clrEdge != null) {
			m_paint.setColor(p.m_clrEdge.get() );
			float v = m_paint.getStrokeWidth();
			m_paint.setStrokeWidth(p.m_edgeSize);
			m_paint.setStyle(Paint.Style.STROKE);
			m_canvas.drawPath(p1, m_paint);
			m_paint.setStrokeWidth(v);
		}
	}

	public void drawLine(int x0, int y0, int x1, int y1) {
		// Uses whatever color and stroke width the paint already has.
		m_canvas.drawLine(x0, y0, x1, y1, m_paint);
	}

	public void drawLine(int x0, int y0, int x1, int y1, XColor clr) {
		m_paint.setColor(clr.get());
		m_canvas.drawLine(x0, y0, x1, y1, m_paint);
	}

	/**
	 * The stroke width is restored after the line, but the color stays changed.
	 */
	public void drawLine(int x0, int y0, int x1, int y1, XColor clr, float size) {
		m_paint.setColor(clr.get());
		float osize = m_paint.getStrokeWidth();
		m_paint.setStrokeWidth(size);
		m_canvas.drawLine(x0, y0, x1, y1, m_paint);
		m_paint.setStrokeWidth(osize);
	}
}
