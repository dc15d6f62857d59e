package com.raltero.serbase;

/**
 * The channel that Pattern answers through. The caller makes one, and the last one made is me.
 */
public abstract class NetMsg
{
	public static NetMsg me = null;

	public NetMsg()
	{
		me = this;
	}

	public abstract void receiveMessage(String from, String message);

	public abstract void say(String message);
}
