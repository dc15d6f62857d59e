/*
 * Plain holder for center, edge and border colors plus an arbitrary tag.
 */
package com.raltero.serbase;

public class ColorGroup {
  public XColor m_clrCenter = null;
  public XColor m_clrEdge = null;
  public XColor m_clrBorder = null;
  public Object m_tag = null;
}
