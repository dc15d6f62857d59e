/*
 * Classic scheme: white-grey window, grey board with blue edge, green and blue bars, white free
 * cells, and red, yellow and cyan balls, each built with a darker second colour.
 */
package com.raltero.jezzball.base;

import com.raltero.serbase.XColor;

final class MyStyleClassic extends MyStyle {
	MyStyleClassic() {
		name_index = Message.CLASSIC;
		icon = MyImages.me.getClassicImage();
	
		backGround.m_clrA = new XColor(255, 255, 255);
		backGround.m_clrB = new XColor(200, 200, 200);
		backGround.m_edgeSize = 0;

		field.m_clrA    = new XColor(192, 192, 192);
		field.m_clrB    = new XColor(127, 127, 127);
		field.m_clrEdge = new XColor(0,     0, 255);
		bar0.m_clrA     = new XColor(  0, 255,   0);
		bar0.m_clrB     = new XColor(  0, 192,   0);
		bar1.m_clrA     = new XColor(  0,   0, 255);
		bar1.m_clrB     = new XColor(  0,  0, 192);
		cell0.m_clrA    = new XColor(255, 255, 255);// free
		int i = 0;
		// The three ball entries are read back through getBallAttr modulo three.
		ball[i].m_clrB = new XColor(127, 0, 0); ball[i].m_clrA = new XColor(255, 0, 0); i++;
		ball[i].m_clrB = new XColor(127, 127, 0); ball[i].m_clrA = new XColor(255, 255, 0); i++;
		ball[i].m_clrB = new XColor(0, 127, 127); ball[i].m_clrA = new XColor(0, 255, 255); 

	}
}
