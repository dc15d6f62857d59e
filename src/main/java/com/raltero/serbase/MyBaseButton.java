/*
 * Button drawn on XoGraphics as a gradient box with an optional image at the left and a centered
 * title. Sizes are measured on demand at FONT_SIZE the first time width is zero and kept until
 * reset clears the rectangle. draw calls setSizes itself, so no separate layout pass is needed.
 * The paint styles and text color are static and shared by every button, and the first constructor
 * creates the styles once.
 */
package com.raltero.serbase;

public class MyBaseButton {
  static XColor m_clrText = new XColor(0,0,0);
  static XPaintAttr m_itemRegular = null;
  static XPaintAttr m_itemDisabled = null;  

  public static int FONT_SIZE = 16;

  protected XImage m_image = null;
  float m_xText;
  float m_yText;
  protected XRect m_rect = new XRect();
  protected String m_title;
  protected boolean m_enabled = true;
  public int   m_tag = 0;
  float m_dxForImage = 0;
  /**
   * The box height is the text height times this ratio, which is 2 by default.
   */
  float m_relationHToFont = 2;
  float m_xScale = 1;

  public MyBaseButton(String title) {
   init();

   m_title = title;
  }

  static void init() {
   if (m_itemRegular == null) {
    m_itemRegular = new XPaintAttr();
    m_itemRegular.m_clrA = new XColor(192, 192, 192);
    m_itemRegular.m_clrB = new XColor(150, 150, 150);
    m_itemRegular.m_clrEdge  = new XColor(128, 128, 128);
    m_itemRegular.m_style = XoGraphics.BOTTOM_TOP;
   }
   if (m_itemDisabled == null) {
    m_itemDisabled= new XPaintAttr();
    m_itemDisabled.m_clrA = new XColor(192, 192, 192);
    m_itemDisabled.m_clrB = new XColor(192, 192, 192);
    m_itemDisabled.m_clrEdge = new XColor(128, 128, 128);
   }
  }
  public void reset() {
    m_rect.clear();
  }


  public void setScaleX(float s) {
    m_xScale = s;
  }

  public void setRelationHToFont(float r) {
    m_relationHToFont = r;
  }

  public XRect getRect() {
    return m_rect;
  }

  public float getWidth() {
    return m_rect.width;
  }

  public float getHeight() {
    return m_rect.height;
  }

  public String getTitle() {
    return m_title;
  }

  public void setTitle(String title) {
    m_title = title;
  }

  public void setImage(XImage image) {
    m_image = image;

  }

  void setX(float x) {
    m_rect.x = x;
  }
  void setY(float y) {
    m_rect.y = y;
  }

  /**
   * Places this button one space to the right of prev on the same row, so prev must already have
   * its size measured.
   */
  void afterH(XoGraphics bitmap, MyBaseButton prev) {
    m_rect.x = prev.m_rect.x + prev.m_rect.width + bitmap.getTextWidth(" ");
    m_rect.y = prev.m_rect.y;

  }

  public boolean isHas(float x, float y) {
    return m_rect.isHas(x, y);
  }

  public void setSizes(XoGraphics g) {
    // A zero width marks the button as not yet measured, and this is also the state after reset.
    if (m_rect.width == 0) {

      int oldH = g.getTextHeight();
      // The text height is switched temporarily and restored at the end, so the caller's font size
      // is left unchanged.
      g.setTextHeight(FONT_SIZE);

      m_rect.width = g.getTextWidth(m_title);
      m_rect.width += g.getTextWidth("  ");
      // The image takes its own width plus a one-space gap on each side.
      if (m_image != null) {
        m_dxForImage = g.getTextWidth(" ");

        m_rect.width += m_image.getWidth();
        m_rect.width += 2 * m_dxForImage;
      }
      m_rect.height = g.getTextHeight();
      // For example, a text height of 16 with a ratio of 2 gives a box 32 high.
      m_rect.height = m_rect.height * m_relationHToFont;

      // Scaling applies only to the width, after the image space has been added.
      m_rect.width = m_rect.width * m_xScale;

      g.setTextHeight(oldH);
    }
  }
  void draw(XoGraphics g) {

    int oldH = g.getTextHeight();
    g.setTextHeight(FONT_SIZE);

    setSizes(g);

    //НИЖНЯЯ границ по Y- верхний!!! левый угол!!!
    m_yText = m_rect.y;
    // The text baseline sits at the vertical middle plus half the text height: y 10, height 32 and
    // text height 16 give 10 + 16 + 8 = 34.
    m_yText += m_rect.height / 2;
    m_yText += g.getTextHeight() / 2;

    float widthForText = m_rect.width;
    m_xText = m_rect.x;
    if (m_image != null) {
      m_xText += m_dxForImage;
      m_xText += m_image.getWidth();
      m_xText += m_dxForImage;

      widthForText -= m_image.getWidth();
      widthForText -= m_dxForImage;
      widthForText -= m_dxForImage;

    }
    // Centers the title in the width left after the image and its gaps: width 100, image 20 and
    // gap 5 leave 70, so the text starts at x + 30 + (70 - textWidth) / 2.
    m_xText += (widthForText - g.getTextWidth(m_title)) / 2;


    //RECTANGLE
    XPaintAttr item = m_itemRegular;
    // A disabled button uses the flat style, whose two colors are equal.
    if (!m_enabled) {
      item = m_itemDisabled;
    }
    g.drawBox((int)m_rect.x, (int)m_rect.y, (int)m_rect.width, (int)m_rect.height, item);

    //IMAGE
    if (m_image != null) {
      float xDeltaImage = m_rect.x;
      xDeltaImage += m_dxForImage;
      float yDeltaImage = m_rect.y;
      yDeltaImage += (m_rect.height - m_image.getHeight()) / 2;
      g.drawImage((int)xDeltaImage, (int)yDeltaImage, m_image);
    }

    //TEXT
    g.drawText((int)m_xText, (int)m_yText, m_title, m_clrText);

    g.setTextHeight(oldH);
  }

}
