/*
 * Holds the program's shared constants: resource folder and file names for images and sounds,
 * command labels, font names, text encodings, time units and category and language codes. It also
 * declares the three operations each platform subclass must supply: repaint, image creation from a
 * path and name, and the current language. Constructing any subclass stores it in the static field
 * me, so the instance constructed last is the one other code reaches. Most constants are final,
 * but some groups of labels and codes are plain static fields that can be reassigned at runtime.
 */
package com.raltero.serbase;

// Platform environment; the last created instance is kept as a singleton in "me".
public abstract class Env {

  /**
   * Null until the first subclass instance is constructed.
   */
  public static  Env me = null;


  public static final int LOG_LEVEL = 1;

  public static final String KEY_HOME   = "SETUPGROUP_HOME";
  public static final String SETUP_GROUP_HOME        = "www.brighttiles.example";
  public static final String SETUP_GROUP_HOME_MOBILE = "www.brighttiles.example/mobile";
  public static final String CGI_INI                 = "cgi_ini";

  public static final String ROOT_PACKAGE = "com.raltero";

  public static final String JAVA_DIR  = "java";   // /images /sound, plus
  public static final String IMG_DIR   = "images";  
  public static final String PLUS_DIR  = "plus";
  public static final String SND_DIR   = "sounds";  

  /**
   * Encoding names spelled as Java charset names, so they can be passed to String and stream
   * conversions.
   */
  public static final String CODE_TYPE = "UTF-8";
  public static final String ISO = "latin1"; 

  public static final String IMG_OK = "check.png";  

  public static final String IMG_UPDATE   = "check.png";
  public static final String IMG_START    = "start.gif";
  public static final String IMG_STOP     = "halt.gif";
  public static final String IMG_PAUSE    = "pause.gif";
  public static final String IMG_PREV     = "prev.gif";
  public static final String IMG_NEXT     = "next.gif";
  public static final String IMG_LEFT     = "left.gif";
  public static final String IMG_RIGHT    = "right.gif";
  public static final String IMG_NEW      = "new.gif";
  public static final String IMG_EDIT     = "edit.gif";
  public static final String IMG_DELETE   = "delete.gif";
  public static final String IMG_CUT      = "cut.gif";
  public static final String IMG_COPY     = "copy.gif";
  public static final String IMG_PASTE    = "paste.gif";
  public static final String IMG_ADD      = "add.gif";
  public static final String IMG_FIND     = "find.gif";
  public static final String IMG_PRINT    = "print.gif";
  public static final String IMG_PRINTPREVIEW = "printpreview.gif";
  public static final String IMG_SAVE     = "save.gif";
  public static final String IMG_OPEN     = "open.gif";
  public static final String IMG_RUN      = "run.gif";
  public static final String IMG_LAST     = "last.gif"; 
  public static final String IMG_FIRST    = "first.gif";  
  public static final String IMG_EXIT     = "exit.gif"; 
  /**
   * Cancel shares the exit icon file.
   */
  public static final String IMG_CANCEL   = "exit.gif";
  public static final String IMG_HELP     = "help.gif";  
  public static final String IMG_MEMORY   = "memory.gif";
  public static final String IMG_QUESTION = "question.gif";
  public static final String IMG_PROPERTY = "property.gif";
  public static final String IMG_WEBPAGE  = "globe.gif";
  public static final String IMG_JAVA     = "java.gif"; 
  public static final String IMG_SPELLING = "spelling.gif"; 

  public static final String IMG_BEST     = "emerald.gif"; 
  public static final String IMG_ITEMS    = "items.gif"; 

  public static final String IMG_BULLET   = "bullet.png"; 
  /**
   * Unlike the other image names, this one carries no file extension.
   */
  public static final String IMG_ARROWS   = "arrows"; 

  public static final int ONE_SECOND_MS   = 1000;
  /**
   * Works out to 1000 * 1000 * 1000 = 1,000,000,000, which still fits in an int whose maximum is
   * 2,147,483,647.
   */
  public static final int ONE_SECOND_NS   = ONE_SECOND_MS * ONE_SECOND_MS * ONE_SECOND_MS;
  /**
   * Works out to 1,000,000,000 / 1000 = 1,000,000 nanoseconds per millisecond.
   */
  public static final int ONE_MILSEC_NS   = ONE_SECOND_NS / ONE_SECOND_MS;

  public static final String DEFAULT_FONT = "Arial";
  public static final String EQUAL_FONT   = "Courier New";

  /**
   * Subclasses supply these for their platform: repainting the display, loading an image from a
   * folder and file name, and reporting the language code.
   */
  public abstract void repaint();
  public abstract XImage    createXImage(String path, String name);
  public abstract String getLanguage();

  public static final String JDK = "1.6";

  /**
   * Not final, so these labels can be replaced at runtime, unlike the final group that follows.
   */
  public static String CMD_CANCEL = "Cancel", CMD_HELP = "Help",  CMD_EXIT = "Exit", CMD_ABOUT = "About",
          CMD_SAVE = "Save", CMD_DEL = "Delete";
  public static final String CMD_COPY = "Copy", CMD_CUT = "Cut", CMD_PASTE = "Paste", 
          CMD_CLOSE = "Close", CMD_OK = "OK",
          CMD_APPL_HOME_PAGE = "Applicaton's Home Page", CMD_COMPANY_HOME_PAGE = "Bright Tiles Home Page",
	  CMD_JAVA_VER = "Version of java", CMD_MEMORY = "Memory", CMD_LOOK_AND_FEEL = "Look and feel",
	  CMD_NEW = "New", CMD_DOCK = "Dock", CMD_UNDOCK = "Undock",
	  CMD_PLAY = "Play", CMD_PAUSE = "Pause", CMD_SAVE_AS = "Save As", CMD_ADD = "Add", CMD_OPEN = "Open",
	  CMD_PROPERTIES = "Properties";
  /**
   * Also reassignable, like the first group of command labels.
   */
  public static String CMD_CLEAR = "Clear", CMD_FIRST = "First", CMD_PREV = "Previous",  CMD_NEXT = "Next", CMD_LAST = "Last";
  public static final String CMD_START = "Start";
  public static final String CMD_STOP  = "Stop";
  public static final String CMD_OPTIONS = "Options";
  public static final String CMD_BEST = "The best";
  public static final String CMD_LEFT = "Left";
  public static final String CMD_RIGHT = "Right";
  public static final String CMD_UP = "Up";
  public static final String CMD_DOWN= "Down";

  public static String BOARD_GAME = "Board Games";  
  public static String PUZZLE = "Brain & Puzzle";
  
  /**
   * Short language codes that can be compared with the result of getLanguage.
   */
  public static String RU = "ru";  
  public static String EN = "en";

  public static final String AUDIO_WIN = "tada.wav";  
  public static final String AUDIO_LOSE = "error.wav";  

  public static final String AUDIO_STEP = "ding.au";  
  public static final String AUDIO_INFO = "drip.au";  
  public static final String AUDIO_ERROR= "that.hurts.au";  
  public static final String AUDIO_START= "gong.au";
  public static final String AUDIO_HELLO= "hi.au";

 /**
  * Each construction overwrites me, so creating a second environment replaces the first as the
  * shared instance.
  */
 public Env() { 
    me = this;
 }       

}
