/*
 * Abstract LinearLayout base for a game view. Each constructor registers the instance as the
 * static s_me that AndroidEnv uses. onLayout calls initialize and starts a Timer whose task calls
 * updatePhysics every mPeriod milliseconds and posts a redraw whenever that returns true. Touch
 * releases go to the current menu first, then to TextToDraw, and otherwise to the subclass's
 * onClick. The class also shows yes/no and ok dialogs and creates a SoundManager when the first
 * sound is played.
 */
package com.raltero.ser;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.raltero.serbase.IRect;
import com.raltero.serbase.MyMenu;
import com.raltero.serbase.TextToDraw;

import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseAndroidGame extends LinearLayout {

	static final String TAG = "com.raltero.jezzbal";
	/**
	 * The most recently constructed view; each constructor overwrites it.
	 */
	static BaseAndroidGame s_me = null;

	public static BaseAndroidGame me() {
		return s_me;
	}

	public BaseAndroidGame(Context context) {
	    super(context);
	    
	    mContex = context;
	    s_me = this;
	    
	    AndroidEnv.create();
  	}
		
	public BaseAndroidGame(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    
	    mContex = context;
	    s_me = this;

	    AndroidEnv.create();
	}
	
	/**
	 * Length of the last press in milliseconds, set on each release.
	 */
	protected long m_moveSelecttionTime;

	protected long m_timeMouseDown;
	protected long m_timeMouseUp;
	private float m_xMouseStart;
	private float m_yMouseStart;

	protected SoundManager m_soundManager = null;
	protected boolean m_isSound = false;
	protected boolean m_isApplActive = true;

	private MyStarFields m_starFields = null;

    protected Context mContex = null;
	private Timer mUpdateTimer = null;
	
	/**
	 * Timer period in milliseconds; 0 keeps the update timer from starting.
	 */
	private long mPeriod = 5;
	
	/**
	 * When true, each update redraws only m_updateRect instead of the whole view.
	 */
	protected boolean m_isUpdateRect = false;
	protected IRect m_updateRect = new IRect();
	
	final public long getPeriodValue() { return mPeriod; }

	/**
	 * Runs on every layout pass, so initialize is called each time; startUpdateTimer does nothing
	 * while a timer already runs.
	 */
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		try {
			initialize();
			startUpdateTimer();
		} catch (Exception e) { 
			Log.e(TAG, "on Layout Change=" + e);
			e.printStackTrace();
		}
   }
	
	/**
	 * A running timer is restarted with the new period; a stopped one uses it at its next start,
	 * and a value of 0 cancels it without starting a new one.
	 */
	public void setUpdatePeriod(long value) {
		if (mPeriod != value) {
			mPeriod = value;
			if (mUpdateTimer != null) {
				mUpdateTimer.cancel();
	  		    mUpdateTimer = null;
	  		    startUpdateTimer();
			}
		}	  
	}
	  
	protected void startUpdateTimer() {
		if (mPeriod != 0 && mUpdateTimer == null) { 
	  		mUpdateTimer = new Timer();
	  		// The first run is immediate, and the task runs on the Timer's own thread, not the UI
	  		// thread.
	  		mUpdateTimer.schedule(new UpdateTask(), 0, mPeriod);
	  		if (m_starFields != null) m_starFields.start();
	  	}	  
	}
	  
	protected void stopUpdateTimer() {
		if (mUpdateTimer != null) {
	   		mUpdateTimer.cancel();
	   		mUpdateTimer = null;
	   		if (m_starFields != null) m_starFields.setActive(false);
	    }	  
	}
  	
	public Context getContex() { return mContex; }

	// resource name is the file name without path and extension
	public final int getImageID(String s) {
		// Cuts the path and everything from the first dot, so "img/ball.big.png" looks up "ball";
		// a name with a leading dot is kept whole, and 0 means no drawable matched.
		String defPackage = mContex.getPackageName();
        int i = s.lastIndexOf("/");
        if (i >= 0) s = s.substring(i+1);
        i = s.indexOf(".");
        if (i > 0) s = s.substring(0, i);
        return mContex.getResources().getIdentifier(s, "drawable", defPackage);
	}
	
	public final Bitmap getImage(int id) {
		// Decodes a new bitmap on every call; nothing is cached.
		return BitmapFactory.decodeResource(mContex.getResources(), id);
	}

	public void repaint(boolean isForce) { 
		try {
			// postInvalidate may be called from any thread, while invalidate must run on the UI
			// thread; any exception is ignored.
			if (isForce) postInvalidate();
			else invalidate();
		} catch (Exception e) {}
	}
  
	public void repaint(int left, int top, int right, int bottom) {
	    try {
			invalidate(left, top, right, bottom);
		} catch (Exception e) {
		}
	}
	  
	public void onNewScale(float scale, float prev) {
	}

	public void onYes(String msg, String title, int mode) {}
	public void onOk(String msg, String title) {}
	public void onInitSounds(SoundManager mng) {}

	protected abstract void initialize();
	protected abstract boolean gameOver();
	protected abstract boolean updatePhysics();

	/**
	 * Stops updates and clears TextToDraw.current; resume calls initialize again and restarts the
	 * timer.
	 */
	public final void halt() {
	  stopUpdateTimer();

		TextToDraw.current = null;
	}
  
	public void resume() {
		initialize();
		startUpdateTimer();
	}
	  

	public final long getTimeOfClick() {
		return m_moveSelecttionTime;
    }
  
	public final long getTimeMoveDown() {
		return m_timeMouseDown;
    }
  
	public final long getTimeMoveUp() {
		return m_timeMouseUp;
    }

	public abstract void onClick(float x1, float y1, float x2, float y2);
  
    /**
     * Only press and release are handled; any event, moves included, ends with an invalidate, and
     * returning true keeps the view receiving the rest of the gesture.
     */
    @Override
	public boolean onTouchEvent(MotionEvent event) {
		float x1 = event.getX();
		float y1 = event.getY();
		// The mask removes the pointer index bits, so the action can be compared directly.
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		// The release point becomes the end point, e.g. a press at (10,20) released at (50,60)
		// calls onClick(10, 20, 50, 60).
		float x2 = x1, y2 = y1;

		if (action == MotionEvent.ACTION_DOWN) {
			m_xMouseStart = x1; m_yMouseStart = y1;

			m_timeMouseDown = System.currentTimeMillis();
			if (MyMenu.current() != null) {
				MyMenu.current().onMouseDown((int)x1, (int)y1);
				repaint(false);
			}
		} else if (action == MotionEvent.ACTION_UP) {
			m_timeMouseUp = System.currentTimeMillis();
			m_moveSelecttionTime = m_timeMouseUp; m_moveSelecttionTime -= m_timeMouseDown;
			if (MyMenu.current() != null) {
				// The menu gets the start and end points and is redrawn only when it reports the
				// click as handled.
				if (MyMenu.current().onMouseClick ((int)m_xMouseStart, (int)m_yMouseStart, (int)x1, (int)y1)) {
					repaint(false);
				}
			} else if (TextToDraw.me() != null) {
				TextToDraw.me().onClick(x2, y2);
			} else {
				onClick(m_xMouseStart, m_yMouseStart, x2, y2);
			}
		}

		invalidate();
		return true;
	}

	public void setActive() { m_isApplActive = true; }  
	public void setInactive() { m_isApplActive = false; }  

	public String m_msgAsk; 
	public String m_titleAsk;
	public String m_yes = "Yes";
	public String m_no = "No";
	public String m_ok = "Ok";
	public int m_icon = 0;
	public int m_modeAsk;

	public final void ask(String msg) {
		ask(msg, 0);
	}

	/**
	 * The question, title and mode are stored in fields that the Yes listener reads when it is
	 * clicked, so a second ask before that click changes what onYes receives; No only closes the
	 * dialog.
	 */
	public final void ask(String msg, int mode) {
		m_msgAsk = msg;
		m_modeAsk = mode;
		AlertDialog.Builder ad = new AlertDialog.Builder(mContex);
		if (m_titleAsk != null) ad.setTitle(m_titleAsk);
		ad.setMessage(msg);

		if (m_icon != 0) ad.setIcon(m_icon);

		ad.setCancelable(false);
		ad.setPositiveButton(m_yes, 
			new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				onYes(m_msgAsk, m_titleAsk, m_modeAsk);
			}
		});

		ad.setNegativeButton(m_no, null);

		ad.show();
	}

	/**
	 * Same single-button pattern as ask, calling onOk when the button is clicked.
	 */
	public void message(String msg) {
		m_msgAsk = msg;
		AlertDialog.Builder ad = new AlertDialog.Builder(mContex);
		if (m_titleAsk != null) ad.setTitle(m_titleAsk);
		ad.setMessage(msg);
		if (m_icon != 0) ad.setIcon(m_icon);

		ad.setCancelable(false);
		ad.setPositiveButton(m_ok, 
			new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				onOk(m_msgAsk, m_titleAsk);
			}
		});

		ad.show();
	}

	final public boolean isSound() {
		return m_isSound;
	}

	public final void setSound(boolean is) {
		m_isSound = is;
	}


	/**
	 * The SoundManager is created only when sound is on; a negative id just initialises it without
	 * playing.
	 */
	public final void playMusic(int snd) {
		if (m_isSound) {
			if (m_soundManager == null) {
				m_soundManager = new SoundManager();
				m_soundManager.initSounds(mContex);
				onInitSounds(m_soundManager);
			}

			if (snd >= 0) m_soundManager.playSound(snd);
		}
	}	

	
	private class UpdateTask extends TimerTask {
		public void run() {
		  	// Runs on the Timer thread, which is why postInvalidate is used; physics advances only
		  	// while the application is active.
		  	if (m_isApplActive && updatePhysics()) {
		  		if (m_isUpdateRect) {
		  		  	postInvalidate(m_updateRect.x0, m_updateRect.y0, m_updateRect.x1, m_updateRect.y1);
		  		} else {
		  			postInvalidate();
		  		}
		  	}	
		}
	}
	
    final int MAX_POINTERS = 2;
    private int m_pointerCountStart = 0; 
    private int m_pointerCountEnd = 0; 
    private float m_xPointerStart[] = new float[MAX_POINTERS]; 
    private float m_yPointerStart[] = new float[MAX_POINTERS]; 
    private float m_xPointerEnd[] = new float[MAX_POINTERS]; 
    private float m_yPointerEnd[] = new float[MAX_POINTERS]; 
    
    /**
     * Each star-field timer step forces a redraw through postInvalidate.
     */
    private final class MyStarFields extends StarFields {
		@Override
		public void onTimerStep() {
			repaint(true);
		}
	}

	
}
