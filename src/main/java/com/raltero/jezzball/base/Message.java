/*
 * Holds the game's English interface strings in the _messages table inherited from MyMsg, indexed
 * by integer IDs 0 through 49, and tracks which language is current. init fills the table, but
 * only when create(TOTAL_MESSAGES) returns true. setNewLanguage changes LanguageCurrent or
 * LanguageDefault and then copies the Back and Cancel texts into MyMenu's shared captions. JMenu
 * calls setNewLanguage, and on success fetches YM_RESTART with get to tell the player.
 */
package com.raltero.jezzball.base;

import com.raltero.serbase.MyMenu;
import com.raltero.serbase.MyMsg;

public class Message extends MyMsg
{
    /**
     * Each ID is an index into _messages, so IDs must be unique and stay below TOTAL_MESSAGES.
     */
    public final static int YES = 0;
    public final static int NO = 1;
    public final static int ON = 2;
    public final static int OFF = 3;
    public final static int BACK = 4;
    public final static int CANCEL = 5;
    public final static int YM_RESTART = 6;
    public final static int CONTINUE = 7;
    public final static int ABOUT = 8;
    public final static int RULES = 9;
    public final static int LEVEL = 10;
    public final static int EXIT = 11;
    public final static int NO_MORE_LIVES = 12;
    public final static int NO_MORE_TIME = 13;
    public final static int SUMMARY = 14;
    public final static int COLOR_SCHEME = 15;
    public final static int OPTIONS = 16;
    public final static int SOUND = 17;
    public final static int CLASSIC = 18;
    public final static int DESERT = 19;
    public final static int FOREST = 20;
    public final static int YOU_PASS_LEVEL = 21;
    public final static int CLK_TO_START = 22;
    public final static int DEFAULT = 23;
    public final static int LANGUAGE = 24;
    public final static int RUSSIAN = 25;
    public final static int ENGLISH = 26;
    public final static int PAUSED = 27;
    public final static int LIVES = 28;
    public final static int TIME = 29;
    public final static int HELP = 30;
    public final static int TO_PAUSE = 31;
    public final static int BUILD_WALL = 32;
    public final static int WELCOME = 33;
    
    public final static int SPEED = 34;
    public final static int SLOW = 35;
    public final static int NORMAL = 36;
    public final static int FAST = 37;
    public final static int VERY_FAST = 38;
    public final static int MINUTES = 39;
    public final static int SCORE = 40;
    public final static int TIME_PER_LEVEL = 41;
    
    public final static int PORTRAIT = 42;
    public final static int LANDSCAPE = 43;
    public final static int ORIENTATION = 44;
    
    public final static int KEYBOARD = 45;
    
    public final static int THISISDEMO = 46;
    public final static int ONLY_FULL_VER = 47;
    public final static int LEADERBOARD = 48;
    public final static int ACHIEVEMENT = 49;
    

    /**
     * init passes this count to create, so it must stay above the largest ID, here 49. Adding a
     * message means adding an ID and raising this count together.
     */
    public final static int TOTAL_MESSAGES = 50;

    /**
     * Returns true only when the request differs from the current language and is not negative. An
     * index at or past LanguageTotal leaves LanguageCurrent as it is and sets LanguageDefault. A
     * valid index becomes current and clears that flag. For example, if LanguageTotal were 1,
     * asking for 1 would only set the default flag and still return true.
     */
    static boolean setNewLanguage(int newLanguage)
    {
        boolean res = false;

        // A request for the same language, or a negative index, changes nothing and returns false.
        if (LanguageCurrent != newLanguage && newLanguage >= 0)
        {
            if (newLanguage >= LanguageTotal)
            {
                LanguageDefault = true;
            }
            else
            {

                LanguageCurrent = newLanguage;

                LanguageDefault = false;
            }

            // The captions are re-read through get after the switch, so MyMenu's shared Back and
            // Cancel texts follow the new language setting.
            MyMenu.BACK = get(Message.BACK);
            MyMenu.CANCEL = get(Message.CANCEL);
            res = true;
        }

        return res;
    }


    /**
     * Writes the English text for every ID. When create returns false, no entry is written at all.
     */
    public static void init()
    {
        if (create(Message.TOTAL_MESSAGES))
        {
            // Each entry is placed by its ID constant, so the order of these lines does not
            // matter; ORIENTATION, LANDSCAPE and PORTRAIT are written out of ID order.
            _messages[YES] = new MyMsg("Yes");
            _messages[NO] = new MyMsg("No");
            _messages[ON] = new MyMsg("On");
            _messages[OFF] = new MyMsg("Off");
            _messages[BACK] = new MyMsg("Back");
            _messages[CANCEL] = new MyMsg("Cancel");
            // JMenu shows this text after a language switch succeeds.
            _messages[YM_RESTART] = new MyMsg("You must restart app to see your changes");
            _messages[CONTINUE] = new MyMsg("Continue");
            _messages[ABOUT] = new MyMsg("About");
            _messages[RULES] = new MyMsg("Rules");
            _messages[LEVEL] = new MyMsg("Level");
            _messages[EXIT] = new MyMsg("Exit");
            _messages[NO_MORE_LIVES] = new MyMsg("No more lives");
            _messages[NO_MORE_TIME] = new MyMsg("No more time");
            _messages[SUMMARY] = new MyMsg("Summary");
            _messages[COLOR_SCHEME] = new MyMsg("Color scheme");
            _messages[OPTIONS] = new MyMsg("Options");
            _messages[SOUND] = new MyMsg("Sound");
            _messages[CLASSIC] = new MyMsg("Classic");
            _messages[DESERT] = new MyMsg("Desert");
            _messages[FOREST] = new MyMsg("Forest");
            _messages[YOU_PASS_LEVEL] = new MyMsg("You pass the level");
            _messages[CLK_TO_START] = new MyMsg("Click on Continue to start new game");
            _messages[DEFAULT] = new MyMsg("Default");
            _messages[LANGUAGE] = new MyMsg("Language");
            _messages[RUSSIAN] = new MyMsg("Russian");
            _messages[ENGLISH] = new MyMsg("English");

            _messages[PAUSED] = new MyMsg("Paused, click to resume");
            _messages[LIVES] = new MyMsg("Lives");
            _messages[TIME] = new MyMsg("Time");

            _messages[HELP] = new MyMsg("Help");
            _messages[TO_PAUSE] = new MyMsg("To pause");
            _messages[BUILD_WALL] = new MyMsg("To build a wall");
            _messages[WELCOME] = new MyMsg("Weclome to ");

            _messages[SPEED] = new MyMsg("Speed");
            _messages[SLOW] = new MyMsg("Slow");
            _messages[NORMAL] = new MyMsg("Normal");
            _messages[FAST] = new MyMsg("Fast");
            _messages[VERY_FAST] = new MyMsg("Very fast");
            _messages[MINUTES] = new MyMsg("min.");
            _messages[SCORE] = new MyMsg("Score");
            _messages[TIME_PER_LEVEL] = new MyMsg("Time per level");
            
            _messages[ORIENTATION] = new MyMsg("Orientation");
            _messages[LANDSCAPE] = new MyMsg("Landscape");
            _messages[PORTRAIT] = new MyMsg("Portrait");

            _messages[KEYBOARD] = new MyMsg("Keyboard");
            
            _messages[THISISDEMO] = new MyMsg("This is a demo version");
            _messages[ONLY_FULL_VER] = new MyMsg("Only full version can play next level");
            
            _messages[LEADERBOARD] = new MyMsg("Leaderboard");
            _messages[ACHIEVEMENT] = new MyMsg("Achievements");
            
        }

    }
}
