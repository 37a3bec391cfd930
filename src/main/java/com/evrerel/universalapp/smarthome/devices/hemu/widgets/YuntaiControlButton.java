/*
 * Image button that reports when a long press starts and when it ends. A long-click listener sets
 * a flag and fires the start callback. A touch listener then fires the end callback on the first
 * lift or cancel while the flag is set, and clears the flag, so each start is followed by at most
 * one end.
 */
package com.evrerel.universalapp.smarthome.devices.hemu.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;

import com.evrerel.universalapp.util.Logger2;

/**
 * 控制云台转动的button
 * 支持长按事件，并监听长按后手指抬起（取消）事件
 */

public class YuntaiControlButton extends AppCompatImageButton {

    /**
     * Shared by the two listeners, and true only between a long click and the lift or cancel that
     * follows it.
     */
    private boolean isLongPressed = false;

    public YuntaiControlButton(Context context) {
        super(context);
        init();
    }

    public YuntaiControlButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public YuntaiControlButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        //长按事件监听
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                isLongPressed = true;
                if (onLongPressActionListener != null) {
                    onLongPressActionListener.onLongPressStart(view);
                }
                // Returning true marks the long click as handled, so no ordinary click is also
                // delivered when the finger lifts.
                return true;
            }
        });

        //长按之后监听touch事件
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Logger2.getLogger("Yuntai").log("event:" + event.getAction());
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    if (isLongPressed) {
                        if (onLongPressActionListener != null) {
                            onLongPressActionListener.onLongPressEnd(v);
                        }
                        isLongPressed = false;
                    }
                }
                // Returning false leaves the event to the button's own handling, which is what
                // detects the long click.
                return false;
            }
        });
    }


    public interface LongPressActionListener {
        void onLongPressStart(View view);

        void onLongPressEnd(View view);
    }

    /**
     * May stay null; both callbacks are then skipped while the flag still changes.
     */
    private LongPressActionListener onLongPressActionListener;

    public void setOnLongPressActionListener(LongPressActionListener listener) {
        onLongPressActionListener = listener;
    }


}
