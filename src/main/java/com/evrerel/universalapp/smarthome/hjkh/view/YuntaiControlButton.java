/*
 * Image button that reports the start and end of a long press. Its long-click listener sets
 * isLongPressed and fires onLongPressStart. Its touch listener fires onLongPressEnd on the next UP
 * or CANCEL while that flag is set, then clears it. Because both are installed through the
 * single-listener setters, a caller that sets its own OnLongClickListener or OnTouchListener
 * replaces them and stops these callbacks.
 */
package com.evrerel.universalapp.smarthome.hjkh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;

/**
 * 云台控制按钮，长按后抬起时回调结束事件.
 */
public class YuntaiControlButton extends AppCompatImageButton {

    private LongPressActionListener onLongPressActionListener;

    /**
     * Set by the long click and cleared on the following UP or CANCEL, so onLongPressEnd follows
     * onLongPressStart at most once.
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

    public YuntaiControlButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                isLongPressed = true;
                if (onLongPressActionListener != null) {
                    onLongPressActionListener.onLongPressStart(v);
                }
                // Returning true consumes the long click, so the view does not also perform a
                // normal click when the finger lifts afterward.
                return true;
            }
        });

        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_UP or ACTION_CANCEL ends a long press here.
                if ((event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) &&
                        isLongPressed) {
                    if (onLongPressActionListener != null) {
                        onLongPressActionListener.onLongPressEnd(v);
                    }
                    // The flag is cleared after the callback, so a short tap that follows does not
                    // report a second end.
                    isLongPressed = false;
                }

                // Returning false lets the button's own touch handling run; that handling is what
                // detects the long press, so returning true would keep onLongClick from ever
                // firing.
                return false;
            }
        });
    }

    /**
     * May be null; both callbacks check it before calling.
     */
    public void setOnLongPressActionListener(LongPressActionListener onLongPressActionListener) {
        this.onLongPressActionListener = onLongPressActionListener;
    }

    public interface LongPressActionListener {
        void onLongPressStart(View view);

        void onLongPressEnd(View view);
    }
}
