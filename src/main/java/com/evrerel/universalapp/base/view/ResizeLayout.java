/*
 * Infers soft-keyboard visibility from changes to the bottom edge passed to onLayout. The first
 * changed layout records that bottom as maxHeight and reports STATE_INITIAL. Later layouts keep
 * maxHeight as the largest bottom seen. A bottom above that maximum reports STATE_SHOWN. A return
 * to the maximum after a shown state reports STATE_HIDDEN.
 */
package com.evrerel.universalapp.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.evrerel.universalapp.util.Logger2;

public class ResizeLayout extends RelativeLayout {
    public static Logger2 logger = Logger2.getLogger(ResizeLayout.class.getSimpleName());
    public static final String TAG = ResizeLayout.class.getSimpleName();

    /**
     * initialized flips once on the first changed layout and never resets; keyboardShown stays
     * true until the bottom returns to maxHeight.
     */
    public boolean initialized;
    public int maxHeight;
    public boolean keyboardShown;

    public ResizeLayout(Context context) {
        super(context);
    }

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (changed) {
            if (!initialized) {
                initialized = true;
                // b is the bottom edge in parent coordinates, not the height: initial b 1800, then
                // 1000 gives 1800 > 1000 and shown; back to 1800 gives hidden.
                maxHeight = b;
                if (null != listener) {
                    listener.onStateChanged(KeyboardStateListener.STATE_INITIAL);
                }
            } else {
                maxHeight = maxHeight < b ? b : maxHeight;
            }

            // Fires on every changed layout below the maximum, so STATE_SHOWN can repeat, for
            // example when the keyboard height changes, with no hidden in between.
            if (initialized && maxHeight > b) {
                keyboardShown = true;
                if (null != listener) {
                    listener.onStateChanged(KeyboardStateListener.STATE_SHOWN);
                }
                logger.log("show keyboard.......");
            }
            if (initialized && keyboardShown && maxHeight == b) {
                keyboardShown = false;
                if (null != listener) {
                    listener.onStateChanged(KeyboardStateListener.STATE_HIDDEN);
                }
                logger.log("hide keyboard.......");
            }
        }
    }

    /**
     * May be null, so each callback is guarded; a listener set after the first changed layout
     * never receives STATE_INITIAL.
     */
    public KeyboardStateListener listener;

    public void setOnkeyboardStateListener(KeyboardStateListener listener) {
        this.listener = listener;
    }

    public interface KeyboardStateListener {
        void onStateChanged(int state);
        int STATE_INITIAL = -1;
        int STATE_HIDDEN = -2;
        int STATE_SHOWN = -3;
    }
}
