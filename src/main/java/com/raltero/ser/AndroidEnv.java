/*
 * Provides the Android side of the Env singleton: images are looked up among the game view's
 * drawable resources, repaint requests are sent to that view, and the language comes from the
 * default locale.
 */
package com.raltero.ser;

import android.graphics.Bitmap;

import com.raltero.serbase.Env;
import com.raltero.serbase.XImage;

import java.util.Locale;

public class AndroidEnv extends Env
{
	public static void create() {
		if (me == null) me = new AndroidEnv();
	}

	/**
	 * Returns null when the name matches no drawable resource, because the lookup then gives id 0.
	 */
	public XImage 	createXImage(String src, String alt) {
		XImage res = null;
		int id = BaseAndroidGame.me().getImageID(src);
		if (id != 0) {
			Bitmap bmp = BaseAndroidGame.me().getImage(id);
			res = new XImage();
			res.m_object = bmp;
			res.m_image = bmp;
		}

		return res;
	}

	public void 	repaint() {
		BaseAndroidGame.me().repaint(false);
	}

	public int getResourceID(String key) {
		return 0;
	}

	public String getLanguage() {
		// A locale such as "ru_RU" yields RU; every other locale yields EN.
		String s = Locale.getDefault().toString().toLowerCase();
		return s.indexOf("ru") == 0 ? RU : EN;
	}
}
