/*
 * Relative layout that lets one listener see every touch event before its children do and, by
 * returning true, keep that event from the children entirely.
 */
package com.evrerel.universalapp.smarthome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class TouchRL extends RelativeLayout {
    public TouchRL(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public TouchRL(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TouchRL(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchRL(Context context) {
        super(context);
    }

    /**
     * Null means touches are dispatched normally.
     */
    public TouchListener touchListener;


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // b is true when there is no listener or the listener declines, for example returning
        // false for a tap lets it reach the children.
        boolean b = touchListener != null ? !touchListener.consumeTouch(ev) : true;
        return b ? super.dispatchTouchEvent(ev) : true/*不交给子View响应这个事件*/;
    }

    public void setAllTouchListener(TouchListener listener) {
        touchListener = listener;
    }

    public interface TouchListener {
        boolean consumeTouch(MotionEvent event);
    }
}
