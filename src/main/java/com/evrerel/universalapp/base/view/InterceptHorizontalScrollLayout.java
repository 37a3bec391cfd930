/*
 * Lets a child block the parent from intercepting touches only while the gesture is more
 * horizontal than vertical. The overridden requestDisallowInterceptTouchEvent stores a child's
 * request in disallowIntercept instead of passing it up. dispatchTouchEvent decides when that
 * request actually reaches super. A down event re-allows parent interception and records the
 * origin; a move forwards the stored request only when it is horizontal; any other action clears
 * both.
 */
package com.evrerel.universalapp.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

/**
 * 子View请求不拦截事件时，仅在横向滑动时阻止父布局拦截事件。
 */
public class InterceptHorizontalScrollLayout extends FrameLayout {

    /**
     * Coordinates of the last ACTION_DOWN, in this view's own space, used as the fixed origin for
     * every later move.
     */
    public float downX = 0;

    public float downY = 0;
    /**
     * Written by children through the overridden requestDisallowInterceptTouchEvent during
     * super.dispatchTouchEvent, so a request takes effect from the next move event.
     */
    public boolean disallowIntercept = false;

    public InterceptHorizontalScrollLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public InterceptHorizontalScrollLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InterceptHorizontalScrollLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = 21)
    public InterceptHorizontalScrollLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Called by every constructor; it has no body, and being final it cannot be overridden.
     */
    public final void init(Context context) {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float moveX;
        float moveY;
        float dx;
        float dy;

        moveX = ev.getX();
        moveY = ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //允许父布局拦截事件
                super.requestDisallowInterceptTouchEvent(false);
                downX = moveX;
                downY = moveY;

                break;
            case MotionEvent.ACTION_MOVE:
                // Distances are measured from the down point, not the previous move: down at
                // (10,10) and move at (40,25) give dx 30 > dy 15, so the request is forwarded.
                dx = Math.abs(moveX - downX);
                dy = Math.abs(moveY - downY);
                if (disallowIntercept) {
                    if (dx > dy) {
                        //如果左右滑动则接管事件
                        super.requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            // getAction keeps pointer index bits, so up, cancel and multi-pointer actions all land
            // here.
            default:
                //允许父布局拦截事件
                super.requestDisallowInterceptTouchEvent(false);
                disallowIntercept = false;

                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        this.disallowIntercept = disallowIntercept;
    }
}
