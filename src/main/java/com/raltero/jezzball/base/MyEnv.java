/*
 * Screen geometry shared as static fields: the screen's pixel and inch sizes give pixels per inch,
 * the grid's rows and columns at 0.1 inch a cell, and one ball step size per speed. Callers set
 * the size fields, then call calcPixelPerInch, then calcPixelPerBallStep. The constructor stores
 * the instance in me.
 */
package com.raltero.jezzball.base;

import com.raltero.serbase.XPoint;

public abstract class MyEnv
{
    //inch = 0.1 ==> 10 col or row
    public final static double cellSizeInch = 0.1;
    
    public final static double ballStepInch = 0.008;
    
    final static int MAX_SPEEDS = 4;
    
    public static float pixelPerInch = 0;
    
    public static int LANDSCAPE = 0, PORTRAIT = 1;
    
    public static float[] pixelPerBallStep = new float[MAX_SPEEDS];
    
    public static int totalBallSteps = 0;
    
    public static float widthInInch = 0, heightInInch = 0;
    public static int widthPixel = 0, heightPixel = 0;
    
    final static String APP_NAME = "JezzBall";
    
   public abstract void setOrientation(int newOrientation);
   
   public static void calcPixelPerInch() {
	   
	   // Uses the longer side for both: 1600 px over 8 in gives 200.
	   pixelPerInch = Math.max(widthPixel, heightPixel);
	   pixelPerInch /= Math.max(widthInInch, heightInInch);
	   
   }
   
   public static void findRowsCols(XPoint v) {
	   
	   // A width of 4 inches gives 40 columns.
	   v.x = widthInInch;
	   v.y = heightInInch;
	   
	   v.x /= cellSizeInch;
	   v.y /= cellSizeInch;
	   
   }
   
  public static void calcPixelPerBallStep() {
	  
	  // Computes only on the first call, so later changes to pixelPerInch are not picked up.
	  if (totalBallSteps == 0) {
		  
	   float step = (float) (pixelPerInch * ballStepInch);
	   
	   float v1, v2, v3, v4;
	   // At 200 pixels per inch the step is 1.6 px, giving 0.4, 0.8, 1.2 and 1.6.
	   v4 = step;
	   
	   v3 = step - step / 4f;
	   v2 = step / 2f;
	   v1 = step / 4f;
	   
	   pixelPerBallStep[0] = v1;
	   pixelPerBallStep[1] = v2;
	   pixelPerBallStep[2] = v3;
	   pixelPerBallStep[3] = v4;
	   
	   totalBallSteps = MAX_SPEEDS;
	  }
   }
   
  public static float getPixelPerBallStep(int speed) {
	  
	  return pixelPerBallStep[speed];
  }
  
 public static MyEnv me = null;
 
 public MyEnv() {
	 
	 me = this;
 }
 

 
 public boolean isMultiLangSupport() {
	 return false;
 }
 
} // end of class
