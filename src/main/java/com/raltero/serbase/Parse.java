package com.raltero.serbase;

public class Parse
{
	/**
	 * Like C's atoi: leading blanks, an optional sign, then the digits up to the first other
	 * character. "12.5" gives 12, "-3x" gives -3, and text without digits gives 0.
	 */
	public static int atoi(String s)
	{
		int i = 0, n = s.length();
		while (i < n && Character.isWhitespace(s.charAt(i))) i++;
		boolean isNegative = false;
		if (i < n && (s.charAt(i) == '-' || s.charAt(i) == '+'))
		{
			isNegative = s.charAt(i) == '-';
			i++;
		}
		int v = 0;
		for (; i < n; i++)
		{
			char ch = s.charAt(i);
			if (ch < '0' || ch > '9') break;
			v = v * 10 + (ch - '0');
		}
		return isNegative ? -v : v;
	}
}
