/*
 * Groups the drawing attributes for one shape: colors A, B and edge, a style code, edge width,
 * oval settings and two cached paint objects. Each setter creates its color on first use and
 * otherwise updates it. An update clears both cached objects only when the packed value really
 * changed, so the caches are rebuilt only after a real color change. swap exchanges the colors,
 * style, edge size and caches between two instances but leaves m_isOval and m_ovalSize in place.
 */
package com.raltero.serbase;

public final class XPaintAttr 
{
	public XColor m_clrA=null,m_clrB=null,m_clrEdge = null;
	public int m_style=0,m_edgeSize=1;
	/**
	 * Opaque caches: reset and the setters null them, so whatever builds them must recreate them
	 * from the current colors.
	 */
	public Object m_objPaint=null,m_objPaint1=null;
	public boolean m_isOval=false;
	public int m_ovalSize = 12;
	public void reset()
	{
		m_objPaint=null;
		m_objPaint1=null;
	}
	public void setA(int alpha,int red,int green,int blue
			)
	{
		if(m_clrA==null) m_clrA = new XColor(alpha, red, green, blue);
		else if(m_clrA.set(alpha, red, green, blue))
		{
			//reset
			m_objPaint=null;
			m_objPaint1=null;
		}
	}
	public void setB(int alpha,int red,int green,int blue
			)
	{
		if(m_clrB==null) m_clrB = new XColor(alpha, red, green, blue);
		else if(m_clrB.set(alpha, red, green, blue))
		{
			//reset
			m_objPaint=null;
			m_objPaint1=null;
		}
	}
	public void setEdge(int alpha,int red,int green,int blue
			)
	{
		if(m_clrEdge==null) m_clrEdge = new XColor(alpha, red, green, blue);
		else if(m_clrEdge.set(alpha, red, green, blue))
		{
			//reset
			m_objPaint=null;
			m_objPaint1=null;
		}
	}
	public void setA(int red,int green,int blue
			)
	{
		if(m_clrA==null) m_clrA = new XColor(red, green, blue);
		else if(m_clrA.set(red, green, blue))
		{
			//reset
			m_objPaint=null;
			m_objPaint1=null;
		}
	}
	public void setB(int red,int green,int blue
			)
	{
		if(m_clrB==null) m_clrB = new XColor(red, green, blue);
		else if(m_clrB.set(red, green, blue))
		{
			//reset
			m_objPaint=null;
			m_objPaint1=null;
		}
	}
	public void setEdge(int red,int green,int blue
			)
	{
		if(m_clrEdge==null) m_clrEdge = new XColor(red, green, blue);
		else if(m_clrEdge.set(red, green, blue))
		{
			//reset
			m_objPaint=null;
			m_objPaint1=null;
		}
	}
	/**
	 * Null colors become empty segments, so an attribute with only A set to red gives 255-0-0//.
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		if(m_clrA!=null) sb.append(m_clrA.toString());
		sb.append("/");
		if(m_clrB!=null) sb.append(m_clrB.toString());
		sb.append("/");
		if(m_clrEdge!=null) sb.append(m_clrEdge.toString());
		return sb.toString();
	}
	/**
	 * Index 0 is A, 1 is B and 2 is edge. Any other index returns null, and so does an index whose
	 * color was never set.
	 */
	public final XColor getColor(int index)
	{
		if(index==0) return m_clrA;
		if(index==1) return m_clrB;
		if(index==2) return m_clrEdge;
		return null;
	}
	public final void swap(XPaintAttr pa1)
	{
		XColor tx = m_clrA;
		m_clrA = pa1.m_clrA;
		pa1.m_clrA = tx;
		tx = m_clrB;
		m_clrB = pa1.m_clrB;
		pa1.m_clrB = tx;
		tx = m_clrEdge;
		m_clrEdge = pa1.m_clrEdge;
		pa1.m_clrEdge = tx;
		int i = m_style;
		m_style = pa1.m_style;
		pa1.m_style = i;
		i = m_edgeSize;
		m_edgeSize = pa1.m_edgeSize;
		pa1.m_edgeSize = i;
		Object o = m_objPaint;
		m_objPaint = pa1.m_objPaint;
		pa1.m_objPaint = o;
		o = m_objPaint1;
		m_objPaint1 = pa1.m_objPaint1;
		pa1.m_objPaint1 = o;
	}
}
