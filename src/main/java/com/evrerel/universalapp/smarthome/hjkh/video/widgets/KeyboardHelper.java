/*
 * Detects the soft keyboard appearing or disappearing by re-measuring the visible display frame of
 * an activity's decor view on every global layout pass. The first pass records a baseline height.
 * Later, a drop or rise of more than 200 px against the last recorded height is reported to the
 * listener as shown or hidden, along with the difference. The registered layout listener keeps the
 * helper reachable after attach returns.
 */
package com.evrerel.universalapp.smarthome.hjkh.video.widgets;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardHelper {

    public View decorView;
    /**
     * Zero means no baseline has been taken yet.
     */
    public int lastHeight;
    public KeyboardListener listener;

    /**
     * 监听键盘高度变化
     */
    public interface KeyboardListener {
        void onKeyboardShown(int height);

        void onKeyboardHidden(int height);
    }

    public static void attach(Activity context, KeyboardListener listener) {
        // The constructor registers the layout listener before setListener runs, so layout passes
        // in between update lastHeight without notifying anyone.
        new KeyboardHelper(context).setListener(listener);
    }

    public KeyboardHelper(Activity activity) {
        this.decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {


                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int height = rect.height();
                System.out.println(height+"");
                //键盘最小高度
                final int KeyboardShownHeight = 200;

                // Example: the baseline is 1800 and height becomes 1000, a drop of 800 > 200, so
                // onKeyboardShown(800) is called and lastHeight becomes 1000. Going back to 1800
                // then gives onKeyboardHidden(800).
                if (lastHeight == 0) {
                    lastHeight = height;
                } else if (lastHeight == height) {
                } else if (lastHeight - height > KeyboardShownHeight) {
                    if (listener != null)
                        listener.onKeyboardShown(lastHeight - height);
                } else if (height - lastHeight > KeyboardShownHeight) {
                    if (listener != null)
                        listener.onKeyboardHidden(height - lastHeight);
                } else {
                    // Changes of 200 px or less return before lastHeight is updated, so small
                    // steps add up against the same baseline. For example, 1800 to 1750 to 1580
                    // gives onKeyboardShown(220).
                    return;
                }
                lastHeight = height;
            }
        });
    }

    public final void setListener(KeyboardListener listener) {
        this.listener = listener;
    }
}
