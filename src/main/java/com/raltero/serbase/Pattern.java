/*
 * Turns user input into replies by matching it against rules loaded from a text file into the
 * static m_patterns list. receiveCommand matches the input word by word, builds a reply from the
 * matching pattern, and then matches that reply against the patterns again. If the reply matches a
 * pattern that expects an answer, that pattern is stored in m_pattern, and the next input is
 * treated as a choice among its answers rather than a new statement. The static fields are shared
 * by every caller.
 */
package com.raltero.serbase;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class Pattern 
{
	/**
	 * Every constructed Pattern adds itself here, in load order.
	 */
	static ArrayList<Pattern> m_patterns = new ArrayList<Pattern>();
	/**
	 * Pattern whose question is waiting for a user answer; null when none is pending.
	 */
	static Pattern m_pattern=null;
	static int m_emotionTalkLevel=0;
	
	String m_source;
	String m_response;
	/**
	 * Words of the rule, where "*" matches any word.
	 */
	String[] m_rule;
	int m_ruleSize;
	
	boolean m_isPhrase = false;
	boolean m_isAnswerNeeded=false;
	int m_answerStatus = 0;
	int m_emotionLevel=0;
	ArrayList<Answer> m_answers = new ArrayList<Answer>();
	
	//==============================================================
	private final class Answer
	{
		String userResponse;
		String myResponse;
		
		/**
		 * Registers itself in the enclosing pattern's answer list on construction; both texts are
		 * trimmed.
		 */
		public Answer(String ur, String mr)
		{
			userResponse = ur.trim();
			myResponse = mr.trim();
			m_answers.add(this);
		}
	
		/**
		 * Replaces "(i)" with words[i] for each i below both m_ruleSize and size.
		 */
		public String generate(String[] words, int size)
		{
			String answers = myResponse;
			for (int i=0; i<m_ruleSize; i++)
			{
				if (i>=size) continue;
				String placeholder="("+i+")";
				answers = answers.replace(placeholder, words[i]);
			}
			return answers;
		}
	}

	//==============================================================
	@Override
	public String toString()
	{
		return "Source: "+m_source + 
				", Answer is Needed: "+m_isAnswerNeeded +
				", Response: "+m_response;
	}
	
	//==============================================================
	public Pattern(String rule)
	{
		// A '?' after position 0 marks a question rule: "how are you ?" becomes the rule "how are
		// you" with three words and an answer required. A leading '?' stays part of the rule.
		int index = rule.indexOf('?');
		if (index>0)
		{
			rule = rule.substring(0, index).trim(); 
			m_isAnswerNeeded=true;
		}
		m_source=rule;
		m_rule=rule.split(" ");
		m_ruleSize=m_rule.length;
		m_patterns.add(this);
	}
	//==============================================================
	public void addAnswer(String userResponse, String myResponse)
	{
		new Answer(userResponse, myResponse);
	}
	//==============================================================	
	public boolean isMatch(Statement st)
	{
		boolean  result = false;
		// Compares only up to the shorter of statement and rule, ignoring case, and the question
		// flag must agree. A rule such as "my name is *" therefore matches "My name is Ann" and
		// also just "my name".
		for (int i=0; i<st.m_size; i++)
		{
			if (i==m_ruleSize) break;
			if (m_isAnswerNeeded && !st.m_isQuestion || 
				!m_isAnswerNeeded && st.m_isQuestion ||
				!m_rule[i].equals("*") && !st.m_words[i].equalsIgnoreCase(m_rule[i])) return result;
		}
		return true;
	}
	//==============================================================
	public final int receiveAnswer(String s)
	{
		// Lowercases the input but not the stored responses, so only stored user responses written
		// in lowercase can match; the index is returned, or -1 for no match.
		String s1 = s.toLowerCase();
		int count = m_answers.size();
		for (int i=0; i<count; i++)
		{
			Answer answer = m_answers.get(i);
			if (s1.equals(answer.userResponse)) 
					return i;
		}
		return -1;
	}
	//==============================================================
	private  String translate(Statement st, String s)
	{
		// Runs the text through MyAppl's decodeLine when an application is current, then fills
		// "(i)" with the statement's words for each i below both word counts.
		if (MyAppl.cur()!=null)
			s = MyAppl.cur().decodeLine(s);
	
		for (int i=0; i<m_ruleSize; i++)
		{
			if (i>=st.m_size) continue;
			String placeholder="("+i+")";
			s = s.replace(placeholder, st.m_words[i]);
		}
		return s;
	}
	//==============================================================
	private  Statement generate(Statement st)
	{
		String s;
		// Words come from the related statement when there is one.
		if (st.m_related==null)
			s = translate(st, m_response);
		else
			s = translate(st.m_related, m_response);
		
		Statement statement;
		// For a question pattern the reply is a prompt built from the user responses instead:
		// answers "yes" and "no" give "Answer yes/no?".
		if ( m_isAnswerNeeded)
		{
 			StringBuffer sb = new StringBuffer();
			for (Answer a : m_answers)
			{
				if (sb.length()!=0)
					sb.append("/");
				else
					sb.append("Answer ");
						
				if (MyAppl.cur()!=null)
					sb.append(MyAppl.cur().decodeLine(a.userResponse));
				else
					sb.append(a.userResponse);
			}
			sb.append("?");
			statement= new Statement(sb.toString(), st, 0);
		}
		else
		{
			statement= new Statement(s, 0);
		}
		return statement;
	}
	//==============================================================
	public String setAnswerStatus(int i)
	{
		// Records the chosen index and fills the chosen reply with the words of the statement
		// found for the pending static m_pattern.
		m_answerStatus = i;
		String response = m_answers.get(i).myResponse;
		
		Statement st = Statement.find(m_pattern);
		return translate(st, response);
	}
	//==============================================================
	public boolean isAnswerNeeded()
	{
		return m_isAnswerNeeded;
	}
	//===========================================================================
	static Pattern findPattern(Statement st)
	{
		// The first matching pattern in load order wins.
		Iterator<Pattern> iterator = m_patterns.iterator();
		while(iterator.hasNext())
		{
			Pattern pattern = iterator.next();
			if (pattern.isMatch(st)) return pattern;
		}
		return null;
	}
	//==============================================================
	static boolean receiveCommand(String content)
	{
		// A repeated input returns true at once. While an answer is pending, a recognised answer
		// sends its reply and clears the pending pattern, and an unrecognised one returns false
		// and stays pending.
		boolean result = true;
		Statement st;
		if (Statement.find(content)!=null)
		{
			st = new Statement("You said it before.", 0);
			return result;
		}
		
		st = new Statement(content, 1);
		if (m_pattern!=null)
		{
			int i = m_pattern.receiveAnswer(content);
			if (i<0)
			{
				result=false;
			}
			else
			{
				String response = m_pattern.setAnswerStatus(i);
				NetMsg.me.receiveMessage("c", response);
				m_pattern = null;
			}
			return result;
		}
		
		Pattern p = findPattern(st);
		if (p==null)
		{
			result = false;
			return result;
		}
		// The reply is matched again. No match sends the reply text, a question pattern becomes
		// pending and is said, a non-phrase pattern sends its own source text, and a phrase
		// pattern sends nothing.
		m_emotionTalkLevel+=p.m_emotionLevel;
		st = p.generate(st);

		p = findPattern(st);
		if (p==null)
			NetMsg.me.receiveMessage("c", st.m_message);
		else if (p.isAnswerNeeded())
		{
			m_pattern = p;
			st.m_pattern = p;
			NetMsg.me.say(st.m_message);
		}
		else if (!p.m_isPhrase)
			NetMsg.me.receiveMessage("c", p.m_source);
			
		return result;
	}
	//==============================================================
	public static boolean loadPatterns(String file)
	{
		boolean result = true;
		// Loads only once; if patterns already exist it returns true without opening the file.
		if (m_patterns.size()!=0) return result;
			
		BufferedReader in = BaseLib.openFile(file, 256);
		if (in==null) return false;		
		return loadPatterns(in);
	}
	//==============================================================
	public static boolean loadPatterns(BufferedReader in)
	{
		if (m_patterns.size()!=0) return true;
			
		Pattern p=null;
		try
		{
			String line;
	
			// "[rule]" starts a pattern, "{phrase}", "{+}" and "{-}" set flags on it, "user:reply"
			// adds an answer, and any other line becomes the response, with a later line replacing
			// an earlier one.
			while ((line = in.readLine()) != null)
			{					
				line = line.trim();
				int length=line.length();
				// Lines of fewer than three characters after trimming are ignored.
				if (length<3) continue;
	
				
				if (line.charAt(0)=='[' &&
					line.charAt(length-1)==']')
				{
					String text = line.substring(1,length-1);
					p = new Pattern(text); 
					continue;
				}
				
				if (line.charAt(0)=='{' &&
					line.charAt(length-1)=='}')
				{
					String text = line.substring(1,length-1);
					if (text.equalsIgnoreCase("phrase"))
					{
						if (p!=null)
							p.m_isPhrase=true;
					}	
					else if (text.equals("+"))
						p.m_emotionLevel=1;
					else if (text.equals("-"))
						p.m_emotionLevel=-1;
					continue;
				}
	
				// Splits at the first colon, so the reply part may itself contain colons.
				int i = line.indexOf(":");
				if (i>=0)
				{
					String userResponse = line.substring(0, i);
					String myResponse = line.substring(i+1);
					p.addAnswer(userResponse, myResponse);
					continue;
				}

				p.m_response = line;
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		try
		{
			in.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}			
		return true;
	}
}
