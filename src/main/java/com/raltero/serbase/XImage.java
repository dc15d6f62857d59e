package com.raltero.serbase;

import android.graphics.Bitmap;

/**
 * An image slot: m_image is the bitmap that is drawn, m_object whatever the platform made it from.
 * The size is 0 while there is no bitmap.
 */
public class XImage
{
	public Bitmap m_image = null;
	public Object m_object = null;

	public XImage()
	{
	}

	public int getWidth()
	{
		return m_image == null ? 0 : m_image.getWidth();
	}

	public int getHeight()
	{
		return m_image == null ? 0 : m_image.getHeight();
	}
}
