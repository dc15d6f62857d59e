/*
 * Turns menu choices into game actions: onSelect gets a command code and hands it to the shared
 * JezzBallBase.me instance. That switches mode, sound, speed, orientation, time per level or
 * style, or changes the language through Message. Codes of 100 and up pick a style by offset, and
 * codes 30 to 39 set the time per level in minutes.
 */
package com.raltero.jezzball.base;

import com.raltero.ser.BaseAndroidGame;
import com.raltero.serbase.MyMenu;

public final class JMenu extends MyMenu
{
    static
    {
        // The game's menus show the path of their parent menus, whose parts can be tapped.
        m_isShowMenuTitle = true;
    }

    /**
     * Each of the three constructors only forwards its arguments to MyMenu.
     */
    public JMenu(int maxItems)
    {
        super(maxItems);
    }

    public JMenu(String n)
    {
        super(n);
    }

    public JMenu(String n, int maxItems)
    {
        super(n, maxItems);
    }


    /**
     * Command codes come back through onSelect, so each must be unique. Any code of 100 or more is
     * read as a style, so no other command may reach 100.
     */
    static final int CMD_PLAY = 3;
    static final int CMD_ABOUT = 1;
    static final int CMD_RULES = 2;
    static final int CMD_EXIT = 4;
    static final int CMD_SUMMARY = 5;
    static final int CMD_SOUND_OFF = 6;
    static final int CMD_SOUND_ON = 7;
    static final int CMD_DEFAULT_SETTINGS = 9;
    static final int CMD_TO_PAUSE = 10;
    static final int CMD_BLD_WALL = 11;

    static final int CMD_LANDSCAPE = 12;
    static final int CMD_PORTRAIT = 13;

    static final int CMD_KEYBOARD = 14;


    /**
     * Codes 30 through 39 belong to the time-per-level entries, so no other command may use them.
     */
    static final int CMD_TIME_PER_LEVEL = 30;

    static final int CMD_RUSSIAN = 21;
    static final int CMD_ENGLISH = 20;
    /**
     * A style entry uses 100 plus its style index, so style 2 arrives as 102 and selects
     * MyStyle.get(2).
     */
    static final int CMD_STYLE = 100;

    static final int CMD_LEADERBOARD = 50;
    static final int CMD_ACHIEVEMENT = 51;

    static final int CMD_SPEED_SLOW = 40;
    static final int CMD_SPEED_REG = 41;
    static final int CMD_SPEED_FAST = 42;
    static final int CMD_SPEED_VFAST = 43;

    /**
     * Nothing needs doing when a new menu opens.
     */
    @Override
    public void onNewMenu(String caption, String cmdBack) {}

    @Override
    public void onSelect(String caption, int cmdIndex, int cmd)
    {
        if (cmd == CMD_PLAY) JezzBallBase.me.setMode(JezzBallBase.MODE_GAME);
        else if (cmd == CMD_ABOUT) JezzBallBase.me.setMode(JezzBallBase.MODE_ABOUT);
        else if (cmd == CMD_KEYBOARD) JezzBallBase.me.setMode(JezzBallBase.MODE_KEYBOARD);
        else if (cmd == CMD_RULES) JezzBallBase.me.setMode(JezzBallBase.MODE_RULES);
        else if (cmd == CMD_TO_PAUSE) JezzBallBase.me.setMode(JezzBallBase.MODE_TO_PAUSE);
        else if (cmd == CMD_BLD_WALL) JezzBallBase.me.setMode(JezzBallBase.MODE_BLD_WALL);
        else if (cmd == CMD_SUMMARY) JezzBallBase.me.setMode(JezzBallBase.MODE_SUMMARY);
        else if (cmd == CMD_EXIT) JezzBallBase.me.exit();
        else if (cmd == CMD_SOUND_ON) JezzBallBase.me.setSound(true);
        else if (cmd == CMD_SOUND_OFF) JezzBallBase.me.setSound(false);
        else if (cmd >= CMD_STYLE)
        {
            // The offset from CMD_STYLE is the style index, so 100 gives 0.
            int i = cmd - CMD_STYLE;
            MyStyle.get(i).select();
            // Runs only after select has made the new style current.
            JezzBallBase.me.resetStyle();
        }
        else if (cmd == CMD_ENGLISH)
        {
            // The restart notice appears only when setNewLanguage reports a change. Choosing the
            // language already in use shows nothing.
            if (Message.setNewLanguage(Message.LN_EN))
            	BaseAndroidGame.me().message(Message.get(Message.YM_RESTART));
        }
        else if (cmd == CMD_RUSSIAN)
        {
            if (Message.setNewLanguage(Message.LN_RS))
            	BaseAndroidGame.me().message(Message.get(Message.YM_RESTART));
        }

        else if (cmd == CMD_SPEED_SLOW) JezzBallBase.me.setSpeed(JezzBallBase.SPEED_SLOW);
        else if (cmd == CMD_SPEED_REG) JezzBallBase.me.setSpeed(JezzBallBase.SPEED_REG);
        else if (cmd == CMD_SPEED_FAST) JezzBallBase.me.setSpeed(JezzBallBase.SPEED_FAST);
        else if (cmd == CMD_SPEED_VFAST) JezzBallBase.me.setSpeed(JezzBallBase.SPEED_VERY_FAST);

        else if (cmd == CMD_LEADERBOARD) JezzBallBase.me.showLeaderBoard();
        else if (cmd == CMD_ACHIEVEMENT) JezzBallBase.me.showAchievements();
        
       else if (cmd == CMD_LANDSCAPE) JezzBallBase.me.setOrientation(MyEnv.LANDSCAPE);
        else if (cmd == CMD_PORTRAIT) JezzBallBase.me.setOrientation(MyEnv.PORTRAIT);
        
        else if (cmd >= CMD_TIME_PER_LEVEL && cmd <= CMD_TIME_PER_LEVEL + 9)
        {
            // Code 30 + N is the "N min." entry and sets N*60 s, so code 32 sets 120 and code 36 sets 360.
            int timePerLevel = 60*(cmd - CMD_TIME_PER_LEVEL);
            JezzBallBase.me.setMaxTimePerLevel(timePerLevel);
        }
    }
}
