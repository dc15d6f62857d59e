/*
 * Forest scheme: green window and board with blue edge, red and blue bars, dark green free cells,
 * and red, blue and magenta balls, each paired with a darker second colour.
 */
package com.raltero.jezzball.base;

import com.raltero.serbase.XColor;

final class MyStyleForest extends MyStyle {
	MyStyleForest() {
		name_index = Message.FOREST;
		icon = MyImages.me.getForestImage();
		
		backGround.m_clrA = new XColor(0, 255, 0);
		backGround.m_clrB = new XColor(10, 200, 10);
		backGround.m_clrEdge = new XColor(100, 0, 0);
		backGround.m_edgeSize = 0;

		field.m_clrA = new XColor(0, 192, 0);
		field.m_clrB = new XColor(0, 255, 127);
		field.m_clrEdge = new XColor(0, 0, 255);
		bar0.m_clrA = new XColor(255, 0, 0);
		bar0.m_clrB = new XColor(192, 0, 0);
		bar1.m_clrA = new XColor(0, 0, 255);
		bar1.m_clrB = new XColor(0, 0, 192);
		cell0.m_clrA = new XColor(0, 127, 0); // free
		int i = 0;
		// The three ball entries are read back through getBallAttr modulo three.
		ball[i].m_clrA = new XColor(255, 0, 0); ball[i].m_clrB = new XColor(127, 0, 0); i++;
		ball[i].m_clrA = new XColor(0, 0, 255); ball[i].m_clrB = new XColor(0, 0, 127);i++;
		ball[i].m_clrA = new XColor(255, 0, 255); ball[i].m_clrB = new XColor(127, 0, 127);

	}
}
