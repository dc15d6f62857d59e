package com.raltero.ser;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * Plays short sounds from raw resources, each registered under a number of the caller's.
 */
public class SoundManager {
	static final int MAX_STREAMS = 4;

	SoundPool m_soundPool = null;
	Context m_context = null;
	SparseIntArray m_soundIds = new SparseIntArray();

	public void initSounds(Context context) {
		m_context = context;
		m_soundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
	}

	public void addSound(int index, int rawResId) {
		m_soundIds.put(index, m_soundPool.load(m_context, rawResId, 1));
	}

	/**
	 * A number that was never registered plays nothing.
	 */
	public void playSound(int index) {
		int id = m_soundIds.get(index, 0);
		if (id != 0) m_soundPool.play(id, 1f, 1f, 1, 0, 1f);
	}
}
