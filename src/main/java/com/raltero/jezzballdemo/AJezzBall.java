/*
 * Android game view that wires the shared JezzBall engine to the device. Construction reads
 * display metrics, derives the field's rows and columns, registers sounds and localized messages,
 * and builds the game with a demo flag taken from the package name. Each physics tick advances the
 * game one step, and clicks are forwarded as integer coordinates followed by a repaint. Drawing
 * keeps two screen-sized bitmap caches, a static layer holding the fully drawn field and a field
 * layer that copies it and adds the free cells; the inner JezzBall class routes game callbacks to
 * MainActivity and the BaseAndroidGame singleton.
 */
package com.raltero.jezzballdemo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import com.raltero.jezzball.base.JezzBallBase;
import com.raltero.jezzball.base.Message;
import com.raltero.jezzball.base.MyEnv;
import com.raltero.jezzball.base.MyField;
import com.raltero.ser.AGraphics;
import com.raltero.ser.BaseAndroidGame;
import com.raltero.ser.SoundManager;
import com.raltero.serbase.MyAppl;
import com.raltero.serbase.MyMenu;
import com.raltero.serbase.MyMsg;
import com.raltero.serbase.XPoint;

public class AJezzBall extends BaseAndroidGame implements AJezzBallAble{
	/**
	 * Set in init to the most recently constructed instance.
	 */
	static AJezzBall me = null;
	
	AImages 			m_images = new AImages();
	AGraphics 			m_graphics = new AGraphics();
	Paint				m_paint = null;
	JezzBall			m_jezzBall = null;
	MyField				m_field = null;
	MyAEnv				m_env = new MyAEnv();
	/**
	 * Whole field drawn once; cleared by redrawAll so that the next onDraw rebuilds it.
	 */
	Bitmap				m_bmpStaticPaint = null;
	/**
	 * Static layer plus free cells, allocated once and redrawn whenever the game reports
	 * checkIsDrawDone.
	 */
	Bitmap				m_bmpFieldPaint = null;
	
	double				m_screenSize;
	
	
	public AJezzBall(Context context) {
	    super(context);
	    init();
    }
	
	public AJezzBall(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    init();
    }

	/**
	 * Sizes above 10 switch the update period to 3; smaller sizes leave the base class's period
	 * unchanged.
	 */
	public void setScreenSize(double size) {
		m_screenSize = size;
		if(m_screenSize > 10) setUpdatePeriod(3L);
	}
	@Override
    protected boolean updatePhysics() {
		// Advances the game by exactly one step per tick and always returns true.
		m_jezzBall.step();
		return true;
	}

	@Override
    protected void initialize() {
		
    }

	@Override
    protected boolean gameOver() {
	    return false;
    }
	
	@Override
	public void onClick(float x0, float y0, float x1, float y1) {
		// Coordinates are truncated toward zero, so a touch at 10.7 becomes 10; the view is
		// repainted after every click.
		m_jezzBall.onClick((int)x0,(int)y0,(int)x1,(int)y1);
		repaint(true);
	}
	
	@Override
    protected void onDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// A null paint marks the first draw: the game is sized from the clip bounds (clip 0,0 to
		// 480,800 gives 480 by 800), texts are loaded after that because they read the field
		// window size, and then the static cache is built.
		if(m_paint==null) {
			m_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			m_paint.setStrokeWidth(1);
			Rect bounds = new Rect();
			canvas.getClipBounds(bounds);
			m_jezzBall.init(bounds.right - bounds.left, bounds.bottom - bounds.top);
			loadTexts();
			drawStaticItems(canvas);
		} else {
			// Rebuilds the static layer after redrawAll has cleared it.
			if(m_bmpStaticPaint==null) drawStaticItems(canvas);
		}
		// drawFields copies m_bmpStaticPaint, which the branches above guarantee is non-null by
		// this point.
		if(m_jezzBall.checkIsDrawDone()) drawFields(canvas);
		// Target 0 is the screen canvas; drawStaticItems and drawFields switch m_graphics to
		// bitmap targets 1 and 2, so it must be reset here before drawing.
		m_graphics.set(0,canvas,m_paint);

	    // In the game mode the cheapest available source is drawn. With no cache the whole field is
	    // redrawn; with only the static layer, it is drawn plus the free cells; otherwise the
	    // composed bitmap is drawn.
	    if(m_jezzBall.isMode(JezzBallBase.MODE_GAME)){
            if(m_bmpStaticPaint==null) {
                m_field.draw(m_graphics);
			} else {
                if (m_bmpFieldPaint==null) {
                    canvas.drawBitmap(m_bmpStaticPaint, 0,0, m_paint);
                    m_field.drawFreeCell(m_graphics);
				} else
                    canvas.drawBitmap(m_bmpFieldPaint, 0,0, m_paint);
			}
		}
		// Game overlays are drawn last, on top of the field, in every mode.
		m_jezzBall.draw(m_graphics);
    }


	/**
	 * Does nothing while the static cache exists; otherwise it draws the entire field into a new
	 * ARGB bitmap the size of the clip bounds.
	 */
	final void drawStaticItems(Canvas canvas) {
		if(m_bmpStaticPaint==null) {
			Rect bounds = new Rect();
			canvas.getClipBounds(bounds);
			m_bmpStaticPaint = Bitmap.createBitmap (bounds.right - bounds.left,	bounds.bottom - bounds.top,
							Bitmap.Config.ARGB_8888);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			Canvas cvs = new Canvas(m_bmpStaticPaint);
			m_graphics.set(1,cvs, paint);
			m_field.draw(m_graphics);
		}
	}

	/**
	 * The bitmap is allocated only on the first call and reused afterwards; each call repaints the
	 * static copy and then the free cells over it.
	 */
	final void drawFields(Canvas canvas) {
		if(m_bmpFieldPaint==null) {
			Rect bounds = new Rect();
			canvas.getClipBounds(bounds);
			m_bmpFieldPaint = Bitmap.createBitmap (bounds.right - bounds.left,	bounds.bottom - bounds.top,
						Bitmap.Config.ARGB_8888);
		}
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Canvas cvs = new Canvas(m_bmpFieldPaint);
		m_graphics.set(2,cvs, paint);
		cvs.drawBitmap(m_bmpStaticPaint, 0,0, m_paint);
		m_field.drawFreeCell(m_graphics);
	}

	/**
	 * Message slots are keyed by index, so the order of the set calls does not matter. PORTRAIT
	 * and LANDSCAPE are written in reverse with no effect.
	 */
	final void initMessages() {
		Message.init();
		// Month slots 0 to 11 hold January to December.
		MyMsg.Month_Name[0] = mContex.getString(R.string.month_jan);
		MyMsg.Month_Name[1] = mContex.getString(R.string.month_feb);
		MyMsg.Month_Name[2] = mContex.getString(R.string.month_march);
		MyMsg.Month_Name[3] = mContex.getString(R.string.month_april);
		MyMsg.Month_Name[4] = mContex.getString(R.string.month_may);
		MyMsg.Month_Name[5] = mContex.getString(R.string.month_june);
		MyMsg.Month_Name[6] = mContex.getString(R.string.month_july);
		MyMsg.Month_Name[7] = mContex.getString(R.string.month_aug);
		MyMsg.Month_Name[8] = mContex.getString(R.string.month_sep);
		MyMsg.Month_Name[9] = mContex.getString(R.string.month_oct);
		MyMsg.Month_Name[10] = mContex.getString(R.string.month_nov);
		MyMsg.Month_Name[11] = mContex.getString(R.string.month_dec);

		Message.set(Message.YES,mContex.getString( R.string.msg_yes));
		Message.set(Message.NO, mContex.getString( R.string.msg_no));
		Message.set(Message.ON,	mContex.getString( R.string.msg_on));
		Message.set(Message.OFF,mContex.getString( R.string.msg_off));
		Message.set(Message.BACK,mContex.getString(R.string.msg_back));
		Message.set(Message.CANCEL,mContex.getString(R.string.msg_cancel));
		Message.set(Message.YM_RESTART,mContex.getString(R.string.msg_about_restart));
		Message.set(Message.CONTINUE,mContex.getString(R.string.msg_continue));
		Message.set(Message.ABOUT,mContex.getString(R.string.msg_about));
		Message.set(Message.RULES,mContex.getString(R.string.msg_rules));
		Message.set(Message.LEVEL,mContex.getString(R.string.msg_level));
		Message.set(Message.EXIT,mContex.getString(R.string.msg_exit));
		Message.set(Message.NO_MORE_LIVES,mContex.getString(R.string.msg_no_lives));
		Message.set(Message.NO_MORE_TIME,mContex.getString(R.string.msg_no_time));
		Message.set(Message.SUMMARY,mContex.getString(R.string.msg_summary));
		Message.set(Message.COLOR_SCHEME,mContex.getString(R.string.msg_color_scheme));
		Message.set(Message.OPTIONS,mContex.getString(R.string.msg_options));
		Message.set(Message.SOUND,mContex.getString(R.string.msg_sounds));
		Message.set(Message.CLASSIC,mContex.getString(R.string.msg_classic));
		Message.set(Message.DESERT,mContex.getString(R.string.msg_desert));
		Message.set(Message.FOREST,mContex.getString(R.string.msg_forest));
		Message.set(Message.YOU_PASS_LEVEL,mContex.getString(R.string.msg_pass_level));
		Message.set(Message.CLK_TO_START,mContex.getString(R.string.msg_click_to_continue));
		Message.set(Message.DEFAULT,mContex.getString(R.string.msg_default));
		Message.set(Message.LANGUAGE,mContex.getString(R.string.msg_language));
		Message.set(Message.RUSSIAN,mContex.getString(R.string.msg_russian));
		Message.set(Message.ENGLISH,mContex.getString(R.string.msg_english));
		Message.set(Message.PAUSED,mContex.getString(R.string.msg_paused));
		Message.set(Message.LIVES,mContex.getString(R.string.msg_lives));
		Message.set(Message.TIME,mContex.getString(R.string.msg_time));
		Message.set(Message.HELP,mContex.getString(R.string.msg_help));
		Message.set(Message.TO_PAUSE,mContex.getString(R.string.msg_to_pause));
		Message.set(Message.BUILD_WALL,mContex.getString(R.string.msg_bld_wall));
		Message.set(Message.WELCOME,mContex.getString(R.string.msg_wellcome));
		Message.set(Message.SPEED,mContex.getString(R.string.msg_speed));
		Message.set(Message.SLOW,mContex.getString(R.string.msg_slow));
		Message.set(Message.NORMAL,mContex.getString(R.string.msg_normal));
		Message.set(Message.FAST,mContex.getString(R.string.msg_fast));
		Message.set(Message.VERY_FAST,mContex.getString(R.string.msg_very_fast));
 		Message.set(Message.MINUTES,mContex.getString(R.string.msg_minute));
		Message.set(Message.SCORE,mContex.getString(R.string.msg_score));
		Message.set(Message.TIME_PER_LEVEL,mContex.getString(R.string.msg_time_per_level));
		Message.set(Message.LANDSCAPE,mContex.getString(R.string.msg_landscape));
		Message.set(Message.PORTRAIT,mContex.getString(R.string.msg_portrait));
		Message.set(Message.ORIENTATION,mContex.getString(R.string.msg_orientation));
		Message.set(Message.KEYBOARD,mContex.getString(R.string.msg_keyboard));
 		Message.set(Message.THISISDEMO,mContex.getString(R.string.msg_thisisdemo));
		Message.set(Message.ONLY_FULL_VER,mContex.getString(R.string.msg_onlyfullver));
		// Must come after Message.set(Message.BACK), because it copies that value.
		MyMenu.BACK = Message.get(Message.BACK);
	}

	/**
	 * Each text gets its localized source and the field window size, so this must run after
	 * m_jezzBall.init has sized the field, as onDraw ensures; the demo build uses a separate about
	 * text.
	 */
	final void loadTexts() {
		if(m_jezzBall.isDemoVersion()) m_jezzBall.txtAbout.setSource(mContex.getString(R.string.txt_about_demo));
		else m_jezzBall.txtAbout.setSource(mContex.getString(R.string.txt_about));
		m_jezzBall.txtAbout.setSizes(m_field.windowWidth,m_field.windowHeight);
		m_jezzBall.txtRules.setSource(mContex.getString(R.string.txt_rules));
		m_jezzBall.txtRules.setSizes(m_field.windowWidth, m_field.windowHeight);
		m_jezzBall.txtSummary.setSource(mContex.getString(R.string.txt_summary));
		m_jezzBall.txtSummary.setSizes(m_field.windowWidth,m_field.windowHeight);
		m_jezzBall.txtToPause.setSource(mContex.getString(R.string.txt_to_pause));
		m_jezzBall.txtToPause.setSizes(m_field.windowWidth, m_field.windowHeight);
		m_jezzBall.txtBldWall.setSource(mContex.getString(R.string.txt_bld_wall));
		m_jezzBall.txtBldWall.setSizes(m_field.windowWidth, m_field.windowHeight);
		m_jezzBall.txtKeyboard.setSource(mContex.getString(R.string.txt_keyboard));
		m_jezzBall.txtKeyboard.setSizes(m_field.windowWidth, m_field.windowHeight);
	}
	/**
	 * Bridges JezzBallBase callbacks to Android: exit finishes MainActivity, sound calls go to the
	 * BaseAndroidGame singleton, and achievements, leaderboards and end-of-game results go to
	 * MainActivity.
	 */
	private final class JezzBall extends JezzBallBase{
		JezzBall(boolean fDemo){
			super(fDemo);
		}

		@Override
        public void exit() {
	        MainActivity.me.finish();
        }

		@Override
        public void playSound(int index) {
			BaseAndroidGame.me().playMusic(index);
        }

		@Override
        public boolean isSound() {
	        return BaseAndroidGame.me().isSound();
        }

		@Override
        public void setSound(boolean f) {
			BaseAndroidGame.me().setSound(f);
        }
		@Override
        public void redrawAll() {
				// Only the static cache is dropped; the field cache is kept and refreshed on the
				// next drawFields, since that method copies the rebuilt static layer.
				m_bmpStaticPaint = null;	
        }
		@Override
        public void openWebPage(String url) {
			// The game is made inactive and halted before the browser starts; if starting the
			// activity throws, only the message is printed and nothing here resumes the game.
			BaseAndroidGame.me().setInactive();
			BaseAndroidGame.me().halt();
			try{
				MainActivity.me.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} catch(Exception ex){
				System.out.println(ex.getMessage());
			}
        }

		@Override
        public boolean isAchievements() {
	        // Achievements and the leaderboard are both always reported as available.
	        return true;
        }

		@Override
        public boolean isLeaderBoard() {
	        return true;
        }

		@Override
        public void showAchievements() {
            MainActivity.me.showAchievement();
        }

		@Override
        public void showLeaderBoard() {
        	MainActivity.me.showLeaderBoard();
        }

		@Override
        public void onEnd(long score, int level) {
        	// Submits the score first, then the level reached, as an achievement.
        	MainActivity.me.submitScore(score);
        	MainActivity.me.submitAchievement(level);
    	}

	}

	private void initSounds() {
		// The sound manager is created only once, but the five game sounds are added on every
		// call.
		if(m_soundManager==null){
			m_soundManager = new SoundManager();
			m_soundManager.initSounds(mContex);
		}
		m_soundManager.addSound(JezzBallBase.SOUND_START, R.raw.start);
		m_soundManager.addSound(JezzBallBase.SOUND_BALL_MEET, R.raw.click);
		m_soundManager.addSound(JezzBallBase.SOUND_LOST_LIFE, R.raw.hit);
		m_soundManager.addSound(JezzBallBase.SOUND_END_OF_GAME, R.raw.oops);
		m_soundManager.addSound(JezzBallBase.SOUND_NEXT_LEVEL, R.raw.tada);
	}

	final void getDevice() {
		DisplayMetrics dm = new DisplayMetrics();
		MainActivity.me.getWindowManager().getDefaultDisplay().getMetrics(dm);
		MyEnv.widthPixel = dm.widthPixels;
		MyEnv.heightPixel = dm.heightPixels;
		// Each inch value starts as the pixel count and is then divided by that axis's dots per
		// inch, so 1080 pixels at an xdpi of 480 become 1080/480 inches.
		MyEnv.widthInInch = dm.widthPixels;
		MyEnv.heightInInch = dm.heightPixels;
		MyEnv.widthInInch /= dm.xdpi;
		MyEnv.heightInInch /= dm.ydpi;
		// These derived values are computed only after all four size fields are set.
		MyEnv.calcPixelPerInch();
		MyEnv.calcPixelPerBallStep();
	}
	/**
	 * Device metrics must be stored in MyEnv before findRowsCols runs, and messages are loaded
	 * before the game object is created; loadMe is called last, once the game and field are
	 * configured.
	 */
	void init() {
		me = this;
		getDevice();
		XPoint rowsCols = new XPoint();
		MyEnv.findRowsCols( rowsCols );
		initSounds();
		initMessages();
		// This default remains if the package version lookup throws.
		String app_version = "2.0";
		String package_name = MainActivity.me.getApplicationContext().getPackageName();
		try {
			app_version = MainActivity.me.getPackageManager().getPackageInfo(package_name, 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// True when "demo" appears anywhere except at position 0, for example in
		// com.raltero.jezzballdemo.
		boolean fDemo = package_name.indexOf("demo")>0;
		m_jezzBall = new JezzBall(fDemo);
		MyAppl appl = m_jezzBall.getAppl();
		// The demo flag also selects which application name string is shown.
		if( fDemo ) appl.setName( mContex.getString(R.string.app_name_demo) );
		else  appl.setName( mContex.getString(R.string.app_name) );
		appl.setReleaseInfo(YEAR,MONTH,DAY);
		appl.setVersion(app_version);
		m_field = m_jezzBall.getField();
		// The Y component is passed as rows and the X component as columns.
		m_field.setRowsCols( rowsCols.getIntY(), rowsCols.getIntX() );
		m_jezzBall.init();
 		MainActivity.me.loadMe();
	}

}
