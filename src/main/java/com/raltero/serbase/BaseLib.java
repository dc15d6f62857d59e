package com.raltero.serbase;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Random;

public class BaseLib
{
	static Random m_random = new Random();

	/**
	 * A random whole number from 0 to n-1.
	 */
	public static int getRandomValue(int n)
	{
		return m_random.nextInt(n);
	}

	/**
	 * Opens a text file in Env.CODE_TYPE. Returns null when the file cannot be opened.
	 */
	public static BufferedReader openFile(String path, int bufferSize)
	{
		try
		{
			return new BufferedReader(new InputStreamReader(new FileInputStream(path), Env.CODE_TYPE), bufferSize);
		}
		catch (IOException e)
		{
			return null;
		}
	}
}
