/*
 * Runs a ball-and-wall game on a grid field: balls bounce in the field while the player starts
 * pairs of bars that grow in opposite directions from a chosen cell. When every active bar has
 * stopped, cells cut off from all balls are filled, and the level is passed once the filled share
 * rises above percentLevel. setMode switches between the menu, the game and the help texts, and
 * step advances time, balls and bars while the game runs. Cells share one data int per cell: bit
 * USED marks filled cells and each bar ORs in its own higher bit. The call order is the
 * constructor, then init() to build the menu, then init(w, h) before step and draw.
 */
package com.raltero.jezzball.base;

import com.raltero.ser.BaseAndroidGame;
import com.raltero.serbase.BaseLib;
import com.raltero.serbase.IRect;
import com.raltero.serbase.MyAppl;
import com.raltero.serbase.MyMenu;
import com.raltero.serbase.MyMsg;
import com.raltero.serbase.MyProgressBar;
import com.raltero.serbase.TextToDraw;
import com.raltero.serbase.XColor;
import com.raltero.serbase.XImage;
import com.raltero.serbase.XPaintAttr;
import com.raltero.serbase.XoGraphics;

public abstract class JezzBallBase {

	/**
	 * Size of the balls pool; startNextLevel keeps totalBalls below this.
	 */
	final static int MAX_BALLS = 50;
	/**
	 * Size of the bars pool; each entry owns one bit of the cell data.
	 */
	final static int MAX_BARS = 10;

	public final static int MODE_MENU = 0;
	public final static int MODE_GAME = 1;
	public final static int MODE_ABOUT = 2;
	public final static int MODE_RULES = 3;

	public final static int MODE_SUMMARY = 4;
	public final static int MODE_TO_PAUSE = 5;
	public final static int MODE_BLD_WALL = 6;
	public final static int MODE_KEYBOARD = 7;
	/**
	 * Gates the sound for two balls meeting; a collision is handled either way.
	 */
	public static boolean isSoundToMeetBall = false;

	public abstract void setSound(boolean value);

	public abstract boolean isSound();

	public abstract void playSound(int index);

	public final static int SOUND_START = 0;
	public final static int SOUND_BALL_MEET = 1;
	public final static int SOUND_LOST_LIFE = 2;
	public final static int SOUND_END_OF_GAME = 3;
	public final static int SOUND_NEXT_LEVEL = 4;
	/**
	 * Last constructed instance, set in the constructor.
	 */
	public static JezzBallBase me = null;
	protected int oldMode;
	protected int mode;
	protected int level;
	protected int totalBalls;

	/**
	 * One growing wall segment. It starts at a cell and extends one step per move along dx or dy
	 * until it reaches the field edge or a cell that has the USED bit.
	 */
	private final class MyBar {
		/**
		 * True while the bar is on the field; cleared when it is hit, or when all bars stop and
		 * the field is filled.
		 */
		boolean active;
		/**
		 * Becomes false once the bar is blocked. Only bars still moving can cost a life in
		 * moveBalls.
		 */
		boolean canMove;
		float x, y, dx, dy;
		MyCell start;
		/**
		 * index is this bar's own bit in cell data; cls_index is its complement, which moveBalls
		 * passes to field.andBit when the bar is lost.
		 */
		int index, cls_index;
		protected XPaintAttr pa; 
		
		MyBar() {
			pa = null; 
		}

		/**
		 * Both flags are reset here, so a pooled bar can be reused; the direction is a unit step
		 * on one axis.
		 */
		void activate(MyCell c, int xDirection, int yDirection) {
			canMove = true;
			active = true;
			start = c;
			x = c.x;
			y = c.y;
			dx = xDirection;
			dy = yDirection;
		}

		/**
		 * Draws one cell-wide box spanning from the start cell to the bar's current tip, on
		 * whichever side of the start the tip lies.
		 */
		void draw(XoGraphics g) {
			float height, f, width;

			if (dx == 0) {
				height = Math.abs(start.y - y);
				f = start.y < y ? start.y : y;
				g.drawBox(start.x - start.size2, f, field.cellSize, height,
						pa);
			} else {
				width = Math.abs(start.x - x);
				g.drawBox(start.x < x ? start.x : x, start.y - start.size2,
						width, field.cellSize, pa);
			}
		}

		/**
		 * The step length is MyBall.MOVE_SIZE, so bars grow at the ball speed set by setSpeed.
		 */
		void move() {
			if (!active || !canMove)
				return;
			if (dx != 0) {
				float nextX = x + dx * MyBall.MOVE_SIZE;

				if (field.isHasX(nextX)) {
					MyCell cl = field.findCell(nextX, y);
					// Only the USED bit blocks a bar, so a bar may pass through cells that carry
					// only other bars' bits.
					if ((cl.data & USED) != 0)
						canMove = false;
					else {
						x = nextX;
						// Marks the entered cell with this bar's bit so that ball moves can report
						// touching it.
						cl.data |= index;
					}
				} else
					canMove = false;
			} else {
				float nextY = y + dy * MyBall.MOVE_SIZE;
				if (field.isHasY(nextY)) {
					MyCell cl = field.findCell(x, nextY);
					if ((cl.data & USED) != 0)
						canMove = false;
					else {
						y = nextY;
						cl.data |= index;
					}

				} else
					canMove = false;
			}

		}
	}
	/**
	 * Points lost per life, multiplied by speedValue + 1 in moveBalls.
	 */
	final static int SCORE_FOR_LOST_LIFE = 10;
	/**
	 * Points lost per whole 120-second block when a level is passed.
	 */
	final static int SCORE_FOR_BIG_TIME = 20;

	final static int MLS_IN_SEC = 1000;

	/**
	 * Cell data bit for filled cells; bars use bits from 4 upward.
	 */
	static final int USED = 1;

	protected MyBar[] bars = new MyBar[MAX_BARS];
	protected MyBall[] balls = new MyBall[MAX_BALLS];
	protected MyField field = new MyField();
	protected boolean isDemo = false;

	public MyTextToDraw txtAbout = new MyTextToDraw(this);
	public MyTextToDraw txtRules = new MyTextToDraw(this);
	public MyTextToDraw txtSummary = new MyTextToDraw(this);
	public MyTextToDraw txtToPause = new MyTextToDraw(this);
	public MyTextToDraw txtBldWall = new MyTextToDraw(this);
	public MyTextToDraw txtKeyboard = new MyTextToDraw(this);
	/**
	 * Screen area of the bar-direction icon above the field; tapping it toggles the direction, or
	 * opens the menu while paused.
	 */
	private IRect rctBarDirection = new IRect();

	boolean isPaused = false;
	/**
	 * Time limit per level in seconds; the default 120 matches menu index 0, the two-minute entry.
	 */
	int maxTimeForStep = 120;
	/**
	 * Elapsed level time in milliseconds, increased by stepTime on each running step.
	 */
	long gameTime = 0;
	/**
	 * Milliseconds added per step, read in init(w, h) from the game loop period.
	 */
	long stepTime = 0;
	int bestLevel = 0;
	long bestScore = 0;
	long score = 0;
	/**
	 * One of the STATUS_ values; setMenuFooter chooses its text from it.
	 */
	int status = 0;
	int totalGames = 0;
	int speedValue = 1;
	int orientation = MyEnv.PORTRAIT;

	/**
	 * Set when the filled area changes; checkIsDrawDone reads and clears it.
	 */
	boolean isNewDoneCells = false;

	private MyProgressBar prbDone = new MyProgressBar();
	private MyProgressBar prbTime = new MyProgressBar();

	/**
	 * Filled percentage that must be exceeded to pass a level.
	 */
	int percentLevel = 75;
	int percentDone = 0;
	int lives = 0;
	long totalCells = 0;
	int totalLostLives = 0;
	boolean isGameRunning = false;
	/**
	 * Starts true, so the first entry into MODE_GAME starts a new game.
	 */
	boolean isGameEnded = true;
	/**
	 * Direction for the next pair of bars: true grows them up and down, false left and right.
	 */
	boolean verticalBar = true;
	final static int STATUS_FIRST_GAME = 0;
	final static int STATUS_NEXT_LEVEL = 1;
	final static int STATUS_LOST_LIVES = 2;
	final static int STATUS_NO_TIME = 3;
	final static int STATUS_NEW_GAME = 4;
	final static int SPEED_SLOW = 0;
	final static int SPEED_REG = 1;
	final static int SPEED_FAST = 2;
	final static int SPEED_VERY_FAST = 3;

	JMenu menuMain = null;
	JMenu menuOptions = null;
	JMenu menuColor = null;
	JMenu menuSound = null;
	JMenu menuLang = null;
	JMenu menuHelp = null;
	JMenu menuSpeed = null;
	JMenu menuTimePerLvl = null;
	JMenu menuOrientation = null;

	MyAppl appl = null;

	final static int MAX_DEMO_LEVEL = 5;
	final static String PACKAGE_DEMO = "com.raltero.jezzballdemo";
	final static String PACKAGE_PROD = "com.raltero.jezzball";

	public final boolean isDemoVersion() {
		return isDemo;
	}

	public final String getPackageName() {
		return isDemo ? PACKAGE_DEMO : PACKAGE_PROD;
	}

	public final MyAppl getAppl() {
		return appl;
	}

	/**
	 * Keeps the stored value and the environment in step; the menu reads orientation to pick its
	 * checked item.
	 */
	public void setOrientation(int value) {
		orientation = value;
		MyEnv.me.setOrientation(value);
	}

	public int getOrientation() {
		return orientation;
	}

	public final int getSpeed() {
		return speedValue;
	}

	/**
	 * MOVE_SIZE is static and shared by every ball and bar, so this changes all of their step
	 * lengths at once; speedValue also scales score gains and losses.
	 */
	public void setSpeed(int value) {
		speedValue = value;

		MyBall.MOVE_SIZE = MyEnv.getPixelPerBallStep(value);
	}

	public final boolean isVerticalBar() {
		return verticalBar;
	}

	public final void setVerticalBar() {
		verticalBar = true;
	}

	public final void setHorizontalBar() {
		verticalBar = false;
	}

	/**
	 * Looks up the items by their text, so it needs createMenu to have run.
	 */
	public final void setForLeaderBoard() {
		menuMain.setEnabled(MyMsg.get(Message.LEADERBOARD), isLeaderBoard());
		menuMain.setEnabled(MyMsg.get(Message.ACHIEVEMENT), isAchievements());
	}

	/**
	 * Builds the whole menu tree only once; later calls do nothing while menuMain exists. Submenus
	 * end with a back item (command 0) and a cancel item that resumes play.
	 */
	void createMenu() {
		if (menuMain == null) {
			menuColor = new JMenu(Message.get(Message.COLOR_SCHEME));

			for (MyStyle st : MyStyle.all) {
				menuColor.add(st.name_index, JMenu.CMD_STYLE + st.getIndex(), st.icon);
			}
			menuColor.add(Message.BACK, 0, MyImages.me.getBackImage());
			menuColor.add(Message.CANCEL, JMenu.CMD_PLAY, MyImages.me.getCancelImage());

			// menuLang stays null without multi-language support; setMode checks for that before
			// using it.
			if (MyEnv.me.isMultiLangSupport()) {
				menuLang = new JMenu(Message.get(Message.LANGUAGE));
				menuLang.add(Message.ENGLISH, JMenu.CMD_ENGLISH, MyImages.me.getEngImage());
				menuLang.add(Message.RUSSIAN, JMenu.CMD_RUSSIAN, MyImages.me.getRussiaImage());
				menuLang.add(Message.BACK, 0, MyImages.me.getBackImage());
				menuLang.add(Message.CANCEL, JMenu.CMD_PLAY, MyImages.me.getCancelImage());
			}
			menuSound = new JMenu(Message.get(Message.SOUND));

			menuSound.add(Message.ON, JMenu.CMD_SOUND_ON, MyImages.me.getYesNoImage(true));
			menuSound.add(Message.OFF, JMenu.CMD_SOUND_OFF, MyImages.me.getYesNoImage(false));
			menuSound.add(Message.BACK, 0, MyImages.me.getBackImage());
			menuSound.add(Message.CANCEL, JMenu.CMD_PLAY, MyImages.me.getCancelImage());

			// The speed submenu exists only when more than one ball step size is available, with
			// 2, 3 or 4 entries depending on the count.
			if (MyEnv.totalBallSteps > 1) {
				menuSpeed = new JMenu(Message.get(Message.SPEED));
				if (MyEnv.totalBallSteps == 2) {
					menuSpeed.add(Message.SLOW, JMenu.CMD_SPEED_SLOW, MyImages.me
							.getTurtleImage());
					menuSpeed.add(Message.FAST, JMenu.CMD_SPEED_FAST, MyImages.me
							.getPlaneImage());

				} else if (MyEnv.totalBallSteps == 3) {
					menuSpeed.add(Message.SLOW, JMenu.CMD_SPEED_SLOW, MyImages.me
							.getTurtleImage());
					menuSpeed
							.add(Message.NORMAL, JMenu.CMD_SPEED_REG, MyImages.me.getCarImage());
					menuSpeed
							.add(Message.FAST, JMenu.CMD_SPEED_FAST, MyImages.me.getPlaneImage());

				} else {
					menuSpeed.add(Message.SLOW, JMenu.CMD_SPEED_SLOW, MyImages.me
							.getTurtleImage());
					menuSpeed
							.add(Message.NORMAL, JMenu.CMD_SPEED_REG, MyImages.me.getCarImage());
					menuSpeed
							.add(Message.FAST, JMenu.CMD_SPEED_FAST, MyImages.me.getPlaneImage());
					menuSpeed.add(Message.VERY_FAST, JMenu.CMD_SPEED_VFAST, MyImages.me
							.getRocketImage());

				}

				menuSpeed.add(Message.BACK, 0, MyImages.me.getBackImage());
				menuSpeed.add(Message.CANCEL, JMenu.CMD_PLAY, MyImages.me.getCancelImage());
			}
			menuOrientation = new JMenu(Message.get(Message.ORIENTATION));
			menuOrientation.add(Message.LANDSCAPE, JMenu.CMD_LANDSCAPE,
					MyImages.me.getLandscapeImage());
			menuOrientation.add(Message.PORTRAIT, JMenu.CMD_PORTRAIT,
					MyImages.me.getPortraitImage());
			menuOrientation.add(Message.BACK, 0, MyImages.me.getBackImage());
			menuOrientation.add(Message.CANCEL, JMenu.CMD_PLAY, MyImages.me.getCancelImage());

			menuTimePerLvl = new JMenu(Message.get(Message.TIME_PER_LEVEL), 2);
			String sMinutes = Message.get(Message.MINUTES);
			// Adds entries for 2 to 6 minutes, with command CMD_TIME_PER_LEVEL + minutes; setMode
			// maps maxTimeForStep back to index minutes - 2.
			for (int i = 2; i <= 6; i++)
				menuTimePerLvl.add(i + " " + sMinutes, JMenu.CMD_TIME_PER_LEVEL + i, MyImages.me
						.getMinuteImage(i), null, null);

			menuTimePerLvl.add(Message.BACK, 0, MyImages.me.getBackImage());
			menuTimePerLvl.add(Message.CANCEL, JMenu.CMD_PLAY, MyImages.me.getCancelImage());

			menuOptions = new JMenu(Message.get(Message.OPTIONS), 2);
			menuOptions.add(Message.COLOR_SCHEME, menuColor, MyImages.me
					.getColorImage());
			menuOptions
					.add(Message.SOUND, menuSound, MyImages.me.getSoundImage());
			menuOptions.add(Message.LANGUAGE, menuLang, MyImages.me
					.getLangImage());
			menuOptions.add(Message.ORIENTATION, menuOrientation, MyImages.me
					.getOrientationImage());
			if (menuSpeed != null)
				menuOptions.add(Message.SPEED, menuSpeed, MyImages.me
						.getSpeedImage());

			menuOptions.add(Message.TIME_PER_LEVEL, menuTimePerLvl, MyImages.me
					.getTimeImage());

			menuOptions.add(Message.BACK, 0, MyImages.me.getBackImage());
			menuOptions.add(Message.CANCEL, JMenu.CMD_PLAY, MyImages.me.getCancelImage());

			menuHelp = new JMenu(Message.get(Message.HELP));
			menuHelp
					.add(Message.RULES, JMenu.CMD_RULES, MyImages.me.getRulesImage());
			menuHelp
					.add(Message.TO_PAUSE, JMenu.CMD_TO_PAUSE, MyImages.me.getPauseImage());
			menuHelp
					.add(Message.BUILD_WALL, JMenu.CMD_BLD_WALL, MyImages.me.getWallImage());
			menuHelp.add(Message.KEYBOARD, JMenu.CMD_KEYBOARD, MyImages.me.getKeyBoardImage());
			menuHelp.add(Message.BACK, 0, MyImages.me.getBackImage());
			menuHelp.add(Message.CANCEL, JMenu.CMD_PLAY, MyImages.me.getCancelImage());

			menuMain = new JMenu("", 2);
			menuMain.add(Message.OPTIONS, menuOptions, MyImages.me
					.getOptionsImage());
			menuMain.add(Message.HELP, menuHelp, MyImages.me.getHelpImage());
			menuMain.add(Message.ABOUT, JMenu.CMD_ABOUT, MyImages.me.getApplImage());
			menuMain.add(Message.SUMMARY, JMenu.CMD_SUMMARY, MyImages.me.getSummaryImage());
			if (isLeaderBoard())
				menuMain.add(Message.LEADERBOARD, JMenu.CMD_LEADERBOARD, MyImages.me
						.getLeaderBoardImage());
			if (isAchievements())
				menuMain.add(Message.ACHIEVEMENT, JMenu.CMD_ACHIEVEMENT, MyImages.me
						.getStarImage());
			menuMain.add(Message.EXIT, JMenu.CMD_EXIT, MyImages.me.getExitImage());
			menuMain.add(Message.CONTINUE, JMenu.CMD_PLAY, MyImages.me.getStartImage());
		}
	}

	/**
	 * Fills both pools up front, so the game allocates no balls or bars later.
	 */
	public JezzBallBase(final boolean fDemo) {
		me = this;

		for (int i = 0; i < MAX_BALLS; i++)
			balls[i] = new MyBall();

		// each bar marks the cells it covers with its own bit
		int index = 4;
		for (int i = 0; i < MAX_BARS; i++) {
			bars[i] = new MyBar();
			bars[i].index = index;
			// Bit values run 4, 8, 16 and up to 2048 for the tenth bar.
			bars[i].cls_index = ~index;
			index *= 2;
		}

		isDemo = fDemo;

		appl = MyAppl.create();
		appl.setName("JezzBall");
		appl.setVersion("1.0");
		appl
				.setCategory("Arcade");
		appl
				.setReleaseDate("Oct 5. 2013");

		appl.setOrderPage("https://market.android.com/details?id="
				+ getPackageName());
		if (isDemo)
			appl
					.setUrlForFullVersion("https://market.android.com/details?id="
							+ PACKAGE_PROD);
		// The about text shows the application data set above.
		txtAbout.setAppl(appl);
	}

	public final int getOldMode() {
		return oldMode;
	}

	public final int getMode() {
		return mode;
	}

	public final boolean isMode(int value) {
		return value == mode;
	}

	/**
	 * Records the previous mode first and stores newMode last, so mode still holds the old value
	 * while the branches run. An unknown value changes only mode and oldMode.
	 */
	public void setMode(int newMode) {
		oldMode = mode;

		// Before the menu opens, each submenu's selected item is synced with the current settings,
		// and setMode needs createMenu to have run.
		if (newMode == MODE_MENU) {
			setMenuFooter();

			// Index 0 is the ON entry and 1 the OFF entry, in the order they were added.
			if (isSound())
				menuSound.setIndex(0);
			else
				menuSound.setIndex(1);

			menuOrientation.setIndex(orientation);

			if (menuLang != null)
				menuLang.setIndex(MyMsg.LanguageCurrent);
			menuColor.setIndex(MyStyle.getActive().getIndex());
			if (menuSpeed != null)
				menuSpeed.setIndex(speedValue);

			// Converts seconds to the item index, e.g. 180 s gives 3 - 2 = 1, the three-minute
			// entry.
			menuTimePerLvl.setIndex((maxTimeForStep / 60) - 2);

			// The time limit cannot be changed while a game is paused, and the orientation only
			// once the game has ended.
			menuTimePerLvl.setEnabled(!isPause());

			menuOrientation.setEnabled(isGameEnded);

			MyMenu.start(menuMain);

			isGameRunning = false;
			// Clearing the current text tells draw there is no help text to show; the help modes
			// below set the text that draw renders.
			TextToDraw.current = null;
		} else if (newMode == MODE_GAME) {
			MyMenu.reset();
			// Entering the game starts a new game after the end of one, moves on to the next level
			// after a passed one, and otherwise resumes the level.
			if (isGameEnded)
				startNewGame();
			else if (!isPaused && percentDone > percentLevel)
				startNextLevel();
			isGameRunning = true;
			TextToDraw.current = null;
		} else if (newMode == MODE_ABOUT) {
			MyMenu.reset();
			TextToDraw.current = txtAbout;
			isGameRunning = false;
		} else if (newMode == MODE_RULES) {
			MyMenu.reset();
			TextToDraw.current = txtRules;
			isGameRunning = false;
		} else if (newMode == MODE_SUMMARY) {
			MyMenu.reset();
			// The summary text is reloaded each time so that it shows current values.
			txtSummary.reload();
			TextToDraw.current = txtSummary;
			isGameRunning = false;
		} else if (newMode == MODE_TO_PAUSE) {
			MyMenu.reset();
			TextToDraw.current = txtToPause;
			isGameRunning = false;
		} else if (newMode == MODE_BLD_WALL) {
			MyMenu.reset();
			TextToDraw.current = txtBldWall;
			isGameRunning = false;
		} else if (newMode == MODE_KEYBOARD) {
			MyMenu.reset();
			TextToDraw.current = txtKeyboard;
			isGameRunning = false;
		}

		mode = newMode;
	}

	/**
	 * Sets the row or column count so that cells fit the window ratio. In portrait, space for the
	 * bar-direction icon and a text line is taken from the height and space for both progress bars
	 * from the width; e.g. 480x800, 40 px icon height, 20 px font and two 30 px images give
	 * 740/420 ≈ 1.76, so 20 columns become 35 rows. In landscape the full window ratio is used:
	 * 800x480 turns 20 rows into 33 columns.
	 */
	void adjustRowsCols(int w, int h, int fontSize) {
		int fh = h;
		int fw = w;
		float ratio = 1;

		fh -= MyImages.me.getVImage().getHeight();
		fh -= fontSize;

		fw -= MyImages.me.getPercentImage().getWidth();
		fw -= MyImages.me.getTimerImage().getWidth();

		if (w < h) { // portrate
			ratio = fh;
			ratio /= fw;

			field.rows = Math.round(field.cols * ratio);
		} else { // landscape
			ratio = w;
			ratio /= h;
			field.cols = Math.round(field.rows * ratio);
		}

	}

	/** Lays out the field, the balls and the progress bars for the window size. */
	public void init(int w, int h) {
		// The font size is found first, because adjustRowsCols subtracts it, and the grid shape
		// must be set before setSize.
		int fontSize = field.setFontForSize(w, h);

		adjustRowsCols(w, h, fontSize);

		field.setSize(w, h);

		// Ball radius follows the cell size, so it must come after field.setSize.
		MyBall.setR(field.cellSize);

		for (int i = 0; i < MAX_BALLS; i++) {
			MyBall b = balls[i];

			b.attr = MyStyle.active.getBallAttr(i);
		}

		prbDone.attr0 = MyStyle.getActive().bar0;
		prbDone.attr1 = MyStyle.getActive().bar1;
		prbDone.image = MyImages.me.getPercentImage();
		prbDone.maxValue = percentLevel;

		// The done bar takes a third of the left margin and is centered in it, with the field's
		// height.
		prbDone.width = field.xLeft / 3;
		prbDone.height = field.fieldHeight;
		prbDone.x = (field.xLeft - prbDone.width) / 2;
		prbDone.y = field.yTop;

		// The time bar copies the done bar's size and position, then moves to the center of the
		// right margin.
		prbTime.copy(prbDone);
		prbTime.image = MyImages.me.getTimerImage();
		prbTime.maxValue = maxTimeForStep;
		prbTime.x = field.xRight
				+ ((field.windowWidth - field.xRight - prbTime.width) / 2);

		XImage img = MyImages.me.getHImage();

		// Centers the icon above the field horizontally and within the top margin vertically.
		rctBarDirection.set(
				(field.xLeft + field.fieldWidth / 2) - img.getWidth() / 2,
				(field.yTop - img.getHeight()) / 2, img);

		stepTime = BaseAndroidGame.me().getPeriodValue();
		// Applies the stored speed again, since the step size depends on the new layout.
		setSpeed(speedValue);
	}

	/**
	 * Also updates the time bar's scale, which setMaxTimeForStep leaves unchanged.
	 */
	public void setMaxTimePerLevel(int value) {
		maxTimeForStep = value;
		prbTime.maxValue = maxTimeForStep;
	}

	/** Initializes the styles and the menu, then shows the menu. */
	public void init() {
		// Styles are set up before the menu, whose color submenu lists every style.
		MyStyle.init();

		status = STATUS_FIRST_GAME;
		createMenu();
		setMode(MODE_MENU);

	}

	/**
	 * Takes a gesture from (x0, y0) to (x1, y1) and acts only in game mode.
	 */
	public void onClick(int x0, int y0, int x1, int y1) {

		if (mode != MODE_GAME)
			return;

		// While paused, a tap on the icon (which then shows the menu image) opens the menu, and
		// any other touch resumes play.
		if (isPaused)
			if (rctBarDirection.isHas(x0, y0))
				setMode(MODE_MENU);
			else
				isPaused = false;
		else {
			// Moves shorter than two cells on both axes count as taps; e.g. with 10 px cells,
			// moves under 20 px on both axes are taps.
			final int errSize = field.cellSize * 2;

			int ax = Math.abs(x0 - x1);
			int ay = Math.abs(y0 - y1);

			if ((ax < errSize) && (ay < errSize)) {
				// A tap on the icon, or outside every cell, toggles the bar direction; a tap on a
				// cell starts bars there.
				if (rctBarDirection.isHas(x0, y0))
					verticalBar = !verticalBar;
				else {
					MyCell c = field.findCell(x0, y0);
					if (c != null)
						createBars(c);
					else
						verticalBar = !verticalBar;
				}
			} else if (ax < errSize)
				verticalBar = true;
			else if (ay < errSize)
				verticalBar = false;
			else if ((ax > (errSize * 2)) && (ay > (errSize * 2)))
				isPaused = true;
		}
	}

	/**
	 * Starts up to two bars from cell c, the first growing in the positive direction with style
	 * bar0 and the second the opposite way with bar1. With one free bar only the first starts;
	 * with none, nothing happens.
	 */
	void createBars(MyCell c) {

		MyBar first = null;
		int dx, dy;
		MyBar b;
		int placed = 0;

		if (verticalBar) {
			dx = 0;
		} else {
			dx = 1;
		}
		if (verticalBar) {
			dy = 1;
		} else
			dy = 0;

		for (int i = 0; i < MAX_BARS; i++) {
			b = bars[i];
			if (!b.active) {
				if (first == null) {
					first = b;
					first.pa = MyStyle.getActive().bar0;
					first.activate(c, dx, dy);
					

				} else if (placed == 0) {
					b.pa = MyStyle.getActive().bar1;					
					b.activate(c, -dx, -dy);
					placed = 1;
					break;
				}

			}
		}
	}

	/**
	 * Hook for subclasses, called whenever the pause state changes through setPause or
	 * switchPause.
	 */
	public void onPause(final boolean paused) {

	}

	public final void setPause(boolean paused) {
		isPaused = paused;

		onPause(paused);
	}

	public final void switchPause() {
		isPaused = !isPaused;
		onPause(isPaused);
	}

	public final boolean isPause() {
		return isPaused;
	}

	/**
	 * Does nothing while a menu is open, the game is not running, or it is paused, so time stands
	 * still then.
	 */
	public void step() {
		if ((MyMenu.current() != null) || (!isGameRunning) || (isPaused))
			return;

		gameTime += stepTime;

		// The limit is in seconds and gameTime in milliseconds; at 120 s the game ends on the
		// first step past 120000 ms.
		if (gameTime > maxTimeForStep * MLS_IN_SEC)
		{
			status = STATUS_NO_TIME;
			endOfGame();
			return;
		}

		// Balls move before bars, so a ball may hit a bar before that bar grows in this step.
		moveBalls();
		MyBar b;
		int active = 0;
		int mobility = 0;
		for (int i = 0; i < MAX_BARS; i++) {
			b = bars[i];
			if (b.active) {
				b.move();
				active++;
				if (b.canMove)
					mobility++;
			}
		}

		// Fills the field only once every active bar is blocked; with no active bars nothing
		// changes.
		if ((active != 0) && (mobility == 0)) {
			removedBars();
			isNewDoneCells = true;
		}

	}

	/**
	 * Reports a change of the filled area once, then clears the flag so that later calls return
	 * false until the next change.
	 */
	public boolean checkIsDrawDone() {
		boolean retval = false;
		if (isNewDoneCells) {
			isNewDoneCells = false;
			retval = true;
		}

		return retval;
	}

	/**
	 * Closes off the area once all bars have stopped. The region around each ball is grouped and
	 * scored, the cells that stay untagged and empty are filled, the bars' cells are handed to
	 * setIsBit with USED, and the filled percentage is recomputed.
	 */
	void removedBars() {
		// Resets every tag, so the group pass starts from a clean field.
		field.setTag(0);
		MyCell c;
		MyBall b;

		for (int i = 0; i < totalBalls; i++) {
			b = balls[i];
			c = field.findCell(b.x, b.y);

			// A cell already tagged by an earlier ball's group is skipped, so that group is not
			// scored again.
			if (c.tag == 0) {
				int ts = c.setGroup();
				totalCells += ts;

				// Points = size share × 100 × level × (speed + 1); e.g. 50 of 400 cells at level 2
				// and speed 1 gives 0.125 × 100 × 2 × 2 = 50.
				float fts = ts;
				fts /= field.size;
				fts *= 100;
				fts *= level;

				fts *= speedValue + 1;

				score += Math.round(fts);
			}
		}

		for (int i = 0; i < field.size; i++) {
			c = field.cells[i];
			// Cells that no ball's group reached and that carry no bar bit become filled.
			if ((c.tag == 0) && (c.data == 0))
				c.data = USED;
		}

		MyBar bar;
		for (int i = 0; i < MAX_BARS; i++) {
			bar = bars[i];
			if (bar.active) {
				bar.active = false;
				field.setIsBit(bar.index, USED);
			}
		}
		// Rounded percentage of filled cells; e.g. 304 of 400 gives 76, which passes the default
		// 75, while exactly 75 does not.
		float fraction = field.countCells(USED);
		fraction *= 100;
		percentDone = Math.round(fraction / field.size);

		if (percentDone > percentLevel) {
			status = STATUS_NEXT_LEVEL;

			// Counts whole 120-second blocks. For example, 250 s gives 2 blocks and 40 points
			// off.
			long timeBlocks = gameTime / MLS_IN_SEC;
			timeBlocks /= 120;

			score -= SCORE_FOR_BIG_TIME * timeBlocks;

			playSound(SOUND_NEXT_LEVEL);
			// Showing the menu with STATUS_NEXT_LEVEL lets the next MODE_GAME start the next
			// level.
			setMode(MODE_MENU);
		}
	}

	/**
	 * Hook for subclasses, called by endOfGame with the final score and level.
	 */
	public void onEnd(final long bestScore, final int bestLevel) {

	}

	public void showLeaderBoard() {

	}

	public void showAchievements() {

	}

	/**
	 * Subclasses return true to add the achievement item when the menu is built.
	 */
	public boolean isAchievements() {
		return false;
	}

	/**
	 * Subclasses return true to add the leaderboard item when the menu is built.
	 */
	public boolean isLeaderBoard() {
		return false;
	}

	/**
	 * Ends the game through the time limit or lost lives. It updates the best level and score,
	 * then opens the menu; since isGameEnded is set, the next play starts a new game.
	 */
	void endOfGame() {

		playSound(SOUND_END_OF_GAME);
		isGameEnded = true;
		totalGames++;

		if (bestLevel < level)
			bestLevel = level;
		if (bestScore < score)
			bestScore = score;

		onEnd(score, level);

		setMode(MODE_MENU);
	}

	/**
	 * Rebuilds the menu footer: a blank line, then lines chosen by status. STATUS_NEW_GAME has no
	 * case and leaves only the blank line.
	 */
	void setMenuFooter() {
		menuMain.clearFooter();
		menuMain.addToFooter("");
		switch (status) {
			case STATUS_FIRST_GAME :
				menuMain.addToFooter(Message.get(Message.WELCOME) + " "
						+ appl.getName());
				menuMain.addToFooter(Message.get(Message.CLK_TO_START));
				break;
			case STATUS_NEXT_LEVEL :
				menuMain.addToFooter(Message.get(Message.YOU_PASS_LEVEL));
				// Shows the level about to start, one above the one passed.
				menuMain.addToFooter(Message.get(Message.LEVEL) + " : "
						+ (level + 1));
				// In the demo this flags that the next level is beyond the demo limit.
				if ((isDemo) && ((level + 1) > MAX_DEMO_LEVEL)) {
					menuMain.addToFooter(Message.get(Message.THISISDEMO));
					menuMain.addToFooter(Message.get(Message.ONLY_FULL_VER));
				}
				break;
			case STATUS_LOST_LIVES :
				menuMain.addToFooter(Message.get(Message.NO_MORE_LIVES));
				menuMain.addToFooter(Message.get(Message.CLK_TO_START));
				break;
			case STATUS_NO_TIME :
				menuMain.addToFooter(Message.get(Message.NO_MORE_TIME));
				menuMain.addToFooter(Message.get(Message.CLK_TO_START));
				break;

		}
	}

	/**
	 * Resets the per-game counters; startNextLevel then raises level from 0 to 1.
	 */
	public final void startNewGame() {
		isGameEnded = false;

		level = 0;
		totalCells = 0;
		totalLostLives = 0;
		totalBalls = 0;
		score = 0;

		isNewDoneCells = false;
		status = totalGames != 0 ? STATUS_NEW_GAME : STATUS_FIRST_GAME;

		startNextLevel();
	}

	/**
	 * Sets up a level: level L gets L + 1 balls (at most MAX_BALLS - 1) and L + 1 lives, e.g.
	 * level 3 has 4 balls and 4 lives. Time, filled percentage, pause and bars are reset, and the
	 * cells are cleared.
	 */
	final void startNextLevel() {
		playSound(SOUND_START);
		level++;

		// The demo stays at its last level, so each later level repeats level 5.
		if (isDemo && (level > MAX_DEMO_LEVEL))
			level = MAX_DEMO_LEVEL;

		totalBalls = level + 1;
		if (totalBalls >= MAX_BALLS)
			totalBalls = MAX_BALLS - 1;
		gameTime = 0;

		lives = level + 1;
		percentDone = 0;
		isPaused = false;

		MyBall b;

		for (int i = 0; i < MAX_BARS; i++)
			bars[i].active = false;

		field.setCellsTo(0);
		for (int i = 0; i < totalBalls; i++) {
			b = balls[i];
			boolean retry = true;

			// place the ball on a random cell that no earlier ball touches
			while (retry) {

				b.set(field.getRandomCell());
				// The candidate cell is marked while it is tested and cleared once accepted; cells
				// left marked by rejected tries are wiped by the setCellsTo(0) call after the
				// loop.
				b.cell.data = USED;
				retry = false;
				for (int j = 0; j < i; j++)
					if (balls[j].isMeet(b)) {
						retry = true;
						break;
					}
				if (!retry)
					b.cell.data = 0;
			}

			b.dx = BaseLib.getRandomValue(2) - 1;
			b.dy = BaseLib.getRandomValue(2) - 1;

			// Draws again until both components are nonzero, so every ball starts moving
			// diagonally.
			while ((b.dx == 0) || (b.dy == 0)) {
				b.dx = BaseLib.getRandomValue(2) - 1;
				b.dy = BaseLib.getRandomValue(2) - 1;
			}
		}
		field.setCellsTo(0);
		// Flags the cleared field, so checkIsDrawDone reports a redraw.
		isNewDoneCells = true;
	}

	/**
	 * Moves each ball and checks the bits it reports against every bar; then tests each pair of
	 * balls for meeting.
	 */
	void moveBalls() {
		MyBall b;
		for (int i = 0; i < totalBalls; i++) {
			b = balls[i];
			int res = b.move(field);

			for (int j = 0; j < MAX_BARS; j++) {
				MyBar bar = bars[j];
				// Only a bar that is still growing costs a life; a blocked bar waiting for the
				// others is not affected.
				if ((bar.active) && ((bar.index & res) != 0) && (bar.canMove)) {
					totalLostLives++;

					// E.g. at speed 1 a hit costs 2 × 10 = 20 points.
					score -= (speedValue + 1) * SCORE_FOR_LOST_LIFE;

					lives--;
					// On the last life the game ends at once, and the remaining balls and
					// collision checks are skipped for this step.
					if (lives == 0) {
						status = STATUS_LOST_LIVES;
						endOfGame();
						return;
					}
					playSound(SOUND_LOST_LIFE);
					bar.active = false;
					// Clears the lost bar's bit from the cells it had marked.
					field.andBit(bar.cls_index);

				}
			}
		}

		for (int i = 0; i < totalBalls; i++) {
			b = balls[i];
			for (int j = i + 1; j < totalBalls; j++) {
				MyBall test = balls[j];
				if (b.meet(test))
					if (isSoundToMeetBall)
						playSound(SOUND_BALL_MEET);

			}
		}

	}

	void drawBars(XoGraphics g) {
		MyBar b;
		for (int i = 0; i < MAX_BARS; i++) {
			b = bars[i];
			if (b.active)
				b.draw(g);
		}
	}

	protected void drawBalls(XoGraphics g) {
		MyBall b;
		for (int i = 0; i < totalBalls; i++) {
			b = balls[i];
			b.draw(g);
		}

	}

	/**
	 * The time bar shows whole elapsed seconds against maxTimeForStep.
	 */
	void drawTimeProgressBar(XoGraphics g) {
		long seconds = gameTime / MLS_IN_SEC;

		prbTime.setValue((int) seconds);

		prbTime.draw(g);

	}

	void drawDoneProgressBar(XoGraphics g) {
		prbDone.setValue(percentDone);

		prbDone.draw(g);
	}

	/**
	 * Cached text x positions, computed on first draw from the text width at that time; a value of
	 * 0 means not yet computed, and nothing shown here resets them.
	 */
	private int xPauseInfo = 0;
	private int xLivesInfo = 0;
	private int xScoreInfo = 0;
	private int xTimeInfo = 0;
	private int xDoneInfo = 0;

	/**
	 * Draws s one character per line going down, with the first baseline one text height below y.
	 */
	void drawVertical(XoGraphics g, int x, int y, final String s,
			final XColor clr) {
		int n = s.length();
		int hy = g.getTextHeight();
		int i = y + hy;

		for (int pos = 0; pos < n; pos++) {
			String ch = "" + s.charAt(pos);

			g.drawText(x, i, ch, clr);

			i += hy;
		}
	}

	/**
	 * Draws the filled percentage centered on the first quarter of the field's width, on the top
	 * text line.
	 */
	void drawDone(XoGraphics g, int y) {

		StringBuffer sb = new StringBuffer();
		sb.append("%: ");
		sb.append(percentDone);
		String s = sb.toString();

		if (xDoneInfo == 0) {
			xDoneInfo = field.xLeft + field.fieldWidth / 4;
			xDoneInfo -= g.getTextWidth(s) / 2;
		}
		g.drawText(xDoneInfo, y, s, MyStyle.getActive().prompt);

	}

	/**
	 * Draws elapsed seconds centered on the third quarter of the field's width, on the same line
	 * as the percentage.
	 */
	void drawTime(XoGraphics g, int y) {

		StringBuffer sb = new StringBuffer();
		sb.append(Message.get(Message.TIME));
		sb.append(": ");
		sb.append(gameTime / MLS_IN_SEC);
		String s = sb.toString();

		if (xTimeInfo == 0) {
			xTimeInfo = field.xLeft + (field.fieldWidth / 2) + field.fieldWidth
					/ 4;
			xTimeInfo -= g.getTextWidth(s) / 2;
		}
		g.drawText(xTimeInfo, y, s, MyStyle.getActive().prompt);

	}

	/**
	 * Shows a centered pause text while paused; otherwise shows lives on the first quarter and
	 * score on the third quarter of the field's width.
	 */
	void drawBottomPrompt(XoGraphics g, int y) {
		if (isPaused) {
			String s = Message.get(Message.PAUSED);
			if (xPauseInfo == 0) {
				xPauseInfo = field.xLeft + field.fieldWidth / 2;
				xPauseInfo -= g.getTextWidth(s) / 2;
			}

			g.drawText(xPauseInfo, y, s, MyStyle.getActive().prompt);

		} else {

			StringBuffer sbLives = new StringBuffer();
			sbLives.append(Message.get(Message.LIVES));
			sbLives.append(": ");
			sbLives.append(lives);

			StringBuffer sbScore = new StringBuffer();
			sbScore.append(Message.get(Message.SCORE));
			sbScore.append(": ");
			sbScore.append(score);

			String sLives = sbLives.toString();
			String sScore = sbScore.toString();

			if (xLivesInfo == 0) {
				xLivesInfo = field.xLeft + field.fieldWidth / 4;
				xLivesInfo -= g.getTextWidth(sLives) / 2;
			}

			if (xScoreInfo == 0) {
				xScoreInfo = field.xLeft + (field.fieldWidth / 2)
						+ field.fieldWidth / 4;
				xScoreInfo -= g.getTextWidth(sScore) / 2;
			}

			g.drawText(xLivesInfo, y, sLives, MyStyle.getActive().prompt);
			g.drawText(xScoreInfo, y, sScore, MyStyle.getActive().prompt);
		}

	}

	/**
	 * In menu mode this relies on MyMenu having a current menu; in other modes it draws the
	 * current help text, if any.
	 */
	public void draw(XoGraphics g) {
		if (mode == MODE_MENU) {
			MyMenu.current().paint(g, field.windowWidth, field.windowHeight);

		} else if (mode == MODE_GAME) {
			g.setTextStyle(false, false);
			g.setTextHeight(field.fontSize);
			// Text sits in the vertical middle of the top margin, shifted by half a font height.
			int yText = field.yTop / 2 + (field.fontSize / 2);

			drawDoneProgressBar(g);
			drawTimeProgressBar(g);
			drawBars(g);
			drawBalls(g);

			drawDone(g, yText);
			int yf = field.yTop + field.fieldHeight;
			int hf = field.windowHeight - yf;

			// The bottom line is centered in the space below the field.
			drawBottomPrompt(g, yf + hf / 2 + field.fontSize / 2);
			drawTime(g, yText);

			// The icon shows the menu image while paused, matching the tap in onClick that opens
			// the menu, and otherwise the current bar direction.
			if (isPaused)
				g.drawImage(rctBarDirection.x0, rctBarDirection.y0, MyImages.me
						.getMenuImage());
			else if (verticalBar)
				g.drawImage(rctBarDirection.x0, rctBarDirection.y0,
						MyImages.me.getVImage());
			else
				g.drawImage(rctBarDirection.x0, rctBarDirection.y0,
						MyImages.me.getHImage());

		} else {
			TextToDraw t = TextToDraw.current;

			if (t != null) {
				t.drawText(g);
			}
		}

	}

	/**
	 * Reapplies the active style's colors to every ball and both progress bars after the style
	 * changes, then asks for a full redraw.
	 */
	public void resetStyle() {
		for (int i = 0; i < MAX_BALLS; i++) {
			MyBall b = balls[i];

			b.attr = MyStyle.active.getBallAttr(i);
		}

		prbDone.attr0 = MyStyle.getActive().bar0;
		prbDone.attr1 = MyStyle.getActive().bar1;

		prbTime.attr0 = MyStyle.getActive().bar0;
		prbTime.attr1 = MyStyle.getActive().bar1;

		redrawAll();
	}

	public abstract void redrawAll();

	public abstract void exit();

	/**
	 * Writes each cell's data in decimal, each value followed by a comma.
	 */
	public void saveField(StringBuffer sb) {
		if ((field == null) || (field.cells == null))
			return;
		int n = field.size;
		MyCell c;
		for (int i = 0; i < n; i++) {
			c = field.cells[i];
			sb.append(c.data);
			sb.append(',');
		}
	}

	/**
	 * Reads the values that saveField writes, one per cell and each ended by a comma. sf must not
	 * hold more values than field.size.
	 */
	public void loadField(final String sf) {
		// The -1 limit keeps the trailing empty piece, so "1,0,5," splits into 4 pieces and n = 3
		// values. A value that is not a number makes parseInt throw NumberFormatException.
		String[] v = sf.split(",", -1);
		int n = v.length - 1;
		MyCell c;
		for (int i = 0; i < n; i++) {
			c = field.cells[i];

			c.data = Integer.parseInt(v[i]);
		}
	}

	public abstract void openWebPage(final String s);
	
	/**
	 * Returns true when the key was handled. Direction and pause keys act in any mode, while '#'
	 * opens the menu only during play.
	 */
	public final boolean onKey(final char ch) {
		boolean retval = true;

		switch (ch) {
			case 'U' :
			case 'D' :
				setVerticalBar();
				break;

			case 'L' :
			case 'R' :
				setHorizontalBar();
				break;

			case ' ' :
				switchPause();
				break;

			case '#' :
				if (mode == MODE_GAME) {
					setMode(MODE_MENU);
				} else
					retval = false;

				break;

			default :
				retval = false;
				break;
		}

		return retval;
	}

	public final MyField getField() {
		return field;

	}

	public final int getMaxTimeForStep() {
		return maxTimeForStep;
	}

	/**
	 * Unlike setMaxTimePerLevel, this leaves the time bar's maxValue as it is.
	 */
	public final void setMaxTimeForStep(final int value) {
		maxTimeForStep = value;
	}

	public final int getLevel() {
		return level;
	}

	/**
	 * In the demo, values above MAX_DEMO_LEVEL are stored as MAX_DEMO_LEVEL.
	 */
	public final void setLevel(final int value) {
		level = (isDemo && (value > MAX_DEMO_LEVEL)) ? MAX_DEMO_LEVEL : value;
	}

	public final int getBestLevel() {
		return bestLevel;
	}

	public final void setBestLevel(final int value) {
		bestLevel = value;
	}

	public final long getBestScore() {
		return bestScore;
	}

	public final void setBestScore(final long value) {
		bestScore = value;
	}

	public final long getScore() {
		return score;
	}

	public final void setScore(final long value) {
		score = value;
	}

	public final int getTotalGames() {
		return totalGames;
	}

	public final void setTotalGames(final int value) {
		totalGames = value;
	}
}
