/*
 * Check box that turns a press-and-hold into listener callbacks. ACTION_DOWN posts a long-press
 * runnable after the delayMillis attribute, which defaults to the system long-press timeout.
 * Moving more than 20 px on either axis cancels that runnable. UP or CANCEL cancels it and always
 * reports onTouchUp. onTouchEvent consumes every event without calling the parent, so touches
 * never toggle the checked state through the parent's click handling, and isTouchState tells
 * whether a finger is currently down.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.evrerel.universalapp.R;

public class SpeakCheckBox extends AppCompatCheckBox {
    /**
     * Pixel slop per axis. For example, a press at (100,100) that moves to (115,118) still counts
     * as held, while a move to (121,100) cancels the long press.
     */
    private static final int TOUCH_SLOP = 20;

    private SpeakTouchListener onSpeakTouchListener;

    private boolean isMoved;
    private boolean isTouchState = false;

    private int mLastMotionX;
    private int mLastMotionY;
    /**
     * Delay in milliseconds between ACTION_DOWN and onLongPress.
     */
    private long mDelayMillis;

    private Runnable mLongPressRunnable;

    public SpeakCheckBox(Context context) {
        this(context, null);
    }

    public SpeakCheckBox(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpeakCheckBox(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
        // The runnable is created once, so removeCallbacks can cancel the exact instance that
        // postDelayed queued.
        mLongPressRunnable = new Runnable() {
            @Override
            public void run() {
                if (getOnSpeakTouchListener() != null) {
                    getOnSpeakTouchListener().onLongPress();
                }
            }
        };
    }

    private void initialize(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SpeakCheckBox);
        // When the attribute is absent, the platform long-press timeout is used; the typed array
        // is recycled right after the read.
        mDelayMillis = typedArray.getInteger(R.styleable.SpeakCheckBox_delayMillis, ViewConfiguration.getLongPressTimeout());
        typedArray.recycle();
    }

    public SpeakTouchListener getOnSpeakTouchListener() {
        return onSpeakTouchListener;
    }

    public boolean isTouchState() {
        return isTouchState;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled box still consumes the touch, so the touch neither reaches its parents nor
        // triggers any callback.
        if (!this.isEnabled()) {
            return true;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isTouchState = true;
                mLastMotionX = x;
                mLastMotionY = y;
                isMoved = false;
                // The runnable runs on the view's handler and fires only if no move past the slop,
                // and no UP or CANCEL, removes it first.
                postDelayed(mLongPressRunnable, mDelayMillis);
                break;
            case MotionEvent.ACTION_MOVE:
                // After the first move past the slop, later moves skip the check, so moving back
                // inside the slop does not re-arm the long press.
                if (!isMoved) {
                    if (Math.abs(mLastMotionX - x) <= TOUCH_SLOP && Math.abs(mLastMotionY - y) <= TOUCH_SLOP) {
                        // This is considered to be not a moving event.
                    } else {
                        isMoved = true;
                        // remove postDelayed event
                        this.removeCallbacks(mLongPressRunnable);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // onTouchUp fires on every UP or CANCEL, even when onLongPress never ran, so the
                // listener must handle a short tap or a cancelled hold.
                removeCallbacks(mLongPressRunnable);
                isTouchState = false;
                if (getOnSpeakTouchListener() != null) {
                    getOnSpeakTouchListener().onTouchUp();
                }
                break;
            default:
                break;
        }
        return true;
    }

    public void setOnSpeakTouchListener(SpeakTouchListener onSpeakTouchListener) {
        this.onSpeakTouchListener = onSpeakTouchListener;
    }

    public interface SpeakTouchListener {
        void onLongPress();

        void onTouchUp();
    }
}
