package com.raltero.serbase;

/**
 * Base of the speech engines. The last one made is the one that say() speaks through.
 */
public abstract class MyTextToSpeech
{
	static MyTextToSpeech m_me = null;

	public boolean m_isAvailable = false;
	public String m_welcome = "Welcome";

	public MyTextToSpeech()
	{
		m_me = this;
	}

	public static MyTextToSpeech me()
	{
		return m_me;
	}

	/**
	 * Tells msg through the current engine, dropping what is still queued.
	 */
	public static boolean say(String msg)
	{
		return m_me != null && m_me.tell(msg, true);
	}

	public void setAvailable(boolean f)
	{
		m_isAvailable = f;
	}

	/**
	 * Passes msg on only while speech is available.
	 */
	public boolean tell(String msg, boolean isClear)
	{
		return m_isAvailable && tellMessage(msg, isClear);
	}

	public abstract void open(Object param);
	public abstract void close();
	public abstract void stop();
	public abstract void onInit();
	public abstract boolean tellMessage(String msg, boolean isClear);
}
