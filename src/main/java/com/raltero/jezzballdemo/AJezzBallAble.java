/*
 * Holds the release date and version; AJezzBall passes YEAR, MONTH and DAY to setReleaseInfo.
 */
package com.raltero.jezzballdemo;

public interface AJezzBallAble {
	int		YEAR = 2016;	// -- Дата выпуска!!
	int		MONTH = 9;
	int		DAY = 1;
	String 	VERSION = "2.0";
}
