package com.evrerel.universalapp.smarthome.hjkh.view.scan.camera;

import android.graphics.Rect;
import android.util.DisplayMetrics;

import com.evrerel.universalapp.app.AppContextHolder;

/**
 * The scanner of the hjkh scan screens: where on the screen a code has to be framed (the square
 * the viewfinder draws), five eighths of the screen's shorter side, centred.
 */
public class ScanManager {

    private static final ScanManager INSTANCE = new ScanManager();

    private Rect framingRect;

    public static ScanManager getInstance() {
        return INSTANCE;
    }

    /** The framing square in screen pixels, or null while the screen size is unknown. */
    public synchronized Rect getFramingRect() {
        if (framingRect == null) {
            if (AppContextHolder.getInstance().getAppContext() == null) {
                return null;
            }
            DisplayMetrics metrics = AppContextHolder.getInstance().getAppContext().getResources().getDisplayMetrics();
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            if (width <= 0 || height <= 0) {
                return null;
            }
            int side = Math.min(width, height) * 5 / 8;
            int left = (width - side) / 2;
            int top = (height - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }
}
