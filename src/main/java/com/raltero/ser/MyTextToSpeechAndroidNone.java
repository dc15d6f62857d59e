package com.raltero.ser;

/**
 * The speech engine where there is none: it opens and closes nothing and tells nothing.
 * MyTextToSpeechAndroidEngine extends it with Android's TextToSpeech.
 */
class MyTextToSpeechAndroidNone {
	public void open(Object param) {
	}

	public void close() {
	}

	public void stop() {
	}

	public boolean tellMessage(String msg, boolean isClear) {
		return false;
	}
}
