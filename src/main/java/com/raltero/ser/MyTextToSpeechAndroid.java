/*
 * Provides speech output by checking through reflection that the platform TextToSpeech class
 * exists, then creating the engine class by name and forwarding open, speak, stop and close to it.
 * The engine, the class handle and the flags are static, so every instance shares one engine.
 */
package com.raltero.ser;

import com.raltero.serbase.MyTextToSpeech;

/**
 * Text-to-speech front end. The Android engine is loaded by reflection,
 * so this class can be loaded even where android.speech.tts is missing.
 */
public class MyTextToSpeechAndroid extends MyTextToSpeech {

	static boolean _isStart = false;
	static MyTextToSpeechAndroidNone m_engine = null;
	static Class _textToSpeech = null;
	static boolean _isInit = false;
    
	// dynamic load
	static boolean init() {
		boolean isOk = false;
		if (_isInit) {
			if (_textToSpeech != null) {
				isOk = true;
			}
		} else {

			// Set before the lookup, so a lookup that fails is not tried again and later calls
			// only report whether the class was found.
			_isInit = true;

			//dynamic loading!
			try {
				_textToSpeech = Class
						.forName("android.speech.tts.TextToSpeech");
				isOk = true;
			} catch (Exception e) {
			}
		}
		return isOk;
	}

	@Override
	public void close() {
		if (m_engine != null) {
			m_engine.close();
		}
	}

	@Override
	public void onInit() {
		if (m_engine == null) {
			m_isAvailable = false;
		} else {
			if (m_isAvailable) {
				if (_isStart) {
					_isStart = false;
					tell("Hi, let us start", true);
				}
			}
		}
	}

	@Override
	public void open(Object param) {

		if (!_isStart) {
			init();
		} 
		// A null handle means the platform has no speech class, so no engine is created and speech
		// stays unavailable.
		if (_textToSpeech == null) {
			m_isAvailable = false;
		} else {
			try {
				Class<?> engineClass = Class
						.forName("com.raltero.ser.MyTextToSpeechAndroidEngine");
				m_engine = (MyTextToSpeechAndroidNone) engineClass
						.newInstance();
				
			} catch (Exception e) {
				m_isAvailable = false;
				
			}
			if (m_engine != null) {
				m_engine.open(param);
			}

		}
	}

    /**
     * Requires an earlier open that created the engine.
     */
    @Override
    public boolean tellMessage(String msg, boolean isClear) {
    	return m_engine.tellMessage(msg, isClear);
    }

	@Override
	public void stop() {
		m_engine.stop();
	}
}
