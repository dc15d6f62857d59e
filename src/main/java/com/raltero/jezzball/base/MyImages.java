/*
 * Gives named access to the game's pictures by numbered slot. Each getter passes a slot constant
 * to the abstract getImage, so a subclass decides how a slot turns into an XImage. The constructor
 * fills m_image with blank XImage objects and publishes the instance through the static me, which
 * MyField and the style classes read. It must therefore be constructed before MyStyle.init or
 * MyField.setSize runs.
 */
package com.raltero.jezzball.base;

import com.raltero.serbase.XImage;

public abstract class MyImages {
	/**
	 * Slot numbers handed to getImage; each is below LAST_IMAGE, the length of m_image.
	 */
	protected final static int IMAGE_EXIT	 = 1;
	protected final static int IMAGE_RULES	 = 2;
	protected final static int IMAGE_START	 = 3;
	protected final static int IMAGE_APPL	 = 4;
	protected final static int IMAGE_H	 = 5;
	protected final static int IMAGE_V	 = 6;
	protected final static int IMAGE_TIMER	 = 7;
	protected final static int IMAGE_PERCENT	 = 8;
	protected final static int IMAGE_SUMMARY	 = 9;
	
	protected final static int IMAGE_OPTIONS	 = 10;
	protected final static int IMAGE_COLOR		 = 11; 
	protected final static int IMAGE_SOUND		 = 12;
	protected final static int IMAGE_CANCEL		 = 13;
	protected final static int IMAGE_YES		 = 14;
	protected final static int IMAGE_NO			 = 15;
	
	
	protected final static int IMAGE_BACK		 = 16;
	protected final static int IMAGE_GLOBE		 = 17;
	protected final static int IMAGE_RUSSIA		 = 18;
	protected final static int IMAGE_ENGLISH	 = 19;
	protected final static int IMAGE_HELP		 = 20;
	
	protected final static int IMAGE_PAUSE		 = 21;
	protected final static int IMAGE_WALL		 = 22;
	protected final static int IMAGE_STAR		 = 23;
	
	protected final static int IMAGE_SPEED		 = 24;
	protected final static int IMAGE_TURTLE		 = 25;
	protected final static int IMAGE_ROCKET		 = 26;
	protected final static int IMAGE_CLASSIC	 = 27;
	protected final static int IMAGE_MENU	     = 28;
	
	protected final static int IMAGE_TIME		 = 29;
	protected final static int IMAGE_DESERT      = 30;
	protected final static int IMAGE_FOREST      = 31;
	/**
	 * The minute images sit in consecutive slots 32 to 36, which getMinuteImage depends on.
	 */
	protected final static int IMAGE_M_2         = 32;
	protected final static int IMAGE_M_3         = 33;
	protected final static int IMAGE_M_4         = 34;
	protected final static int IMAGE_M_5         = 35;
	protected final static int IMAGE_M_6         = 36;
	
	protected final static int IMAGE_ORIENTATION  = 37;
	protected final static int IMAGE_PORTRAIT     = 38;
	protected final static int IMAGE_LANDSCAPE    = 39;
	
	protected final static int IMAGE_CAR     	  = 40;
	protected final static int IMAGE_PLANE        = 41;
	protected final static int IMAGE_KEYBOARD     = 42;
	
	protected final static int IMAGE_LEADERBOARD     = 43;
	
	
	
	
	
	
	
	
	/**
	 * Length of m_image, so valid indexes run from 0 to 43.
	 */
	protected final static int LAST_IMAGE        = 44;
	
	
	/**
	 * Set by the constructor to the newest instance; other classes reach the images only through
	 * this.
	 */
	static MyImages me = null;

	/**
	 * Storage sized to LAST_IMAGE; the constructor gives every slot a fresh XImage.
	 */
	protected XImage[] m_image = new XImage[LAST_IMAGE];
	
	public MyImages() {
		me = this;
		for (int i = 0; i < LAST_IMAGE; i++)
			m_image[i] = new XImage();
	}



	/**
	 * Each getter only forwards its slot constant, so the actual lookup lives entirely in the
	 * subclass's getImage.
	 */
	final public XImage getExitImage()    { return getImage(IMAGE_EXIT		);}
	final public XImage getRulesImage()   { return getImage(IMAGE_RULES	 	);}
	final public XImage getHImage()       { return getImage(IMAGE_H		 	);}
	final public XImage getVImage()       { return getImage(IMAGE_V		 	);}
	final public XImage getStartImage()   { return getImage(IMAGE_START	 	);}
	final public XImage getApplImage()    { return getImage(IMAGE_APPL	    );}
	final public XImage getTimerImage()   { return getImage(IMAGE_TIMER 	);}
	final public XImage getPercentImage() { return getImage(IMAGE_PERCENT  	);}
	final public XImage getSummaryImage() { return getImage(IMAGE_SUMMARY   );}
	//===========
	final public XImage getOptionsImage() { return getImage(IMAGE_OPTIONS   );}
	final public XImage getColorImage()   { return getImage(IMAGE_COLOR     );}
	final public XImage getSoundImage()   { return getImage(IMAGE_SOUND     );}
	final public XImage getCancelImage()  { return getImage(IMAGE_CANCEL    );}
	//===========
	final public XImage getBackImage()    { return getImage(IMAGE_BACK  	);}
	final public XImage getLangImage()    { return getImage(IMAGE_GLOBE  	);}
	final public XImage getEngImage()     { return getImage(IMAGE_ENGLISH   );}
	final public XImage getRussiaImage()  { return getImage(IMAGE_RUSSIA    );}
	
	final public XImage getHelpImage()    { return getImage(IMAGE_HELP  	);}
	final public XImage getPauseImage()   { return getImage(IMAGE_PAUSE   );}
	final public XImage getWallImage()    { return getImage(IMAGE_WALL    );}
	final public XImage getStarImage()    { return getImage(IMAGE_STAR    );}
	final public XImage getSpeedImage()   { return getImage(IMAGE_SPEED   );}
	final public XImage getTurtleImage()  { return getImage(IMAGE_TURTLE  );}
	
	final public XImage getRocketImage()  { return getImage(IMAGE_ROCKET   );}
	final public XImage getClassicImage() { return getImage(IMAGE_CLASSIC  );}
	
	final public XImage getMenuImage()    { return getImage(IMAGE_MENU    );}
	
	
	
	final public XImage getTimeImage()    { return getImage(IMAGE_TIME    );}
	
	final public XImage getForestImage()  { return getImage(IMAGE_FOREST  );}
	final public XImage getDesertImage()  { return getImage(IMAGE_DESERT  );}
	
	
	final public XImage getCarImage()  { return getImage(IMAGE_CAR  );}
	final public XImage getPlaneImage()  { return getImage(IMAGE_PLANE  );}
	final public XImage getKeyBoardImage()  { return getImage(IMAGE_KEYBOARD  );}
	final public XImage getLeaderBoardImage()  { return getImage(IMAGE_LEADERBOARD  );}
	
	
	
	final public XImage getOrientationImage()  { return getImage(IMAGE_ORIENTATION  );}
	final public XImage getPortraitImage()  { return getImage(IMAGE_PORTRAIT  );}
	final public XImage getLandscapeImage()  { return getImage(IMAGE_LANDSCAPE  );}
	
	//===========
	final public XImage getYesNoImage(boolean f) { return f? getImage(IMAGE_YES): getImage(IMAGE_NO);}
	
	
	
	/**
	 * Maps a minute count to its slot: 2 gives slot 32 and 6 gives slot 36; counts outside 2 to 6
	 * land on other slots.
	 */
	final public XImage getMinuteImage(int i) { return getImage(i + IMAGE_M_2 - 2);}
	
	
	
	/**
	 * Subclasses supply the lookup that turns a slot number into its picture.
	 */
	public abstract XImage getImage(int index );
}
