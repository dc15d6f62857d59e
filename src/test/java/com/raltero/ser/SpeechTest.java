/*
 * Opens speech through MyTextToSpeechAndroid on Robolectric's TextToSpeech shadow, then checks
 * what MyTextToSpeech.say passes to the engine. Speaking needs three things: sound switched on, a
 * successful init, and the default locale registered as available. stop() and close() map to the
 * engine's stop and shutdown.
 */
package com.raltero.ser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;

import com.raltero.jezzballdemo.MainActivity;
import com.raltero.serbase.MyTextToSpeech;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class SpeechTest {

	private MainActivity activity;
	private MyTextToSpeechAndroid tts;

	@Before
	public void startGame() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The game timer is halted so only speech runs during the test. Sound is switched on
		// because say returns false while it is off.
		BaseAndroidGame.me().halt();
		BaseAndroidGame.me().setSound(true);
	}

	// Opens speech on the activity and reports a successful engine start.
	private ShadowTextToSpeech openAndInit() {
		tts = new MyTextToSpeechAndroid();
		tts.open(activity);
		// The shadow engine never reports init by itself, so the test calls its listener with
		// SUCCESS. On that init the engine says "Welcome".
		ShadowTextToSpeech shadow = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		shadow.getOnInitListener().onInit(TextToSpeech.SUCCESS);
		return shadow;
	}

	@Test
	public void saysMessagesWhileSoundIsOn() {
		// The locale must be registered before open. Without it, as in the next test, say returns
		// false and nothing reaches the engine.
		ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
		ShadowTextToSpeech engine = openAndInit();
		assertEquals("Welcome", engine.getLastSpokenText());

		assertTrue(MyTextToSpeech.say("hello there"));
		assertEquals("hello there", engine.getLastSpokenText());
		assertEquals(TextToSpeech.QUEUE_FLUSH, engine.getQueueMode());

		BaseAndroidGame.me().setSound(false);
		assertFalse(MyTextToSpeech.say("not now"));
		assertEquals("hello there", engine.getLastSpokenText());
	}

	@Test
	public void staysSilentWhenTheLanguageIsNotSupported() {
		ShadowTextToSpeech engine = openAndInit();

		assertFalse(MyTextToSpeech.say("hello there"));
		assertNull(engine.getLastSpokenText());
	}

	@Test
	public void stopsAndCloses() {
		ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
		ShadowTextToSpeech engine = openAndInit();
		assertFalse(engine.isStopped());

		// stop() halts speech but leaves the engine open; only close() shuts it down.
		tts.stop();
		assertTrue(engine.isStopped());
		assertFalse(engine.isShutdown());

		tts.close();
		assertTrue(engine.isShutdown());
	}
}
