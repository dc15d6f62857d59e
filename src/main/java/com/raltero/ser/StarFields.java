/*
 * Runs onTimerStep on a Timer thread every PERIOD ms after start(); setActive(false) cancels and
 * drops the timer, so a later start() schedules a new one.
 */
package com.raltero.ser;

import com.raltero.serbase.MyActiveObject;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Calls onTimerStep at a fixed period from start() until setActive(false).
 */
public abstract class StarFields extends MyActiveObject {
	static final long PERIOD = 50L;

	private Timer m_timer = null;

	public abstract void onTimerStep();

	public void start() {
		setActive(true);
		// A repeated start() while running only reactivates, adding no second timer.
		if (m_timer == null) {
			m_timer = new Timer();
			m_timer.schedule(new TimerTask() {
				public void run() {
					onTimerStep();
				}
			}, PERIOD, PERIOD);
		}
	}

	@Override
	public void setActive(boolean f) {
		super.setActive(f);
		if (!f && m_timer != null) {
			m_timer.cancel();
			m_timer = null;
		}
	}
}
