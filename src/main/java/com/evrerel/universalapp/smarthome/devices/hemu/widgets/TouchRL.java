/*
 * Layout that lets one listener see every touch event before its children do, and swallow any of
 * them.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 可拦截所有点击事件的RL
 */

public class TouchRL extends RelativeLayout {

    public interface TouchInterceptListener {
        boolean onTouchIntercept(MotionEvent ev);
    }

    /**
     * Null by default, and then dispatch runs as usual. It is set through setAllTouchListener, or
     * directly since it is public.
     */
    public TouchInterceptListener touchListener;

    public TouchRL(Context context) {
        super(context);
    }

    public TouchRL(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchRL(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TouchRL(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // If the listener returns true, the event counts as handled and no child receives it. With
        // no listener, or a false result, normal dispatch runs.
        if (touchListener != null ? !touchListener.onTouchIntercept(ev) : true) {
            return super.dispatchTouchEvent(ev);
        }
        return true;
    }

    public void setAllTouchListener(TouchInterceptListener listener) {
        touchListener = listener;
    }
}
