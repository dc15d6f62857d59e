package com.raltero.jezzballdemo;

import android.content.pm.ActivityInfo;

import com.raltero.jezzball.base.MyEnv;

public class MyAEnv extends MyEnv {
    
    public boolean isMultiLangSupport() {
        return true;
    }
    
    /**
     * Values other than PORTRAIT or LANDSCAPE leave the requested orientation unchanged.
     * MainActivity.me must already be set.
     */
    public void setOrientation(int v) {
        if(v == PORTRAIT) {
            MainActivity.me.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else if(v == LANDSCAPE) {
            MainActivity.me.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);            
        }
    }
     
    
}
