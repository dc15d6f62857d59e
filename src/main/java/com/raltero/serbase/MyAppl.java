package com.raltero.serbase;

import java.util.GregorianCalendar;

/**
 * The application's record. decodeLine puts its values in place of the codes [appl_name],
 * [appl_version], [appl_category], [appl_release_date], [appl_order_page] and
 * [appl_full_version].
 */
public class MyAppl
{
	static MyAppl m_cur = null;

	String m_name = "";
	String m_version = "";
	String m_category = "";
	String m_releaseDate = "";
	String m_orderPage = "";
	String m_urlForFullVersion = "";

	/**
	 * Makes a new record and makes it the current one.
	 */
	public static MyAppl create()
	{
		m_cur = new MyAppl();
		return m_cur;
	}

	public static MyAppl cur()
	{
		return m_cur;
	}

	public void setName(String s)
	{
		m_name = s;
	}

	public String getName()
	{
		return m_name;
	}

	public void setVersion(String s)
	{
		m_version = s;
	}

	public void setCategory(String s)
	{
		m_category = s;
	}

	public void setReleaseDate(String s)
	{
		m_releaseDate = s;
	}

	/**
	 * month runs from 1 to 12, so (2016, 9, 1) gives "September 1, 2016" with English month names.
	 */
	public void setReleaseInfo(int year, int month, int day)
	{
		m_releaseDate = YMD.dateToYMD(new GregorianCalendar(year, month - 1, day).getTime());
	}

	public void setOrderPage(String url)
	{
		m_orderPage = url;
	}

	public void setUrlForFullVersion(String url)
	{
		m_urlForFullVersion = url;
	}

	public String decodeLine(String s)
	{
		return s.replace("[appl_name]", m_name)
				.replace("[appl_version]", m_version)
				.replace("[appl_category]", m_category)
				.replace("[appl_release_date]", m_releaseDate)
				.replace("[appl_order_page]", m_orderPage)
				.replace("[appl_full_version]", m_urlForFullVersion);
	}
}
