/*
 * Wraps the platform TextToSpeech. open builds it from the given Activity, or from the game's
 * context when the argument is null. The platform then calls onInit, which sets the default
 * locale, marks the shared speech front end available or not, and speaks the welcome text.
 * tellMessage opens the engine on demand and speaks only while game sound is on. close stops and
 * releases the engine, so a later open or tellMessage builds a new one.
 */
package com.raltero.ser;

import android.app.Activity;
import android.speech.tts.TextToSpeech;

import com.raltero.serbase.MyTextToSpeech;

import java.util.Locale;

class MyTextToSpeechAndroidEngine extends  MyTextToSpeechAndroidNone
    implements TextToSpeech.OnInitListener {  
  
  private TextToSpeech m_tts = null;
  
  public MyTextToSpeechAndroidEngine() {
  }
  @Override
  public void open(Object param) {

    Activity activity = (Activity)param;
    // Repeated opens reuse the existing engine rather than creating a second one.
    if (m_tts == null) {
    	if (activity == null) {
    		m_tts = new TextToSpeech(BaseAndroidGame.me().getContex(), this);
    	}
    	else {
    	  m_tts = new TextToSpeech(activity, this);
    	}
    }
  }
  @Override
  public void stop() {
    if (m_tts != null) {
      m_tts.stop();
    }
  }  
  @Override
  public void close() {
    if (m_tts != null) {
      m_tts.stop(); 
      m_tts.shutdown(); 
      m_tts = null;
    }

  }
  @Override
  public boolean tellMessage(String word, boolean isClear) {
    boolean isTold = false;
    if (BaseAndroidGame.me().isSound()) {
      if (m_tts == null) {
        open(null);
      }

      if (m_tts != null) {
        int result;
        // QUEUE_FLUSH drops any text still waiting and speaks at once, while QUEUE_ADD appends to
        // the queue.
        if (isClear) {
  	      result = m_tts.speak(word, TextToSpeech.QUEUE_FLUSH, null); 
        }
        else {
          result = m_tts.speak(word, TextToSpeech.QUEUE_ADD, null); 
        }
        // An engine that is not yet initialized refuses the text.
        isTold = result == TextToSpeech.SUCCESS;
      }
    }

    return isTold;  	
  }

  @Override
  public void onInit(int status) {
    if (status == TextToSpeech.SUCCESS) {
      if (m_tts != null) {
        int result = m_tts.setLanguage(Locale.getDefault());
        // Missing voice data or an unsupported locale leaves speech marked unavailable, and no
        // welcome is spoken.
        if ((result == TextToSpeech.LANG_MISSING_DATA) || (result == TextToSpeech.LANG_NOT_SUPPORTED)) {
          MyTextToSpeech.me().setAvailable(false);
        } 
        else {
          MyTextToSpeech.me().setAvailable(true);
          MyTextToSpeech.me().onInit();
          MyTextToSpeech.say(MyTextToSpeech.me().m_welcome.toString());
        }
      }
    }
  }
}
