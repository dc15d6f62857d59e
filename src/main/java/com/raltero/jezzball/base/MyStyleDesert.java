/*
 * Desert scheme: yellow window, olive board with blue edge, magenta and teal bars, orange free
 * cells, and green, blue and red balls, each paired with a darker second colour.
 */
package com.raltero.jezzball.base;

import com.raltero.serbase.XColor;

final class MyStyleDesert extends MyStyle {
	MyStyleDesert() {
		name_index = Message.DESERT;
		icon = MyImages.me.getDesertImage();
		
		backGround.m_clrA = new XColor(255, 255, 0);
		backGround.m_clrB = new XColor(200, 200, 0);
		backGround.m_clrEdge = new XColor(100, 0, 0);
		backGround.m_edgeSize = 0;
		
		field.m_clrA = new XColor(192, 192, 0);
		field.m_clrB = new XColor(127, 127, 0);
		field.m_clrEdge = new XColor(0, 0, 255);
		bar0.m_clrA = new XColor(255, 0, 255);
		bar0.m_clrB = new XColor(192, 0, 192);
		bar1.m_clrA = new XColor( 0, 127, 127);
		bar1.m_clrB = new XColor( 0, 192, 192);
		cell0.m_clrA = new XColor(255, 127, 0);// free
		int i = 0;
		// The three ball entries are read back through getBallAttr modulo three.
		ball[i].m_clrA = new XColor(0, 255, 0); ball[i].m_clrB = new XColor(0, 127, 0); i++;
		ball[i].m_clrA = new XColor(0, 0, 255); ball[i].m_clrB = new XColor(0, 0, 127);i++;
		ball[i].m_clrA = new XColor(255, 0, 0); ball[i].m_clrB = new XColor(127, 0, 0);

	}
}
