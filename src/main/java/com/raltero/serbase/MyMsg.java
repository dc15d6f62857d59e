/*
 * Holds a static table of message strings indexed by number and returns them with positional
 * placeholders "(0)" to "(3)" replaced by arguments. create must allocate the table before set or
 * any lookup, and set fills its entries one at a time. The month names form a separate fixed
 * table.
 */
package com.raltero.serbase;

public class MyMsg
{
	/**
	 * Set only through the constructors; the static lookups here read only m_message.
	 */
	public int m_index = 0;
	public String m_resource = "";
	public XImage m_image = null;

	String m_message; 

	//===========================================================================
	public static final int LN_EN = 0;
	public static final int LN_RS = 1;
	public static final int LanguageTotal = 2;

	public static int LanguageCurrent = 0;
	public static boolean LanguageDefault = true;
	public static MyMsg[] _messages = null;
	public static String[] Month_Name = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};

	//===========================================================================
	public static String getMonthName(int m)
	{
		// m is zero-based: 0 gives "January", and a value outside 0 to 11 throws.
		return Month_Name[m];
	}

	//===========================================================================
	public MyMsg(){}
	
	public MyMsg(String msg)
	{
		m_message=msg;
	}
	public MyMsg(String msg, int index)
	{
		m_message=msg;
		m_index=index;
	}
	public MyMsg(String msg, int index, String resource)
	{
		m_message=msg;
		m_index=index;
		m_resource=resource;
	}
	public final String getValue()
	{
		return m_message;
	}
	//===========================================================================
	public static boolean create(int size)
	{
		// Allocates only once; later calls return false and keep the existing array and its size.
		boolean result=false;
		if (_messages == null)
		{
			_messages = new MyMsg[size];
			result = true;
		}
		return result;
	}

	//===========================================================================
	public static void set(int i, String msg)
	{
		// Creates the entry on first use, so set can fill any index of the allocated table.
		if (_messages[i] == null)
			_messages[i] = new MyMsg();
		_messages[i].m_message = msg;
	}

	//===========================================================================
	public static MyMsg item(int i)
	{
		return _messages[i];
	}
	public static String get(int i)
	{
		return _messages[i].m_message;
	}

	//===========================================================================
	public static boolean isHas(int i, String msg)
	{
		// True when the stored message text occurs anywhere inside msg, not the other way round.
		return msg.indexOf(_messages[i].m_message)>=0;
	}
	
	//===========================================================================
	public static boolean isEqual(int i, String msg)
	{
		return _messages[i].m_message.equals(msg);
	}
	public static boolean isEqual(String msg, int i)
	{
		return _messages[i].m_message.equals(msg);
	}
	/**
	 * Compares two stored messages with each other.
	 */
	public static boolean isEqual(int j, int i)
	{
		return _messages[i].m_message.equals(_messages[j].m_message);
	}
	
	
	//========================
	public static String get(int i, String arg0)
	{
		return _messages[i].m_message.replace("(0)", arg0);
	}

	//===========================================================================
	public static String get(int i, String arg0, String arg1)
	{
		// Replacements run in order, so an arg0 that contains "(1)" is also replaced. "(0) of (1)"
		// with "3" and "5" gives "3 of 5".
		return _messages[i].m_message.replace("(0)", arg0).replace("(1)", arg1);
	}

	//===========================================================================
	public static String get(int i, String arg0, String arg1, String arg2)
	{
		return _messages[i].m_message.replace("(0)", arg0).replace("(1)", arg1).replace("(2)", arg2);
	}

	//===========================================================================
	public static String get(int i, String arg0, String arg1, String arg2, String arg3)
	{
		return _messages[i].m_message.replace("(0)", arg0).replace("(1)", arg1).replace("(2)", arg2).replace("(3)", arg3);
	}

	//===========================================================================
	public static String upperFirst(String msg)
	{
		// msg must have at least one character, or substring throws.
		return msg.substring(0, 1).toUpperCase() + msg.substring(1);
	}

}
