/*
 * Maps icon indices to Android drawable resources and loads each bitmap only on first request,
 * filling the XImage slots held by the MyImages base class, so later requests for the same index
 * reuse the stored bitmap.
 */
package com.raltero.jezzballdemo;

import com.raltero.jezzball.base.MyImages;
import com.raltero.ser.BaseAndroidGame;
import com.raltero.serbase.XImage;

public class AImages extends MyImages{
	/**
	 * Position in this array is the icon index passed to getImage, so its order must match the
	 * indices used for m_image; slot 0 holds 0 rather than a drawable.
	 */
	static int [] m_pathToIcons = new int[]{
		0,
		R.drawable.exit,
		R.drawable.rules,
		R.drawable.start,
		R.drawable.jezzball,
		R.drawable.h,
		R.drawable.v,
		R.drawable.timer,
		R.drawable.percent,
		R.drawable.info,
		R.drawable.options,
		R.drawable.color,
		R.drawable.sound,
		R.drawable.cancel,
		R.drawable.yes,
		R.drawable.no, 
		R.drawable.back,
		R.drawable.globe,
		R.drawable.flag_russia,
		R.drawable.english,
		R.drawable.help,
		R.drawable.pause,
		R.drawable.wall,
		R.drawable.star,
		R.drawable.speed,
		R.drawable.turtle,
		R.drawable.rocket,
		R.drawable.jezzball_classic,
		R.drawable.menu,
		R.drawable.time,
		R.drawable.jezzball_desert,
		R.drawable.jezzball_forest,
		R.drawable.min_2,
		R.drawable.min_3,
		R.drawable.min_4,
		R.drawable.min_5,
		R.drawable.min_6,
		R.drawable.orientation,
		R.drawable.portrait,
		R.drawable.landscape,
		R.drawable.car,
		R.drawable.airplane,
		R.drawable.keyboard,
		R.drawable.award
	};
	
	public AImages() {
		super();
	}
	
	@Override
	public XImage getImage(int index) {
		// The XImage object at this index must already exist in m_image; only its bitmap field is
		// filled in here.
		XImage img = m_image[index];
		// load the bitmap lazily on first use
		if(img.m_image==null) img.m_image = BaseAndroidGame.me().getImage(m_pathToIcons[index]);
		return img;
	}
}
