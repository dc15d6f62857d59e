/*
 * Loads text pages with a back button and fills in their placeholders from the game. Picture codes
 * map to three images, and bracketed text codes map to the game's statistics.
 */
package com.raltero.jezzball.base;

import com.raltero.serbase.MyBaseButton;
import com.raltero.serbase.TextToDraw;
import com.raltero.serbase.XImage;

public class MyTextToDraw extends TextToDraw { // базовый jezzball
	JezzBallBase jezzBall = null;
	String source = null;
	public MyTextToDraw(JezzBallBase j) {
		jezzBall = j;

		// The back button is placed at the origin with the back image, its size scaled from the
		// font.
		MyBaseButton b = createBackButton(0, 0);
		b.setImage( MyImages.me.getBackImage());
		b.setRelationHToFont(2.5f);
		b.setScaleX(1.2f);
	
	}
	public void setSource(String s) {
		source = s;
		load(s);
	}
	/**
	 * Clears the page and loads the stored source again; setSource must have run first.
	 */
	public void reload() {
		reset();
		load(source);		
	}
	/**
	 * Returns to the mode the game was in before this page.
	 */
	@Override public void onBackClick() {
		jezzBall.setMode( jezzBall.getOldMode());
	}
	
	/**
	 * Unknown codes give null.
	 */
	@Override public XImage getBitmapByCode(String code) {
		return code.equals("{appl}" )? MyImages.me.getApplImage():
		code.equals("{h}"    )? MyImages.me.getHImage():
		code.equals("{v}"    )? MyImages.me.getVImage(): null;
	}
	@Override public void openWebPage(String url) {
		JezzBallBase.me.openWebPage(url);
	}
	/**
	 * Numbers are turned into text; the size code gives rows then columns, such as 20x30, and
	 * unknown codes give null.
	 */
	@Override public String getTextByCode(String code) {
		return code.equals("[total_games]"   )? "" + jezzBall.totalGames:
		code.equals("[highest_level]")? "" + jezzBall.bestLevel:
		code.equals("[lost_lives]")? "" + jezzBall.totalLostLives:
		code.equals("[free_cells]")? "" + jezzBall.totalCells:
		code.equals("[score]")? "" + jezzBall.score:
		code.equals("[best_score]")? "" + jezzBall.bestScore:
		code.equals("[size]")? jezzBall.field.rows + "x" + jezzBall.field.cols:
		null;
	}
}
