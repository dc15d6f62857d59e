package com.raltero.serbase;

/**
 * Base of the objects that can be switched on and off, such as the menus.
 */
public class MyActiveObject
{
	protected boolean m_isActive = false;

	public void setActive(boolean f)
	{
		m_isActive = f;
	}
}
