/*
 * Checks how TextToDraw lays out, substitutes and handles taps on loaded text. It uses a 200 x 300
 * area, font size 10 and a 30 x 40 icon. The overrides record page opens and Back clicks, and map
 * "{i}" to the icon and "[n]" to "7". draw() records one frame into a Rec, whose text items carry
 * the x and baseline y used below.
 */
package com.raltero.serbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.raltero.jezzball.base.GameTestBase.Rec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextToDrawTest {
	final XImage icon = new XImage();
	final ArrayList<String> opened = new ArrayList<>();
	int backClicks = 0;
	TextToDraw text;

	@Before
	public void setUp() {
		icon.m_image = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
		TextToDraw.setFontSizes(10);
		text = new TextToDraw() {
			@Override public void onBackClick() { backClicks++; }
			@Override public XImage getBitmapByCode(String code) { return code.equals("{i}") ? icon : null; }
			@Override public String getTextByCode(String code) { return code.equals("[n]") ? "7" : null; }
			@Override public void openWebPage(String url) { opened.add(url); }
		};
		text.createBackButton(0, 0);
		text.setSizes(200, 300);
	}

	Rec draw() {
		Rec g = new Rec();
		text.drawText(g);
		return g;
	}

	@Test
	public void linesEndAtNewLinesAndWrapAtTheWidth() {
		String x = "x".repeat(25), y = "y".repeat(25);
		text.load("one\ntwo " + x + " " + y);
		Rec g = draw();
		// The whole second line is wider than the 180 px between the 10 px margins, so it must
		// wrap.
		assertTrue(g.getTextWidth("two " + x + " " + y) > 200 - 2 * 10);
		assertTrue(g.text("two").y > g.text("one").y);
		// The wrap falls after x: y starts a new line at the left margin of 10.
		assertEquals(g.text("two").y, g.text(x).y);
		assertTrue(g.text(y).y > g.text(x).y);
		assertEquals(10, g.text(y).x);
	}

	@Test
	public void codesAreReplacedAndIconsDrawnInTheLine() {
		MyAppl appl = MyAppl.create();
		appl.setName("Game");
		text.setAppl(appl);
		text.load("[appl_name] has [n] balls [unknown] {i} end");
		Rec g = draw();
		// Known codes are replaced. An unknown code stays as typed, and {i} becomes the icon with
		// no text.
		assertEquals("Game has 7 balls [unknown] end Back ", g.all());
		Rec.Item img = g.image(icon);
		// A 40 px icon beside 10 px text is centred on it: the baseline is img.y + 40 - 15 = img.y
		// + 25.
		assertEquals(g.text("end").y, img.y + 40 - (40 - 10) / 2, 0);

		// reset clears the source, so only the Back button is drawn.
		text.reset();
		assertNull(text.getSource());
		assertEquals("Back ", draw().all());
	}

	@Test
	public void aTapOnALinkOpensItsPageAndATapOnBackCallsOnBackClick() {
		text.load("see https://example.org/page now");
		Rec g = draw();
		Rec.Item link = g.text("https://example.org/page");
		// The point sits a few pixels above the baseline, inside the link's text box.
		text.onClick(link.x + 5, link.y - 3);
		assertEquals("[https://example.org/page]", opened.toString());

		Rec.Item see = g.text("see");
		// A tap on plain text opens nothing.
		text.onClick(see.x + 5, see.y - 3);
		assertEquals(1, opened.size());

		Rec.Item back = g.text("Back");
		text.onClick(back.x + 2, back.y - 2);
		assertEquals(1, backClicks);
	}
}
