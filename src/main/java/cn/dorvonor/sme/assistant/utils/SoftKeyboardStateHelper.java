/*
 * Tracks whether the soft keyboard is showing by comparing the root view's height with the visible
 * window frame on every global layout pass. The constructor registers the helper with the host
 * view's ViewTreeObserver. setKeyboardListener must be called before the first layout pass,
 * because onGlobalLayout calls the listener without a null check. The shown state flips only when
 * the difference crosses a 100 dp threshold.
 */
package cn.dorvonor.sme.assistant.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface onSoftKeyboard {
        void onKeyboardStateChanged(int keyboardHeight, boolean isShowing);
    }

    public final View hostView;
    public boolean keyboardShown;

    public SoftKeyboardStateHelper(View activityRootView) {
        this(activityRootView, false);
    }
    public onSoftKeyboard keyboardListener;

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        hostView.getWindowVisibleDisplayFrame(r);
        // Example: a root height of 2000 px with a visible frame from top 60 to bottom 1200 gives
        // 2000 - 1140 = 860. The difference also counts anything else outside the frame, so it is
        // not purely the keyboard height.
        int heightDiff = hostView.getRootView().getHeight() - (r.bottom - r.top);
        // The comparisons are strict, so a difference of exactly 100 dp keeps the previous state.
        int threshold = DensityUtil.dp2px(hostView.getContext(), 100);
        // At density 3 the threshold is 300 px, so 860 > 300 marks the keyboard as shown.
        if (!keyboardShown && heightDiff > threshold) {
            keyboardShown = true;
        } else if (keyboardShown && heightDiff < threshold) {
            keyboardShown = false;
        }
        // Called on every layout pass, not only when the state changes, with the raw difference as
        // the height.
        keyboardListener.onKeyboardStateChanged(heightDiff, keyboardShown);
    }

    public SoftKeyboardStateHelper(View activityRootView, boolean isSoftKeyboardOpened) {
        this.hostView = activityRootView;
        this.keyboardShown = isSoftKeyboardOpened;
        // The listener is added here and this class never removes it.
        hostView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setKeyboardListener(onSoftKeyboard keyboardListener) {
        this.keyboardListener = keyboardListener;
    }
}
