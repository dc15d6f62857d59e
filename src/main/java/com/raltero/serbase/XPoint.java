/*
 * Mutable float 2D point with equality, squared-distance and rounded integer accessors.
 */
package com.raltero.serbase;

public class XPoint 
{
	public float x,y;
	public XPoint()
	{
		x = y = 0;
	}
	public XPoint(float xt,float yt)
	{
		x = xt;y = yt;
	}
	public void set(float xt,float yt)
	{
		x = xt;y = yt;
	}
	public void copy(XPoint pt)
	{
		x = pt.x;y = pt.y;
	}
	public boolean isEqual(XPoint pt)
	{
		if(x==pt.x && y==pt.y) return true;
		return false;
	}
	public String toString()
	{
		return x+","+y;
	}
	// squared distance, no square root taken
	public float getDistance(float xt,float yt)
	{
		// For point (1,2) and the coordinates (4,6) this gives 9 + 16 = 25.
		return (xt - x)*(xt - x) + (yt - y)*(yt - y);
	}
	
	public final int getIntX()
	{
		// Math.round rounds halves upward, so 2.5 gives 3 and -2.5 gives -2.
		return Math.round(x);
	}
	public final int getIntY()
	{
		return Math.round(y);
	}
}
