package com.raltero.ser;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.raltero.serbase.XPaintAttr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AGraphicsTest {
	// Draws a 10x100 box from red (A) to blue (B) in the given style; returns the red of each row.
	private int[] redByRow(int style) {
		Bitmap bmp = Bitmap.createBitmap(10, 100, Bitmap.Config.ARGB_8888);
		AGraphics g = new AGraphics();
		g.set(0, new Canvas(bmp), new Paint());
		XPaintAttr pa = new XPaintAttr();
		pa.setA(255, 0, 0);
		pa.setB(0, 0, 255);
		pa.m_style = style;
		g.drawBox(0, 0, 10, 100, pa);
		int[] red = new int[100];
		for (int y = 0; y < 100; y++) red[y] = Color.red(bmp.getPixel(5, y));
		return red;
	}

	@Test
	public void gradientStylesFourAndFiveDrawTwoBandsSplitAtTheMidline() {
		// Style 4: A to B in the top half, then A to B again in the bottom half.
		int[] red = redByRow(4);
		assertEquals(255, red[0], 20);
		assertEquals(0, red[49], 20);
		assertEquals(255, red[50], 20);
		assertEquals(0, red[99], 20);

		// Style 5: B to A in the top half, then A to B in the bottom half.
		red = redByRow(5);
		assertEquals(0, red[0], 20);
		assertEquals(255, red[49], 20);
		assertEquals(255, red[50], 20);
		assertEquals(0, red[99], 20);
	}
}
