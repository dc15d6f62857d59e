/*
 * Defines colour schemes for the game and keeps the list of them plus the selected one. init
 * builds three styles once, numbers them and selects the first; select stores the style as active
 * and apply hands its window, board and grid paints to MyField.me by reference.
 */
package com.raltero.jezzball.base;

import com.raltero.serbase.XColor;
import com.raltero.serbase.XImage;
import com.raltero.serbase.XPaintAttr;

import java.util.ArrayList;

public class MyStyle {
	static final int TOTAL_BALLS_ATTR = 3;
	static ArrayList <MyStyle> all = null;
	static MyStyle active = null;
	private int index = 0;
	int name_index = 0;

	XPaintAttr backGround = new XPaintAttr();
	XPaintAttr field   = new XPaintAttr();
	XPaintAttr bar0    = new XPaintAttr();
	XPaintAttr bar1    = new XPaintAttr();
	XColor grid        = new XColor(0,0,0);
	XColor prompt      = new XColor(0,0,0);
	XPaintAttr cell0  = new XPaintAttr();
	XPaintAttr [] ball  = new XPaintAttr[TOTAL_BALLS_ATTR];
	
	XImage icon = null;

	public MyStyle() {
		for (int i = 0; i < TOTAL_BALLS_ATTR; i++)
			ball[i] = new XPaintAttr();
		field.m_edgeSize = 1;
	}
	/**
	 * Runs once; MyField.me must exist because select calls apply, and MyImages.me must exist for
	 * the style constructors.
	 */
	static public void init() {
		if (all == null) {
			all = new ArrayList<>();
			all.add(new MyStyleClassic());
			all.add(new MyStyleDesert());
			all.add(new MyStyleForest());
			
			int i = 0;
			for (MyStyle st: all) st.index = i++;
			all.get(0).select();
		}
	}
	/**
	 * Clamps the index, so -1 gives style 0 and 5 gives style 2.
	 */
	static public MyStyle get(int i) {
		if (i < 0)
			i = 0;
		else {
			int n = all.size();
			if (i >= n) i =n- 1;
		}
		return all.get(i);
	}
	
	static public MyStyle getActive() {
		return active;
	}
	final public int getIndex() {
		return index;
	}
	final public void apply() {
		MyField.me.paWindow = backGround;
		MyField.me.paBoard  = field;
		MyField.me.clrGrid  = grid;
	}
	public void select() {
		active = this;
		apply();
	}

	/**
	 * Wraps the index over three ball paints, so 4 gives ball[1].
	 */
	public XPaintAttr getBallAttr(int i) {
		return ball[i % TOTAL_BALLS_ATTR];
	}
}
