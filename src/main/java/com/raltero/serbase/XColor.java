/*
 * Wraps one packed ARGB color int from Android's Color class, keeping a current value and the
 * value it was built with. The component setters report whether the packed value actually changed,
 * and XPaintAttr uses that to decide when to drop its cached paint objects.
 */
package com.raltero.serbase;

import android.graphics.Color;

public final class XColor 
{
    /**
     * def is fixed at construction, and no setter changes it, so getDefault always returns the
     * color the object was built with.
     */
    int cur,def;
    public XColor (int alpha,int red,int green,int blue
                    )
    {
        cur = Color.argb(alpha, red, green, blue);
        def = cur;
    }
    public XColor (int red,int green,int blue)
    {
        cur = Color.argb(255, red, green, blue);
        def = cur;
    }
    public XColor (XColor clr)
    {
        cur = clr.cur;
        def = clr.def;
    }
    public boolean set(int alpha,int red,int green,int blue
                    )
    {
        int temp = Color.argb(alpha, red, green, blue);
        // Returning false when the packed value is unchanged lets callers skip rebuilding anything
        // derived from this color.
        if(temp==cur) return false;
        cur = temp;
        return true;
    }
    public boolean set(int red,int green,int blue
                    )
    {
        int temp = Color.argb(255, red, green, blue);
        if(temp==cur) return false;
        cur = temp;
        return true;
    }
    public int getRed()
    {
        return Color.red(cur);
    }
    public int getGreen()
    {
        return Color.green(cur);
    }
    public int getBlue()
    {
        return Color.blue(cur);
    }
    public void set(int clr)
    {
        cur = clr;
    }
    public int get()
    {
    	return cur;
    }
    public int getDefault()
    {
        return def;
    }
    public int darker()
    {
        return cur;
    }
    public String toString()
    {
        // Alpha is left out, so opaque red prints as 255-0-0.
        return getRed()+"-"+getGreen()+"-"+getBlue();
    }
}
