/*
 * Holds a calendar date as year, zero-based month and day, defaulting to today in the default time
 * zone. It counts whole days from that date to now, or formats a Date for display.
 */
package com.raltero.serbase;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class YMD 
{
	public int year,month,day;
	public YMD()
	{
		Calendar rightNow = Calendar.getInstance();
        year = rightNow.get(Calendar.YEAR);
        month = rightNow.get(Calendar.MONTH);
        day = rightNow.get(Calendar.DAY_OF_MONTH);
	}
	public long getDaysToNow()
	{
		Date date = new GregorianCalendar(year,month,day).getTime();
		Date date1 = new Date();
		// Measured from local midnight of the stored date. The division truncates, so 30 hours
		// later gives 1, and a future date less than a day ahead gives 0.
		long time = date1.getTime() - date.getTime();
		time = time/1000;
		time = time/60;
		time = time/60;
		time = time/24;
		return time;
	}
	public static String dateToYMD(Date d)
	{
		if(d==null) return "";
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		int y = c.get(Calendar.YEAR);
		int m =  c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);
		StringBuffer s = new StringBuffer();
		// getMonthName receives the zero-based Calendar month.
		s.append(MyMsg.getMonthName(m));
		s.append(" ");
		s.append(day);
		s.append(", ");
		s.append(y);
		return s.toString();
	}
}
