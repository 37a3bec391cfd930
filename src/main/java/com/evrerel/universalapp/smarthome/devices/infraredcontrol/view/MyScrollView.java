/*
 * Scroll view that reports its vertical offset to one listener and takes touch streams from its
 * children once a finger has moved vertically more than 10 pixels. The down position recorded in
 * onInterceptTouchEvent is the reference for that distance, and computeScroll forwards getScrollY
 * on every scroll computation, including flings.
 */
package com.evrerel.universalapp.smarthome.devices.infraredcontrol.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

    /**
     * Holds a single listener; setting a new one replaces the previous one.
     */
    public OnScrollListener scrollListener;
    public int downX;
    public int downY;
    /**
     * Vertical distance in raw pixels that a move must exceed before this view intercepts; each
     * constructor sets it to 10.
     */
    public int touchSlop;


    public MyScrollView(Context context) {
        super(context);
        touchSlop = 10;
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = 10;
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = 10;
    }

    /**
     * 设置滚动接口
     *
     * @param listener
     */
    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // A down at raw y 300 followed by a move to 312 is 12 away, above 10, so the gesture is
        // intercepted and children get a cancel; a move to 305 falls through to ScrollView's own
        // logic.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveY = (int) ev.getRawY();
                if (Math.abs(moveY - downY) > touchSlop){
                    return true;
                }
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 滚动的回调接口
     */
    public interface OnScrollListener {

        /**
         * 回调方法， 返回MyScrollView滑动的Y方向距离
         *
         * @param scrollY
         */
        void onScroll(int scrollY);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Runs during drawing and scroll animation, so the listener may receive the same offset
        // several times.
        if (scrollListener != null) {
            scrollListener.onScroll(getScrollY());
        }
    }
}
