/*
 * Wraps a click listener and drops clicks that arrive within clickIntervalMs of the last accepted
 * click. The timestamp is static, so every instance on every view shares one window.
 */
package com.evrerel.universalapp.smarthome.control.camera.util;

import android.view.View;

import com.evrerel.universalapp.util.Logger2;

/**
 * Drops clicks that follow the last accepted click too quickly.
 */
public class ThrottledClickListener implements View.OnClickListener {
    public static long lastClickTime;
    public static long clickIntervalMs = 600;
    public Logger2 logger = Logger2.getLogger(ThrottledClickListener.class.getName());


    public View.OnClickListener delegate;

    public ThrottledClickListener(View.OnClickListener delegate){
        this.delegate = delegate;
    }

    public static synchronized boolean isRapidClick(){
        long currentTime = System.currentTimeMillis();
        // Rejected clicks leave lastClickTime alone: clicks at 0, 400 and 700 ms accept the first
        // and the third. Because lastClickTime starts at 0, the first click passes.
        if(currentTime - lastClickTime < clickIntervalMs){
            return true;
        }else{
            lastClickTime = currentTime;
            return false;
        }
    }
    @Override
    public void onClick(View v) {
        if(isRapidClick())
            return;

        // With a null delegate the click still uses up the window, because isRapidClick has
        // already stored the time.
        if (delegate != null) {
            logger.info("onClick");
            delegate.onClick(v);
        }
    }
}
