package com.raltero.serbase;

import java.util.ArrayList;

/**
 * One line of the dialogue. Every statement made is kept, so a repeated text can be found.
 */
public class Statement
{
	static ArrayList<Statement> m_statements = new ArrayList<Statement>();

	public String m_message;
	public String[] m_words;
	public int m_size;
	public int m_type;
	public boolean m_isQuestion;
	public Statement m_related = null;
	public Pattern m_pattern = null;

	public Statement(String message, int type)
	{
		m_message = message;
		m_type = type;
		String s = message.trim();
		// A question's words are taken without its '?', so they match a question rule's words.
		m_isQuestion = s.endsWith("?");
		if (m_isQuestion)
			s = s.substring(0, s.length() - 1).trim();
		m_words = s.split(" ");
		m_size = m_words.length;
		m_statements.add(this);
	}

	public Statement(String message, Statement related, int type)
	{
		this(message, type);
		m_related = related;
	}

	public static Statement find(String message)
	{
		for (Statement st : m_statements)
		{
			if (st.m_message.equals(message))
				return st;
		}
		return null;
	}

	/**
	 * The statement that raised p's pending question.
	 */
	public static Statement find(Pattern p)
	{
		for (int i = m_statements.size() - 1; i >= 0; i--)
		{
			Statement st = m_statements.get(i);
			if (st.m_pattern == p)
				return st;
		}
		return null;
	}
}
